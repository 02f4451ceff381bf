/*
 * Reacts to broadcasts with action com.service.broadcast according to the dowhat extra. "update"
 * reloads the current device's status from the session map and refreshes the screen, while
 * "exception", "wifidisconnect" and "wificonnect" send the user back to the room screen. Any other
 * action or dowhat value, including a missing extra, is ignored, because each comparison calls
 * equals on the literal.
 */
package com.talveren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

final class ServiceBroadcastReceiver extends BroadcastReceiver
{

    final ModelControlActivity activity;

    ServiceBroadcastReceiver(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String doWhat = intent.getStringExtra("dowhat");
        if ("com.service.broadcast".equals(intent.getAction()))
        {
            if ("update".equals(doWhat))
            {
                Message message = new Message();
                message.what = 64;
                // The setting is replaced by the session map's entry for the app's current
                // address; if the map holds no entry for it, the setting becomes null.
                this.activity.airConditionerSetting = (com.talveren.device.AcStatus)this.activity.app.getSessionMap().get(this.activity.app.getAddress());
                // handleMessage is called directly rather than sent, so the refresh with code 64
                // runs at once inside onReceive.
                this.activity.refreshHandler.handleMessage(message);
            } else
            if ("exception".equals(intent.getStringExtra("dowhat")) || "wifidisconnect".equals(intent.getStringExtra("dowhat")) || "wificonnect".equals(intent.getStringExtra("dowhat")))
            {
                Log.e("kwc", "断开wifi连接或者连接出现了异常");
                // An error, a disconnect or even a reconnect drops the current device and returns
                // to RoomInfoActivity.
                this.activity.app.getSessionMap().remove(this.activity.app.getAddress());
                Intent roomIntent = new Intent();
                roomIntent.setClass(this.activity, RoomInfoActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP: activities above an existing
                // RoomInfoActivity are closed.
                roomIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(roomIntent);
                this.activity.finish();
            }
        }
    }
}
