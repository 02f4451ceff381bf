/*
 * TCP client to port 6000 of one host that reports to an Android Handler. The constructor connects
 * and starts a HeartbeatRunnable, but the read loop in run() works only when a caller runs it on
 * its own thread. Each read goes to FrameParser.handleFrame and then posts what=1 with "update".
 * Every failure closes the socket, and a failed host lookup or a failed write also posts what=-1.
 * idleCount is the state this class shares with the heartbeat thread.
 */
package com.talveren.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talveren.codec.FrameParser;
import com.talveren.contact.GreeApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public final class SocketClient implements Runnable {

	private Context context;
	private Socket socket;
	InputStream inputStream = null;
	OutputStream outputStream = null;
	private Thread thread;
	private String host;

	private  boolean running = true; 		// 是否处于连接中状态
	private FrameParser encoder;			// tcp帧解析
	private Handler handler;
	private GreeApplication app;
	
	/**
	 * Zeroed by every read and by every successful send; close() sets it to 40, so the heartbeat
	 * thread's next tick ends that thread.
	 */
	volatile int idleCount = 0;
	public SocketClient() {}

	public SocketClient(String host,Handler handler,Context context) {
		thread = new Thread(new HeartbeatRunnable(this));
		try {
			// 方便handler报告报文
			this.context = context;
			this.host = host;
			this.handler = handler;
			// Blocks the calling thread until the connection succeeds or fails.
			socket = new Socket(host, 6000);
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
			this.encoder = new FrameParser();
			this.app = (GreeApplication) context.getApplicationContext();
			System.out.println("tcp连接成功");

			thread.start();

		} catch (UnknownHostException e) {
			System.out.println("************网络连接异常1*******************");
			this.close();
			this.handler.sendEmptyMessage(-1);
			e.printStackTrace();
			
		} catch (IOException e) {
			Log.e("kwc", "TCP发生了读写异常");
			System.out.println("************网络连接异常2*******************");
			this.close();
			e.printStackTrace();
		}
		
	}

	/**
	 * 关闭tcp的连接
	 */
	public final void close() {
		try {
			// Clearing running stops run() only between reads; a read that is blocked ends because
			// closing the stream makes it throw.
			this.running = false;
			if (inputStream != null) {
				inputStream.close();
			}
			if (outputStream != null) {
				outputStream.flush();
				outputStream.close();
			}
			if (socket != null) {
				socket.close();
				System.out.println("连接是否关闭" + socket.isClosed());
			}
			this.idleCount = 40;
			if(!thread.isAlive()){
				Log.e("kwc","线程结束~~~~~~~~~~~~");
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 发送数据
	 * @param packet 要发送的字节
	 */
	public final void send(byte[] packet) {
		try {
			if(outputStream!=null){
				this.outputStream.write(packet);
				this.idleCount = 0;
			}
		} catch (IOException e) {
			Log.e("kwc", "发生了读写异常");
			// Both maps must already be set on the application, since remove is called on them
			// directly.
			app.getDeviceMap().remove(host);
			app.getSessionMap().remove(host);
			System.out.println("************网络连接异常4*******************");
			this.close();
			this.handler.sendEmptyMessage(-1);
			e.printStackTrace();

		}
	}

	@Override
	public final void run() {
		int readLen;
		try {
			byte[] buffer = new byte[60];
			while (this.running) {
				readLen = inputStream.read(buffer);
				this.idleCount = 0;
				if (readLen >= 0) {
					// The whole 60-byte buffer is passed, not readLen; a new buffer for each read
					// keeps leftovers of the previous frame out.
					encoder.handleFrame(buffer,context,host);
					Message message = new Message();
					message.what = 1;
					message.obj = "update";
					// Posted to the Handler's looper, not handled on this reading thread.
					handler.sendMessage(message);
					buffer = new byte[60];
					
				}else{
					// At end of stream the socket's input stream is closed, which closes the
					// socket. getInputStream then throws SocketException, and the catch below
					// closes the client.
					inputStream.close();
					inputStream = socket.getInputStream();
				}
				
			}

		}  catch (SocketException e) {
			System.out.println("~~kwc~~~~~~~~~~~套接字断开~~~~~~~~~~~~~~~~");
			this.close();
			e.printStackTrace();

		} catch (IOException e) {
			System.out.println("************网络连接异常3*******************");
			this.close();
			e.printStackTrace();
		}

	}
}
