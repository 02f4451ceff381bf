/*
 * Handler for room scanning messages on the room info screen. Message 17 parses a broadcast frame
 * into an air conditioner status, records it in the app's session map by IP and keeps one socket
 * client per IP in the device map, sending each a request. Message 64 reacts to wifi changes and
 * then asks refreshHandler to redraw with the session map.
 */
package com.talveren.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talveren.codec.CommandBuilder;
import com.talveren.codec.FrameParser;
import com.talveren.device.AcStatus;
import com.talveren.net.SocketClient;

import java.util.HashMap;
import java.util.Timer;

/**
 * 广播的消息处理器---扫描房间
 */
final class RoomBroadcastHandler extends Handler
{
	/** Activity */
	final RoomInfoActivity activity;

	RoomBroadcastHandler(RoomInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		AcStatus ac = null;

		// 17 carries a broadcast frame in msg.obj. Entries are keyed by getIp(), and a null
		// parse result is ignored.
		if (msg.what == 17)
		{
			System.out.println("广播收到信息");
			// 解析收到的广播数据
			ac = FrameParser.parseBroadcast((byte[]) msg.obj, activity);
			// 如果roommap为空就新建一个
			activity.roomMap = activity.app.getSessionMap();
			if (activity.roomMap == null)
			{
				activity.roomMap = new HashMap<String, AcStatus>();
			}
			if (ac != null)
			{
				// 以AC实例的ip地址为键值将创建的AC实例对象存入roommap中
				activity.roomMap.put(ac.getIp(), ac);
				activity.app.setSessionMap(activity.roomMap);

				// 创建或者更新返回的空调TCP实例对象
				activity.acMap = activity.app.getDeviceMap();

				if (activity.acMap == null)
				{
					activity.acMap = new HashMap<String, SocketClient>();
					activity.app.setDeviceMap(activity.acMap);
					System.out.println("存储tcpmap");
				}

				if (activity.app.getDeviceMap().keySet()
						.contains(ac.getIp()) == false)
				{
					// 创建TCP实例
					SocketClient socketClient = new SocketClient(
							ac.getIp(), activity.checkHandler, activity);

					// 创建TCP实例之后，发起TCP连接
					Log.e("MING", "向IP:" + ac.getIp() + "发起TCP连接");

					// The client is registered before its thread starts, so a later broadcast from
					// the same IP reuses it instead of creating another.
					activity.app.getDeviceMap().put(ac.getIp(), socketClient);
					System.out.println("********" + activity.app.getDeviceMap());
					Thread thrd = new Thread(socketClient);
					thrd.start();

					socketClient.send(CommandBuilder.buildRequest());
					for (Object key : activity.app.getDeviceMap().keySet())
					{
						System.out.println("存储的ip" + key);
					}
					return;
				}
				// A known key reuses its client. acMap is the same map as getDeviceMap() after the
				// lines above.
				SocketClient so = (SocketClient) activity.acMap.get(ac.getIp());
				so.send(CommandBuilder.buildRequest());
			}
		}

		if (msg.what == 64)
		{
			// A null obj means wifi went down and the screen resumes at once; otherwise a rescan
			// runs 1000 ms later on a Timer thread.
			if (msg.obj == null)
			{
				System.out.println("收到wifi断开广播");
				activity.onResume();
			}
			else
			{
				System.out.println("收到wifi开启广播");
				Timer timer = new Timer();
				timer.schedule(new DelayedWifiScanTask(this), 1000);
			}
			// 更新需要传递的数据
			Message mess = new Message();
			mess.what = 33;
			mess.obj = activity.app.getSessionMap();
			activity.refreshHandler.sendMessage(mess);
			return;
		}
	}
}
