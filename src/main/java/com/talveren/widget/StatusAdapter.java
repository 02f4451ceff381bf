/*
 * List adapter that turns one snapshot of the unit's current setting into up to three text rows:
 * mode, setpoint with its unit, and fan speed or the super-strong label. Later changes to the
 * status aren't seen unless a new adapter is built. getView reuses a TextView handed back by the
 * list and styles only new ones.
 */
package com.talveren.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talveren.device.AcStatus;
import com.talveren.device.AcSetting;
import com.talveren.g_life.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the StatusBar: the unit's current mode, setpoint and fan speed as short texts, taken
 * when the adapter is built.
 */
public class StatusAdapter extends BaseAdapter {

	private Context context;

	private List<String> rows = new ArrayList<String>();

	public StatusAdapter(Context context, AcStatus status) {
		this.context = context;
		AcSetting current = status.getCurrent();
		// 模式: 0 自动, 16 制冷, 32 除湿, 48 送风, 64 制热
		switch (current.getMode()) {
		case 0:
			rows.add(context.getString(R.string.model_auto));
			break;
		case 16:
			rows.add(context.getString(R.string.cool_model));
			break;
		case 32:
			rows.add(context.getString(R.string.model_dehumidify));
			break;
		case 48:
			rows.add(context.getString(R.string.model_blow));
			break;
		case 64:
			rows.add(context.getString(R.string.model_hot));
			break;
		}
		// 设定温度, temperatureUnit 0 摄氏 / 128 华氏
		if (current.getMode() != 0) {
			rows.add(current.getTargetTemp() + (current.getTemperatureUnit() == 128 ? " °F" : " °C"));
		}
		// 风速, 超强优先
		int[] speedNames = { R.string.wind_speed_auto, R.string.wind_speed_low, R.string.wind_speed_mlow,
				R.string.wind_speed_mid, R.string.wind_speed_mhigh, R.string.wind_speed_high };
		if (current.getSuperStrong() == 1) {
			rows.add(context.getString(R.string.superstrong));
		} else if (current.getSpeed() >= 0 && current.getSpeed() < speedNames.length) {
			rows.add(context.getString(speedNames[current.getSpeed()]));
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(context);
			textView.setTextSize(16);
			textView.setTextColor(Color.rgb(0x20, 0x20, 0x20));
			textView.setBackgroundColor(Color.rgb(0xF5, 0xF7, 0xFA));
			// 4 dp converted to pixels; the left side gets twice that.
			int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
			textView.setPadding(padding * 2, padding, padding, padding);
		}
		textView.setText(rows.get(position));
		return textView;
	}
}
