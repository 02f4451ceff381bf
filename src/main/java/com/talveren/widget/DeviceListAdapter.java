/*
 * A SimpleAdapter over the caller's list of maps that binds each row of list_item and then adjusts
 * it. It shrinks the room name text so long names fit on one line. Rows at positions 0, 1 and the
 * last position stay invisible. For every other row it uses the IP shown in that row to look up a
 * SocketClient and a stored AcStatus in the application's maps. It shows a power switch that
 * reflects that status and attaches one listener to the switch and one to the powerLayout frame;
 * both write the power state and send a frame over that connection.
 */
package com.talveren.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.net.SocketClient;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 自定义设备列表适配器
 * 
 * 
 */
public final class DeviceListAdapter extends SimpleAdapter {

	private GreeApplication app;
	
	private List devices;
	
	/**
	 * 设备列表适配器
	 * @param context 上下文
	 * @param data 数据列表
	 * @param from 数据中的Map的key值
	 * @param to 显示对象
	 */
	public DeviceListAdapter(Context context, List data, String[] from, int[] to) {
		
		super(context, data, R.layout.list_item, from, to);
		
		// Keeps a reference to the same list given to super, so devices.size() in getView follows
		// the adapter's rows.
		this.devices = data;
		
		app = (GreeApplication) context.getApplicationContext();
	}
	
	@Override
	public final Object getItem(int position) {
		
		return super.getItem(position);
	}

	@Override
	public final long getItemId(int position) {
		
		// The id is just the position.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// super.getView has already copied this row's values into the "to" views, so the text read
		// below is this row's data; recycled views are then reset to invisible before the position
		// check.
		View view = super.getView(position, convertView, parent);
		//控制第0项与第n项不显示
		view.setVisibility(View.INVISIBLE);

		TextView roomNameView = (TextView) view.findViewById(R.id.room_name_text);
		String name = roomNameView.getText().toString();
		//控制长名称为单行显示
		try {
			float length = (float)name.length();
			float byteLength = (float)name.getBytes("utf-8").length;
			// Averages the char count and the UTF-8 byte count, so an ASCII letter counts 1 and a
			// three-byte CJK character counts 2; "Bedroom" gives (7+7)/2 = 7, not above 7, so the
			// size stays 25, while five CJK characters give (5+15)/2 = 10 and a size of 200/10 =
			// 20.
			float realLength = (length + byteLength) / 2F;
			float tempLength = 7;
			float textSize = 25;

			if(realLength > tempLength) {
				textSize = 200F / realLength;
			}
			
			// setTextSize(float) takes scaled pixels (sp).
			roomNameView.setTextSize(textSize);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		SwitchButton powerSwitch = (SwitchButton) view.findViewById(R.id.switchButton1);
		FrameLayout frame = (FrameLayout) view.findViewById(R.id.powerLayout);
		
		// Hidden by default and shown again only for rows that pass the position check.
		powerSwitch.setVisibility(View.GONE);
		
		//控制第0项与第n项不显示
		if((position > 1) &&(position < (devices.size() - 1))){
			// Reached for positions 2 through size-2; with six maps, rows 2, 3 and 4 show and rows
			// 0, 1 and 5 stay invisible.
			view.setVisibility(View.VISIBLE);
			powerSwitch.setVisibility(View.VISIBLE);
			
			TextView ipView = (TextView)view.findViewById(R.id.ac_ip);
            // The trimmed IP text is the key into both the device map and the session map.
            String ip = ipView.getText().toString().trim();

            SocketClient connection = (SocketClient)app.getDeviceMap().get(ip);
            
            AcStatus device = (AcStatus)app.getSessionMap().get(ip);
            
            if(device != null){
        		// A power state of 128 reads as on in SwitchButton.
        		powerSwitch.setStateFromValue(device.getPowerState());
        	}
            
            // Both listeners are attached even when the stored status is null; both bindings
            // return early in that case without sending anything.
            powerSwitch.setListener(new SwitchToggleBinding(this, device, connection));
			frame.setOnClickListener(new DeviceClickBinding(this, device, connection));
			
		}
		
		return view;
	}
}
