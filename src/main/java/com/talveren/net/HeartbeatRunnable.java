/*
 * Once-a-second idle counter for a SocketClient: at 30 it sends a heartbeat, and send() zeroes the
 * count when the write succeeds. Past 40 the thread ends, which close() forces by setting the
 * count to 40.
 */
package com.talveren.net;

import com.talveren.codec.CommandBuilder;

final class HeartbeatRunnable implements Runnable {
	final SocketClient client;

	HeartbeatRunnable(SocketClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		// 空闲30秒发送心跳包，计数超过40时结束
		System.out.println("开启tcp心跳线程");
		while(true){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				this.client.close();
			}
			++this.client.idleCount;
			if(this.client.idleCount == 30){
				System.out.println("自动检测tcp");
				this.client.send(CommandBuilder.buildHeartbeat());
				continue;
			}
			if(this.client.idleCount >40){
				
				return;
			}
		}
	}
}
