package com.talveren.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talveren.contact.GreeApplication;
import com.talveren.device.AcStatus;
import com.talveren.service.SocketService;

import java.util.Map;

/**
 * 点击listView item事件
 * */
final class RoomItemClickListener
    implements AdapterView.OnItemClickListener
{

    final RoomLoadHandler handler;

    RoomItemClickListener(RoomLoadHandler roomloadhandler)
    {
        handler = roomloadhandler;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // Positions 0, 1 and roomList.size() + 2 do nothing. For example, with 4 rooms, taps at 0, 1
        // and 6 are ignored.
        if(position != 0 && position != 1 && position != handler.activity.roomList.size() + 2)
        {
            Log.e("RoomInfo", "\u70B9\u51FB\u4E86\u7B2C" + position + "\u4E2A\u4F4D\u7F6E");
            if(handler.activity.editing)
            {
                RoomInfoActivity.openEditRoom(handler.activity, (AcStatus)handler.activity.roomList.get(position - 2), 3);
            } else
            {
                // Outside edit mode, the row's "acIp" value is the roomMap key. The device's
                // getIp() value is then used as the app address and as the "ip" extra for
                // SocketService before ModelControlActivity opens.
                String acIp = ((Map)handler.activity.rooms.get(position)).get("acIp").toString();
                AcStatus acstatus = (AcStatus)handler.activity.app.getSessionMap().get(acIp);
                ((GreeApplication)handler.activity.getApplication()).setAddress(acstatus.getIp());
                Intent intent = new Intent();
                intent.setClass(handler.activity, SocketService.class);
                intent.putExtra("ip", acstatus.getIp());
                handler.activity.startService(intent);
                Intent controlIntent = new Intent();
                controlIntent.setClass(handler.activity, ModelControlActivity.class);
                handler.activity.startActivity(controlIntent);
            }
        }
    }
}
