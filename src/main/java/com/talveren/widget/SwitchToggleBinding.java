package com.talveren.widget;

import com.talveren.codec.CommandBuilder;
import com.talveren.device.AcStatus;
import com.talveren.net.SocketClient;

/****
 * 绑定设备开关事件
 *
 */
final class SwitchToggleBinding implements OnCheckListener {

	private final AcStatus device;

	private final SocketClient connection;

	SwitchToggleBinding(DeviceListAdapter adapter, AcStatus device, SocketClient connection) {

		this.device = device;

		this.connection = connection;
	}

	/**
	 * Writes 128 for on and 0 for off into the status, then sends the command built from the whole
	 * status over the row's connection. A row bound without a stored status sends nothing.
	 */
	@Override
	public final void onToggle(boolean checked) {
		if(device == null){
			return;
		}

		if(checked){
			device.setPowerState(128);
		}else {
			device.setPowerState(0);
		}
		connection.send(CommandBuilder.buildDataFrame(device));
    }

}
