/*
 * Long-lived TCP session to the unit at the application's address on port 6000, which reports to
 * the app's screens through broadcasts with action "com.service.broadcast". The constructor starts
 * a ConnectionChecker thread at once, but the socket is opened only in run(), which the caller has
 * to run on its own thread. Until then outputStream is null, and every send method broadcasts an
 * exception and closes. Each send method calls resetHeartbeat before its frame goes out. run()
 * marks replies through dataReceived and waitingReply, which the checker reads every 5 s to judge
 * whether the link still answers.
 */
package com.talveren.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talveren.codec.CommandBuilder;
import com.talveren.codec.FrameChecker;
import com.talveren.codec.FrameParser;
import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 这个TCP是用来和空调操作的  通过中间的 能够控制空调的是否是在线，是否是处于连接中状态的
 * 不管简单的状态还是控制操作，都需要返回一些心跳包，让控制器能够知道空调是否是 处于在线状态。
 * 
 */
public final class TcpClient implements Runnable {

	private Socket socket;
	private InputStream inputStream = null;
	/**
	 * Package-visible so that LogoutTimer can write the logout frame through it.
	 */
	OutputStream outputStream = null;
	private  boolean running = true;

	private Context context;
	private FrameParser encoder;
	private String host;
	private GreeApplication app;

	/**
	 * These are shared with the ConnectionChecker thread, hence volatile. alive keeps its loop
	 * going, waitingReply and checkCount time a reply, and dataReceived tells whether one came.
	 */
	volatile boolean alive = true;
	volatile boolean dataReceived = false;
	volatile boolean waitingReply = false;
	volatile int checkCount = 0 ;

	/**
	 * The checker counts this up every 5 s, and run() zeroes it after each read; at 6 the checker
	 * sends a heartbeat.
	 */
	volatile int idleCount = 0;// 空闲计数

	public TcpClient(Context context) {

		this.app = (GreeApplication)context.getApplicationContext();
		this.context = context;
		this.encoder = new FrameParser();
		host = app.getAddress();

		// The checker starts before run() connects, so its 30 s idle heartbeat can land on a null
		// stream, which takes the notify-and-close path.
		ConnectionChecker checker = new ConnectionChecker(this);
		new Thread(checker).start();


	}

	/**
	 * Called before each write, so that a quick reply is not forgotten. It arms the reply watch
	 * and restarts the check count.
	 */
	private void resetHeartbeat(){

		dataReceived = false;
		waitingReply = true;
		dataReceived = false;
		// Restarting at 0 gives the checker three fresh 5 s passes before it judges the reply.
		checkCount = 0;
	}


	/**
	 * Receivers tell this apart from the read broadcast in run() by the "dowhat" extra:
	 * "exception" here, "update" there.
	 */
	public final void notifyException(){

		Log.e("","TCP连接出现了异常");
		Intent intent = new Intent();
		intent.setAction("com.service.broadcast");
		intent.putExtra("dowhat", "exception");
		context.sendBroadcast(intent);
	}

	
	// 私有通信协议
	// Byte1-2    : 帧标识,固定为0x7E7E
	// Byte3      : 命令ID
	// Byte4      : 长度
	// 之后       : 帧数据
	// 最后一个字节: 校验和
	
	
	
	/**
	 * 发送控制数据
	 */
	public final void sendData(AcStatus packet) {
		try {
			// Every sender has the same shape: a missing stream means notify and close, and a
			// failed write does the same.
			if(outputStream!=null){
				resetHeartbeat();
				outputStream.write(CommandBuilder.buildDataFrame(packet) );
				System.out.println("数据发送");
			}else{
				this.notifyException();
				this.close();
			}

		} catch (IOException e) {
			this.notifyException();
			this.close();
			e.printStackTrace();
		}
	}

	/**
	 * 关闭tcp连接
	 */
	public final void close() {
		 	// alive = false ends the checker loop and running = false ends the read loop. Because
		 	// run() tests running in its catch, a read that fails after this close broadcasts no
		 	// exception.
		 	this.running = false;
			alive = false;
			checkCount = 0;
		try {
			if (inputStream != null) {
				inputStream.close();
			}
			if (outputStream != null) {
				outputStream.flush();
				outputStream.close();
			}
			if (socket != null) {
				if(!socket.isClosed())
				{
					socket.close();	
				}
			}
			System.out.println("关闭servicetcp");

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("异常4");
		}
	}
	
	/**
	 * 发送控制帧
	 */
	public final void sendControlFrame(AcStatus packet) {
		try {
			if(outputStream!=null){
				resetHeartbeat();
				outputStream.write(CommandBuilder.buildControlFrame(packet) );
			}else{
				this.notifyException();
				this.close();
			}
			
		} catch (IOException e) {
			this.notifyException();
			this.close();
			e.printStackTrace();
		}
	}

