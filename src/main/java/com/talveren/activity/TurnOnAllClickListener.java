package com.talveren.activity;

import android.view.View;

import com.talveren.codec.CommandBuilder;
import com.talveren.device.AcStatus;
import com.talveren.net.SocketClient;

import java.util.ArrayList;
import java.util.Iterator;

final class TurnOnAllClickListener
    implements View.OnClickListener
{

    final RoomInfoActivity activity;

    TurnOnAllClickListener(RoomInfoActivity roominfoactivity)
    {
        activity = roominfoactivity;
    }

    /**
     * Sets powerState to 128 on every device and sends a control command. No other field is
     * touched. Each device needs a SocketClient in the socket map under its getIp() value.
     */
    @Override
    public final void onClick(View view)
    {
        activity.roomMap = activity.app.getSessionMap();
        activity.acMap = activity.app.getDeviceMap();
        // A copy: a failed send drops that host from roomMap during the loop.
        Iterator iterator = new ArrayList(activity.roomMap.keySet()).iterator();
        while(iterator.hasNext())
        {
            activity.currentAirConditioner = (AcStatus)activity.roomMap.get(iterator.next());
            SocketClient socketclient = (SocketClient)activity.acMap.get(activity.currentAirConditioner.getIp());
            activity.currentAirConditioner.setPowerState(128);
            socketclient.send(CommandBuilder.buildDataFrame(activity.currentAirConditioner));
        }
    }
}
