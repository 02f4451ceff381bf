/*
 * Stand-in for the air conditioners (a device, not rebuilt): plays one or more units on this
 * machine. The scan on UDP port 988 gets one reply per unit; each unit serves TCP port 6000 at its
 * own loopback address (127.0.0.2, 127.0.0.3, ...), keeps its status bytes and settings, applies the
 * frames it receives and answers as the app's FrameParser reads them. Its admin user and password
 * come from the command line.
 *
 *   java stubs/standin/AirConditionerStandIn.java <admin user> <admin password> <unit name>...
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AirConditionerStandIn {

	// Command bytes, as the app's CommandBuilder, TcpClient and LogoutTimer write them
	static final int DATA = 0x01, CONTROL = 0x02, SCAN = 0x0F, HEARTBEAT = 0x10, REQUEST = 0x11,
			LOGIN = 0x12, LOGOUT = 0x13, NAME = 0x14, ADMIN = 0x15, NETWORK = 0x16;
	// What the unit answers: broadcast reply, basic info, status and "ask me" (0x33)
	static final int SCAN_REPLY = 0x1F, BASIC_INFO = 0x22, STATUS_REPLY = 0x31, CONTROL_REPLY = 0x32, QUERY = 0x33;

	/** One air conditioner. status holds frame bytes 8..49 at their frame index. */
	public static final class Unit {
		public final byte[] ip;
		public final byte[] mac;
		public final int[] status = new int[50];
		public String name;
		public String adminUser;
		public String adminPassword;
		public int networkType;
		public String wifiName = "";
		public String wifiPassword = "";
		public int securityMode;
		final List<OutputStream> clients = new ArrayList<>();
		ServerSocket server;
		Thread acceptor;

		Unit(int index, String name, String adminUser, String adminPassword) {
			this.ip = new byte[] { 127, 0, 0, (byte) (index + 2) };
			this.mac = new byte[] { 0x02, 0x00, 0x7F, 0x00, 0x00, (byte) (index + 2) };
			this.name = name;
			this.adminUser = adminUser;
			this.adminPassword = adminPassword;
		}

		public String address() {
			return (ip[0] & 255) + "." + (ip[1] & 255) + "." + (ip[2] & 255) + "." + (ip[3] & 255);
		}

		/** Takes the unit off the network: its port closes and its connections end. */
		public void stop() {
			try {
				server.close();
				join(acceptor);
				synchronized (this) {
					for (OutputStream out : clients) {
						out.close();
					}
				}
			} catch (IOException e) {
				// closing anyway
			}
		}
	}

	public final List<Unit> units = new ArrayList<>();
	private DatagramSocket scanSocket;
	private Thread scanner;
	private volatile boolean stopped;

	public static AirConditionerStandIn start(String adminUser, String adminPassword, String... names) throws IOException {
		AirConditionerStandIn standIn = new AirConditionerStandIn();
		for (int i = 0; i < names.length; i++) {
			Unit unit = new Unit(i, names[i], adminUser, adminPassword);
			unit.server = new ServerSocket();
			unit.server.setReuseAddress(true);
			unit.server.bind(new InetSocketAddress(InetAddress.getByAddress(unit.ip), 6000));
			standIn.units.add(unit);
			unit.acceptor = daemon(() -> standIn.accept(unit));
		}
		standIn.scanSocket = new DatagramSocket(null);
		standIn.scanSocket.setReuseAddress(true);
		standIn.scanSocket.bind(new InetSocketAddress(988));
		standIn.scanner = daemon(standIn::answerScans);
		return standIn;
	}

	/** Returns once the ports are free again (a blocked accept or receive holds them until it ends). */
	public void stop() {
		stopped = true;
		scanSocket.close();
		join(scanner);
		for (Unit unit : units) {
			unit.stop();
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.err.println("usage: AirConditionerStandIn <admin user> <admin password> <unit name>...");
			System.exit(2);
		}
		AirConditionerStandIn standIn = start(args[0], args[1], Arrays.copyOfRange(args, 2, args.length));
		for (Unit unit : standIn.units) {
			System.out.println("unit \"" + unit.name + "\" at " + unit.address() + ":6000, scan on UDP 988");
		}
		Thread.currentThread().join();
	}

	private static void join(Thread thread) {
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static Thread daemon(Runnable work) {
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	private void answerScans() {
		byte[] buffer = new byte[100];
		try {
			while (true) {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				scanSocket.receive(packet);
				byte[] frame = Arrays.copyOf(packet.getData(), packet.getLength());
				if (!valid(frame) || (frame[3] & 255) != SCAN || frame.length < 9) {
					continue;
				}
				byte[] phone = Arrays.copyOfRange(frame, 4, 8);
				for (Unit unit : units) {
					byte[] reply;
					synchronized (unit) {
						ByteArrayOutputStream data = new ByteArrayOutputStream();
						data.write(unit.ip, 0, 4);
						writeAddresses(data, phone);
						data.write(unit.mac, 0, 6);
						text(data, unit.name);
						reply = frame(SCAN_REPLY, data.toByteArray());
					}
					scanSocket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
				}
			}
		} catch (IOException e) {
			// socket closed: stop answering
		}
	}

	private void accept(Unit unit) {
		try {
			while (true) {
				Socket socket = unit.server.accept();
				daemon(() -> serve(unit, socket));
			}
		} catch (IOException e) {
			// server closed
		}
	}

	private void serve(Unit unit, Socket socket) {
		boolean loggedIn = false;
		OutputStream out = null;
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
			synchronized (unit) {
				if (stopped) {
					return;
				}
				unit.clients.add(out);
			}
			byte[] phone = socket.getInetAddress().getAddress();
			while (true) {
				if (in.readUnsignedByte() != 0x7E || in.readUnsignedByte() != 0x7E) {
					continue;
				}
				int length = in.readUnsignedByte();
				byte[] frame = new byte[length + 3];
				frame[0] = frame[1] = 0x7E;
				frame[2] = (byte) length;
				in.readFully(frame, 3, length);
				if (!valid(frame)) {
					continue;
				}
				int command = frame[3] & 255;
				byte[] data = Arrays.copyOfRange(frame, 4, frame.length - 1);
				synchronized (unit) {
					switch (command) {
					case DATA:
					case CONTROL:
						for (int i = 8; i < 50 && i - 4 < data.length; i++) {
							unit.status[i] = data[i - 4] & 255;
						}
						out.write(statusFrame(unit, command == DATA ? STATUS_REPLY : CONTROL_REPLY));
						for (OutputStream other : unit.clients) {
							try {
								if (other != out) {
									other.write(frame(QUERY, new byte[0]));
								}
							} catch (IOException e) {
								// that connection is closing
							}
						}
						break;
					case HEARTBEAT:
					case REQUEST:
						out.write(statusFrame(unit, STATUS_REPLY));
						break;
					case LOGIN:
						String[] login = texts(data, 0, 2);
						loggedIn = unit.adminUser.equals(login[0]) && unit.adminPassword.equals(login[1]);
						out.write(loggedIn ? basicInfo(unit, phone) : frame(BASIC_INFO, new byte[] { 1 }));
						break;
					case LOGOUT:
						loggedIn = false;
						out.write(frame(LOGOUT + 0x10, new byte[] { 0 }));
						break;
					case NAME:
						unit.name = texts(data, 0, 1)[0];
						out.write(frame(NAME + 0x10, new byte[] { 0 }));
						break;
					case ADMIN:
						if (loggedIn) {
							String[] admin = texts(data, 0, 2);
							unit.adminUser = admin[0];
							unit.adminPassword = admin[1];
						}
						out.write(frame(ADMIN + 0x10, new byte[] { (byte) (loggedIn ? 0 : 1) }));
						break;
					case NETWORK:
						if (loggedIn) {
							unit.networkType = data[0];
							unit.wifiName = texts(data, 1, 1)[0];
							int at = 2 + (data[1] & 255);
							unit.wifiPassword = texts(data, at, 1)[0];
							unit.securityMode = data[at + 1 + (data[at] & 255)];
						}
						out.write(frame(NETWORK + 0x10, new byte[] { (byte) (loggedIn ? 0 : 1) }));
						break;
					default:
						break;
					}
				}
			}
		} catch (IOException e) {
			// connection closed
		} finally {
			synchronized (unit) {
				unit.clients.remove(out);
			}
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** Status frame: bytes 4..7 unused, then the unit's status bytes 8..49. */
	private static byte[] statusFrame(Unit unit, int command) {
		byte[] data = new byte[46];
		for (int i = 8; i < 50; i++) {
			data[i - 4] = (byte) unit.status[i];
		}
		return frame(command, data);
	}

	/** Basic info as FrameParser.parseBasicInfo reads it: login result 0, network, addresses, MAC. */
	private static byte[] basicInfo(Unit unit, byte[] phone) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(0);
		data.write(unit.networkType);
		text(data, unit.wifiName);
		data.write(unit.securityMode);
		data.write(0); // flags
		data.write(0);
		text(data, unit.wifiPassword);
		data.write(0);
		data.write(unit.ip);
		writeAddresses(data, phone);
		data.write(unit.mac);
		return frame(BASIC_INFO, data.toByteArray());
	}

	/** Netmask, gateway and the asking phone's address: the three dotted quads after the unit's IP. */
	private static void writeAddresses(ByteArrayOutputStream data, byte[] phone) {
		data.write(new byte[] { (byte) 255, 0, 0, 0 }, 0, 4);
		data.write(new byte[] { 127, 0, 0, 1 }, 0, 4);
		data.write(phone, 0, 4);
	}

	private static void text(ByteArrayOutputStream data, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		data.write(bytes.length);
		data.write(bytes, 0, bytes.length);
	}

	/** count texts, each a length byte and UTF-8 bytes, from data[at]. */
	private static String[] texts(byte[] data, int at, int count) {
		String[] texts = new String[count];
		for (int i = 0; i < count; i++) {
			int length = data[at] & 255;
			texts[i] = new String(data, at + 1, length, StandardCharsets.UTF_8);
			at += length + 1;
		}
		return texts;
	}

	/** 7E 7E LEN CMD DATA SUM: LEN counts itself, CMD and DATA; SUM is the low byte of their sum. */
	static byte[] frame(int command, byte[] data) {
		byte[] frame = new byte[data.length + 5];
		frame[0] = frame[1] = 0x7E;
		frame[2] = (byte) (data.length + 2);
		frame[3] = (byte) command;
		System.arraycopy(data, 0, frame, 4, data.length);
		int sum = 0;
		for (int i = 2; i < frame.length - 1; i++) {
			sum += frame[i] & 255;
		}
		frame[frame.length - 1] = (byte) sum;
		return frame;
	}

	static boolean valid(byte[] frame) {
		if (frame.length < 5 || (frame[0] & 255) != 0x7E || (frame[1] & 255) != 0x7E || (frame[2] & 255) + 3 != frame.length) {
			return false;
		}
		int sum = 0;
		for (int i = 2; i < frame.length - 1; i++) {
			sum += frame[i] & 255;
		}
		return (sum & 255) == (frame[frame.length - 1] & 255);
	}
}
