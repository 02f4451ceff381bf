/*
 * Watchdog loop for a TcpClient that wakes every 5 s while its alive flag holds. After six quiet
 * passes (30 s) it sends a heartbeat. Once a write has armed waitingReply, it counts three passes
 * and then either clears the watch or, when no read came in, broadcasts an exception and stops.
 */
package com.talveren.net;

final class ConnectionChecker implements Runnable {
	final TcpClient client;

	ConnectionChecker(TcpClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		System.out.println("开启检测tcp线程");
		// close() clears alive, which ends this loop after its current sleep.
		while(client.alive){
			++client.idleCount;
			if(client.idleCount == 6){
				System.out.println("自动检测tcp");
				// 如果30秒没有操作 那么自动发送心跳包确认是否还在连接
				client.sendHeartbeat();
			}
			if(client.waitingReply){
				++client.checkCount;
				System.out.println("检测tcp"+client.checkCount);
			}
			try {

				// The third pass falls 10 to 15 s after the write, since the write can land
				// anywhere within a 5 s sleep.
				if(client.checkCount==3 && client.dataReceived && client.waitingReply){
					//连接正常
					System.out.println("连接正常");
					client.waitingReply =false;
					client.dataReceived =false;
					client.checkCount = 0;
				} else if(client.checkCount==3 && !client.dataReceived && client.waitingReply){
					//连接不正常
					System.out.println("5秒钟没有数据返回");
					client.notifyException();
					client.alive = false;
					client.waitingReply =false;
					client.dataReceived =false;
					client.checkCount = 0;	
					
				}
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				client.notifyException();
				client.close();
			}
			
			
		}
	}
}
