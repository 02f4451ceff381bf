package com.talveren.widget;

import android.view.View;

import com.talveren.codec.CommandBuilder;
import com.talveren.device.AcStatus;
import com.talveren.net.SocketClient;

/**
 * 绑定设备点击事件
 * 
 * 
 */
final class DeviceClickBinding implements View.OnClickListener {

	private final AcStatus device;
	
	private final SocketClient connection;

	DeviceClickBinding(DeviceListAdapter adapter, AcStatus device, SocketClient connection) {
		
		this.device = device;
		
		this.connection = connection;
		
	}

	/**
	 * 0 becomes 128 and any nonzero value becomes 0. The command is then rebuilt from the full
	 * status and sent over the row's connection. A row bound without a stored status does nothing.
	 */
	@Override
	public final void onClick(View v) {
		if(device == null){
			return;
		}
		if(device.getPowerState() == 0){
			device.setPowerState(128);
		}else {
			device.setPowerState(0);
		}
		connection.send(CommandBuilder.buildDataFrame(device));
	}
}