	/**
	 * 发送心跳包
	 */
	public final void sendHeartbeat(){
		Log.e("","发送心跳包");
		try{

			if(outputStream!=null){
				resetHeartbeat();
				outputStream.write(CommandBuilder.buildHeartbeat() );
				
			}else{
				this.notifyException();
				this.close();
				
			}


		}catch(IOException e) {
			this.notifyException();
			this.close();
			e.printStackTrace();
		}
	}

	
	
	/**
	 * 发送查询帧: asks the unit for its status, as FrameParser does when the unit reports a change
	 */
	public final void sendQuery(){
		try{
			if(outputStream!=null){
				resetHeartbeat();
				outputStream.write(CommandBuilder.buildRequest() );
			}else{
				this.notifyException();
				this.close();
			}
		}catch(IOException e) {
			this.notifyException();
			this.close();
			e.printStackTrace();
		}
	}

	/**
	 * 发送获取状态帧 
	 */
	public final void sendStatusFrame(AcStatus packet){
		try {
			if(outputStream!=null){
				resetHeartbeat();
				outputStream.write(CommandBuilder.buildStatusFrame(packet) );
			}else{
				this.notifyException();
				this.close();
			}
			
		} catch (IOException e) {
			this.notifyException();
			this.close();
			e.printStackTrace();
		}
	}

	/**
	 * 发送登出帧
	 */
	public final void sendLogout() {
		System.out.println("登出帧");
		if(outputStream!=null){
				// The timer writes the frame about 50 ms later, so resetHeartbeat here arms the
				// watch before the bytes go out. A write failure there is only printed.
				new LogoutTimer(this).start();
				resetHeartbeat();
		}else{
			this.notifyException();
			this.close();
		}
		
	}

	/**
	 * 改变分体空调的名称
	 */
	public final  void sendNameFrame(AcStatus packet){
		System.out.println("改变空调的名称");
		try {
			if(outputStream!=null){
					resetHeartbeat();
					outputStream.write(CommandBuilder.buildNameFrame(packet) );
			}else{
				this.notifyException();
				this.close();
			}

		} catch (IOException e) {
			this.notifyException();
			this.close();
			e.printStackTrace();
		}
	}

	/**
	 * 改变登陆空调的账号密码
	 */
	public final  void  sendPasswordFrame(AcStatus packet){
		//改变空调的帐号 密码
		System.out.println("改变了登陆空调的账号密码");
		try {
			if(outputStream!=null){
					OutputStream outputStream = this.outputStream;
					//帧格式：7E 7E Cmd 长度 数据 校验和
					StringBuffer buf = new StringBuffer();
					buf.append(Integer.toHexString(0X7E)).append(" ");
					buf.append(Integer.toHexString(0X7E)).append(" ");
					// Frame: 7e 7e 15, then the length and hex of the admin name, then the length
					// and hex of the admin password. The length token goes in after "7e 7e " and
					// the checksum at the end, as in LogoutTimer.
					buf.append(Integer.toHexString(0X15)).append(" ");//记住不要删除空格

					//先写16进制字符串的长度，再写16进制字符串
					String hexName = HexUtil.stringToHex(packet.getAdminName());
					buf.append(HexUtil.hexLength(hexName)).append(" ");
					buf.append(hexName);

					String hexPassword = HexUtil.stringToHex(packet.getAdminPassword());
					buf.append(HexUtil.hexLength(hexPassword)).append(" ");
					buf.append(hexPassword);

					String []lengthStr = buf.toString().split(" ");
					buf.insert(6, Integer.toHexString(lengthStr.length-1)+" ");//插入长度

					//计算校验和
					String []chksumStr = buf.toString().split(" ");
					// Computed over all tokens, including the inserted length.
					int chksum = FrameChecker.computeChecksum(chksumStr);
					buf.append(Integer.toHexString(chksum));//插入校验和

					String data = buf.toString();
					String []strs = data.split(" ");
					byte []bytes = new byte[strs.length];
					for(int i=0;i< strs.length;i++){
						bytes[i] = (byte) Integer.parseInt(strs[i],16);
					}
					resetHeartbeat();
					outputStream.write(bytes);
			}else{
				this.notifyException();
				this.close();
			}

		} catch (IOException e) {
			System.out.println("改变了登陆空调的账号密码失败");
			this.notifyException();
			this.close();
			e.printStackTrace();
		}
	}


