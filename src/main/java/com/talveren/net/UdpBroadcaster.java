/*
 * Sends one UDP payload to an address on port 988, typically a broadcast, and hands each reply to
 * a Handler. The constructor builds the packet and opens the socket, reporting a failed lookup or
 * socket as what=64. run() relies on that socket: it sends the packet three times, then receives
 * until 10 s of silence, a socket error or running turning false, and closes the socket on every
 * error path.
 */
package com.talveren.net;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * 主要是给局域网发送数据封包UDP   然后还有接收回来的回应数据包
 * 这个类只是负责广播  至于收什么数据 那都是通过handler 返回  至于失败 还是什么  都和这个类没有关系
 */
public final class UdpBroadcaster implements Runnable{
	
	private Handler handler;

	private String address = null;
	private byte []payload = null;
	
	/**
	 * Checked only between receives, so a stop takes effect after the next reply or the 10 s
	 * timeout.
	 */
	public  boolean running = true;
	
	DatagramSocket socket;
	DatagramPacket sendPacket;
	DatagramPacket receivePacket;

	byte []receiveBuffer;

	public UdpBroadcaster( String address,byte []payload,Handler handler){
		this.handler = handler;
		this.payload = payload;
		this.address = address;
		
		try {
			sendPacket = new DatagramPacket(this.payload,
					this.payload.length,InetAddress.getByName(this.address), 988); 
			System.out.println(Arrays.toString(payload));
			socket = new DatagramSocket();
		} catch (UnknownHostException e) {

			this.handler.sendEmptyMessage(64);
		} catch (SocketException e) {
			this.handler.sendEmptyMessage(64);
		}
	}

	@Override
	public final void run() {
		//线程的优先级
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		try {

			socket.setBroadcast(true);
			// receive cuts any reply longer than 100 bytes to 100.
			receiveBuffer = new byte[100];
			//这里连发3次 解决部分WiFi路由器可能发 包失败
			for(int i=0;i<3;i++){
				socket.send(sendPacket);
			}
		
			receivePacket = new DatagramPacket(receiveBuffer, receiveBuffer.length);
			// 10 s without a reply (the room list's search time) ends the loop through the catch.
			// Each message carries a copy of just the reply's bytes.
			socket.setSoTimeout(10000);
			while(running){
				socket.receive(receivePacket);
				byte []bytes = Arrays.copyOf(receivePacket.getData(), receivePacket.getLength());
				Message message = new Message();
				message.what = 17;//标识 在Handler 中使用
				message.obj = bytes;
				System.out.println("接收数据");
				if(handler != null){
					// handleMessage is called directly, so the handler's code runs on this
					// background thread instead of being posted to its looper.
					handler.handleMessage(message);  //交给handler处理
				}
				
			}
		} catch (UnknownHostException e) {
			System.out.println("udp异常1");
			e.printStackTrace();
			socket.close();
		} catch (SocketException e) {
			System.out.println("udp异常2");
			e.printStackTrace();
			socket.close();
						
		}  catch (IOException e) {
			System.out.println("udp异常3");
			e.printStackTrace();
			socket.close();
		} 
		
	}
}
