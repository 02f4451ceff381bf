package com.talveren.activity;

import android.view.View;

import com.talveren.codec.CommandBuilder;
import com.talveren.device.AcStatus;
import com.talveren.net.SocketClient;

import java.util.ArrayList;
import java.util.Iterator;

final class TurnOffAllClickListener
    implements View.OnClickListener
{

    final RoomInfoActivity activity;

    TurnOffAllClickListener(RoomInfoActivity roominfoactivity)
    {
        activity = roominfoactivity;
    }

    /**
     * Sends a control command to every device in roomMap after zeroing several fields and clearing
     * sleep. Each device needs a non-null getCurrent() and a SocketClient in the socket map under
     * its getIp() value.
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
            activity.currentAirConditioner.setAirValve(0);
            activity.currentAirConditioner.setLength(0);
            activity.currentAirConditioner.setRetries(0);
            activity.currentAirConditioner.getCurrent().setSleep(0);
            activity.currentAirConditioner.setHealth(0);
            activity.currentAirConditioner.setPowerState(0);
            socketclient.send(CommandBuilder.buildDataFrame(activity.currentAirConditioner));
        }

    }
}