	/**
	 *改变空调的网络设置
	 */
	public final  void sendNetworkFrame(AcStatus packet){
		//改变空调的网络
		System.out.println("改变了登陆空调的网络设置");
		CommandBuilder.buildStatusFrame(packet);

		try {
			if(outputStream!=null){
				
				OutputStream outputStream = this.outputStream;
				//帧格式：7E 7E Cmd 长度 数据 校验和
				StringBuffer buf = new StringBuffer();
				buf.append(Integer.toHexString(0X7E)).append(" ");
				buf.append(Integer.toHexString(0X7E)).append(" ");
				// Frame body: device type, name length and hex, the password part, security mode,
				// then 19 zero tokens. After that the length token goes in after "7e 7e " and the
				// checksum at the end.
				buf.append(Integer.toHexString(0X16)).append(" ");//记住不要删除空格
				
				// getDeviceType and getSecurityMode are appended in hex, as the tokens are parsed below.
				buf.append(Integer.toHexString(packet.getDeviceType())).append(" ");
				//先写地址16进制字符串的长度，再写16进制字符串
				
				String hexName = HexUtil.stringToHex(packet.getNetworkName());
				
				
				
				buf.append(HexUtil.hexLength(hexName)).append(" ");

				buf.append(hexName);
	
	
				// A security mode of 1 sends a single 0 length in place of the network password.
				if(packet.getSecurityMode() != 1){
					String c = HexUtil.stringToHex(packet.getNetworkPassword());
					buf.append(HexUtil.hexLength(c)).append(" ");
					buf.append(c);
					
				}else{
					String temp = Integer.toHexString(0);
					buf.append(temp).append(" ");
				}
				buf.append(Integer.toHexString(packet.getSecurityMode())).append(" ");//记住不要删除空格
				
				//将后面19个字节设为0
				for(int i=0;i<19;i++){
					// append(0) adds the character "0", which parses as one zero byte.
					buf.append(0).append(" ");//记住不要删除空格
				}
				
				String []lengthStr = buf.toString().split(" ");
				// Example: a body of 30 tokens after 7e 7e 16 makes 33 tokens, so the inserted
				// length token is "20" (32 in hex).
				buf.insert(6, Integer.toHexString(lengthStr.length-1)+" ");//插入长度
				
				//计算校验和
				String []chksumStr = buf.toString().split(" ");
				int chksum = FrameChecker.computeChecksum(chksumStr);
				buf.append(Integer.toHexString(chksum));//插入校验和
				
				System.out.println(buf.toString());
				
				
				String data = buf.toString();
				String []strs = data.split(" ");
				byte []bytes = new byte[strs.length];
				for(int i=0;i< strs.length;i++){
					// A token that is not hex makes parseInt throw NumberFormatException, which is
					// not an IOException and so leaves this method.
					bytes[i] = (byte) Integer.parseInt(strs[i],16);
				}
				resetHeartbeat();
				outputStream.write(bytes);
			}else{
				this.notifyException();
				this.close();
			}


		} catch (IOException e) {
			this.notifyException();
			this.close();
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {
		int readLen;
		try {
			// 用来收发Tcp
			socket = new Socket(host, 6000);

			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();

			// At most 256 bytes are read at once, enough for the longest frame the parser reads.
			// handleFrame gets the whole buffer, so bytes from an earlier, longer read remain in it.
			byte[] buffer = new byte[256];
			try {
				while (running) {
					readLen = inputStream.read(buffer);
					if (readLen > 0) {
						encoder.handleFrame(buffer,context,host);
						Intent intent = new Intent();
						intent.setAction("com.service.broadcast");
						intent.putExtra("dowhat", "update");
						context.sendBroadcast(intent);
						// Setting dataReceived and clearing waitingReply together is what the
						// checker reads as a reply; clearing waitingReply also stops checkCount
						// from growing.
						dataReceived = true;
						waitingReply = false;
					}else{
						// A readLen of -1 means end of stream; closing this stream closes the
						// socket, so getInputStream throws and the inner catch notifies and
						// closes, since running is still true.
						inputStream.close();
						inputStream = socket.getInputStream();
	
					}
					// Zeroed after every read, including at end of stream, so the checker's
					// heartbeat comes only after 30 s with no read returning.
					idleCount = 0;
				}

			} catch (IOException e) {
				System.out.println("异常1");
				// The unit went away (not a close of ours): the screens go back to the room list.
				if (running) this.notifyException();
				this.close();
				e.printStackTrace();
			}
		} catch (SocketTimeoutException e) {
			// A timeout drops only this address from the session map and does not call close(), so
			// alive stays set.
			app.getSessionMap().remove(app.getAddress());
			this.notifyException();
			Log.e("kwc", "TCP连接超时~~~");
		} catch (ConnectException e) {

			if(app.getSessionMap() != null){
				// A refused connection clears the whole session map when it exists, while a
				// timeout removes one entry.
				app.getSessionMap().clear();
				Log.e("kwc", "这里清空了数据，后面可能会有控制帧异常3333");
			}
			this.notifyException();
			Log.e("kwc", "TCP连接超时~~~");
		} catch (UnknownHostException e) {
			System.out.println("异常2");
			//关闭TCP连接
			this.notifyException();
			this.close();
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("异常3");
			this.notifyException();
			this.close();
			e.printStackTrace();
		}

	}
}
