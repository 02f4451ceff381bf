/*
 * Rebuilds the room screen from the application's session map each time message 0x21 arrives. It
 * gathers the devices that have a non-null current state into activity.roomList, then picks a
 * layout by count: no_room for none, one_room and two_room with each room's views filled directly,
 * or more_room with an adapter-backed list. Every branch calls setContentView before looking up
 * views. It stores the found views and the shown devices in activity fields, which the click,
 * toggle and scroll listeners attached here read later.
 */
package com.talveren.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.widget.ACList;
import com.talveren.widget.DeviceListAdapter;
import com.talveren.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The no-argument Handler constructor binds to the looper of the constructing thread, so
 * handleMessage runs there. Because it swaps content views, that thread must be the UI thread.
 */
final class RoomLoadHandler extends Handler {
    /**
     * Owner of all screen state; BitmapViewBinder and RoomItemClickListener reach the activity
     * through this field.
     */
    final RoomInfoActivity activity;

    RoomLoadHandler(RoomInfoActivity roominfoactivity)
    {
        super();
        activity = roominfoactivity;
    }

    /**
     * Any message first refreshes roomMap, but only what == 0x21 rebuilds the screen; other codes
     * change nothing else. With a non-null map, the count of listed rooms picks exactly one
     * branch, and each branch returns.
     */
    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Read fresh on every message, so the checks below see the map as it stands now, not a
        // value left from an earlier rebuild.
        activity.roomMap = activity.app.getSessionMap();
        // A missing map shows the empty screen, with the searching text placed in tip02.
        if(message.what == 0x21 && activity.roomMap == null)
        {
            activity.setContentView(R.layout.no_room);
            activity.tipText2 = (TextView)activity.findViewById(R.id.tip02);
            activity.tipText2.setText(R.string.search_text);
            activity.tipText1 = (TextView)activity.findViewById(R.id.tip01);
            activity.refreshButton = (Button)activity.findViewById(R.id.btnRefresh);
            // This RefreshClickListener takes no RoomLayoutType, unlike the ones in the two-room
            // and list branches.
            activity.refreshButton.setOnClickListener(new RefreshClickListener(activity));
        } else
        if(message.what == 0x21 && activity.roomMap != null)
        {
            // roomList follows the key set's iteration order, which decides which device comes
            // first, second, or at row zero below.
            Iterator iterator = activity.roomMap.keySet().iterator();
            // A fresh list on each rebuild, so devices gone from the map drop out instead of
            // piling up.
            activity.roomList = new ArrayList();
            while(iterator.hasNext())
            {
                // currentAirConditioner doubles as the loop variable and ends up holding the last
                // device visited, even one the filter skipped. The one-room branch overwrites it.
                activity.currentAirConditioner = (AcStatus)activity.roomMap.get(iterator.next());
                // Later code calls getCurrent().getMode() on every listed device, and this filter
                // keeps those calls off null. For example, a map of three devices where one has no
                // current state yields the two-room screen.
                if(activity.currentAirConditioner.getCurrent() != null)
                    activity.roomList.add(activity.currentAirConditioner);
            }

            // Reached when the map is empty or every device lacks a current state; the empty
            // screen is shown again.
            if(activity.roomList.size() == 0)
            {
                activity.setContentView(R.layout.no_room);
                activity.refreshButton = (Button)activity.findViewById(R.id.btnRefresh);
                activity.refreshButton.setOnClickListener(new RefreshClickListener(activity));
                // Unlike the null-map branch, tip02 is only looked up here and keeps the text the
                // layout gives it.
                activity.tipText2 = (TextView)activity.findViewById(R.id.tip02);
                activity.tipText1 = (TextView)activity.findViewById(R.id.tip01);
                // Returning here skips all the layout branches below, which assume at least one
                // room.
                return;
            }
            // roomList holds the same AcStatus objects as the application's map, so the name and
            // network name set here stay on those objects.
            for(int i = 0; i < activity.roomList.size(); i++)
            {
                // When the language resource reads "English", a room whose name equals the escaped
                // literal is renamed "Bedroom"; all other names are left as they are.
                if ("English".equals(activity.getResources().getString(R.string.language)) && "\u5367\u5ba4".equals(((AcStatus)activity.roomList.get(i)).getRoomName()))
                    ((AcStatus)activity.roomList.get(i)).setRoomName("Bedroom");
                // A null or empty network name falls back to the SSID of the current Wi-Fi connection
                // with its quotes removed, e.g. "\"HomeNet\"" becomes "HomeNet".
                if(((AcStatus)activity.roomList.get(i)).getNetworkName() == null || "".equals(((AcStatus)activity.roomList.get(i)).getNetworkName()))
                {
                    // Each device without a network name receives the SSID of the same current
                    // connection.
                    String s = activity.wifiManager.getConnectionInfo().getSSID();
                    // Only the quote characters are stripped, so an SSID without quotes passes
                    // through unchanged.
                    s = s.replace("\"", "");
                    ((AcStatus)activity.roomList.get(i)).setNetworkName(s);
                }
            }

            // One room: its views come from one_room, and every tap on the room area opens the
            // same device.
            if(activity.roomList.size() == 1)
            {
                // Points currentAirConditioner at the only room, since the loop may have left it
                // on a skipped device. The listeners below capture this object.
                activity.currentAirConditioner = (AcStatus)activity.roomList.get(0);
                // Cancelled before the layout swap. Only the branches that show rooms cancel it.
                activity.progressDialog.cancel();
                // Views must be looked up after this call, because fields set by an earlier
                // rebuild point into the replaced hierarchy.
                activity.setContentView(R.layout.one_room);
                activity.roomSwitch = (SwitchButton)activity.findViewById(R.id.oneroom_switchButton);
                activity.tempText1 = (TextView)activity.findViewById(R.id.temperaturetext);
                activity.modeImage = (ImageView)activity.findViewById(R.id.roommodelview);
                activity.roomImage = (ImageView)activity.findViewById(R.id.imgRoom);
                activity.roomModeText = (TextView)activity.findViewById(R.id.modelview);
                activity.roomNameText = (TextView)activity.findViewById(R.id.roomnameview);
                activity.refreshButton = (Button)activity.findViewById(R.id.btnRefresh);
                activity.contentLayout = (LinearLayout)activity.findViewById(R.id.oneroomlayout);
                activity.refreshButton.setOnClickListener(new RefreshClickListener(activity));
                activity.editButton = (Button)activity.findViewById(R.id.btnEditRoom);
                // The temperature is drawn first; the color calls below then recolor tempText1 by
                // power state.
                RoomInfoActivity.showTemperature(activity.tempText1, activity.currentAirConditioner);
                // The filter above guarantees a non-null getCurrent(). The mode code chooses the
                // icon and label.
                int i = activity.currentAirConditioner.getCurrent().getMode();
                // The name text is set before fitTextSize runs on it below.
                activity.roomNameText.setText(activity.currentAirConditioner.getRoomName());
                // getPowerState() == 128 (power on) shows blue text and *_on icons. Any other
                // value gets gray text and *_off icons. The same value sets the switch below.
                if(activity.currentAirConditioner.getPowerState() == 128)
                {
                    RoomInfoActivity.applyTextColor(activity, activity.roomNameText, R.color.light_blue);
                    RoomInfoActivity.applyTextColor(activity, activity.roomModeText, R.color.light_blue);
                    RoomInfoActivity.applyTextColor(activity, activity.tempText1, R.color.light_blue);
                    RoomInfoActivity.fitTextSize(activity.roomNameText);
                    // Mode codes map 0 to auto, 32 to drying, 16 to cool, 64 to hot and 48 to fan,
                    // each with an _on icon. Any other code leaves the icon and label as the
                    // layout inflated them.
                    switch(i)
                    {
                    case 0:
                        activity.modeImage.setImageResource(R.drawable.model_auto_on);
                        activity.roomModeText.setText(R.string.model_auto);
                        break;
                    case 32:
                        activity.modeImage.setImageResource(R.drawable.model_drying_on);
                        activity.roomModeText.setText(R.string.model_dehumidify);
                        break;
                    case 16:
                        activity.modeImage.setImageResource(R.drawable.model_cool_on);
                        activity.roomModeText.setText(R.string.cool_model);
                        break;
                    case 64:
                        activity.modeImage.setImageResource(R.drawable.model_hot_on);
                        activity.roomModeText.setText(R.string.model_hot);
                        break;
                    case 48:
                        activity.modeImage.setImageResource(R.drawable.model_fan_on);
                        activity.roomModeText.setText(R.string.model_blow);
                        break;
                    }
                } else
                {
                    RoomInfoActivity.applyTextColor(activity, activity.roomNameText, R.color.gray);
                    RoomInfoActivity.applyTextColor(activity, activity.roomModeText, R.color.gray);
                    RoomInfoActivity.applyTextColor(activity, activity.tempText1, R.color.gray);
                    RoomInfoActivity.fitTextSize(activity.roomNameText);
                    // Same mode mapping with _off icons. The default case changes nothing, just as
                    // an unmatched code does in the switch above.
                    switch(i)
                    {
                    default:
                        break;
                    case 0:
                        activity.modeImage.setImageResource(R.drawable.model_auto_off);
                        activity.roomModeText.setText(R.string.model_auto);
                        break;
                    case 32:
                        activity.modeImage.setImageResource(R.drawable.model_drying_off);
                        activity.roomModeText.setText(R.string.model_dehumidify);
                        break;
                    case 16:
                        activity.modeImage.setImageResource(R.drawable.model_cool_off);
                        activity.roomModeText.setText(R.string.cool_model);
                        break;
                    case 64:
                        activity.modeImage.setImageResource(R.drawable.model_hot_off);
                        activity.roomModeText.setText(R.string.model_hot);
                        break;
                    case 48:
                        activity.modeImage.setImageResource(R.drawable.model_fan_off);
                        activity.roomModeText.setText(R.string.model_blow);
                        break;
                    }
                }
                RoomInfoActivity.showRoomImage(activity, activity.currentAirConditioner, activity.roomImage);
                activity.roomSwitch.setStateFromValue(activity.currentAirConditioner.getPowerState());
                // All listeners below receive this one device object. The three
                // ConnectClickListener targets cover the picture, the whole content area and the
                // mode icon.
                activity.roomSwitch.setListener(new DeviceToggleCallback(activity, activity.currentAirConditioner));
                activity.roomImage.setOnClickListener(new ConnectClickListener(activity, activity.currentAirConditioner));
                activity.contentLayout.setOnClickListener(new ConnectClickListener(activity, activity.currentAirConditioner));
                activity.modeImage.setOnClickListener(new ConnectClickListener(activity, activity.currentAirConditioner));
                // The edit button gets the device and RoomLayoutType.ONE, whereas the two-room and
                // list branches pass null and their own type.
                activity.editButton.setOnClickListener(new RoomEditButtonListener(activity, activity.currentAirConditioner, RoomLayoutType.ONE));
                return;
            }
            // Two rooms: each room gets its own views, switch and listeners, wired the same way as
            // in the one-room case.
            if(activity.roomList.size() == 2)
            {
                activity.progressDialog.cancel();
                activity.setContentView(R.layout.two_room);
                // ac1 and ac2 follow roomList order, so the map's iteration order decides which
                // room sits in the top layout and which in the bottom.
                AcStatus ac1 = (AcStatus)activity.roomList.get(0);
                AcStatus ac2 = (AcStatus)activity.roomList.get(1);
                // allOnText and allOffText hold the all-on and all-off labels (text_all_on and
                // text_all_off).
                activity.allOnText = (TextView)activity.findViewById(R.id.text_all_on);
                activity.allOffText = (TextView)activity.findViewById(R.id.text_all_off);
                activity.refreshButton = (Button)activity.findViewById(R.id.btnRefresh);
                activity.editButton = (Button)activity.findViewById(R.id.btnEditRoom);
                // Refresh and edit carry RoomLayoutType.TWO, and the edit listener gets null
                // instead of a device.
                activity.refreshButton.setOnClickListener(new RefreshClickListener(activity, RoomLayoutType.TWO));
                activity.editButton.setOnClickListener(new RoomEditButtonListener(activity, null, RoomLayoutType.TWO));
                // Both listeners reread the session map on click. They therefore act on every
                // device there, including any left out of roomList for lacking a current state.
                activity.allOnText.setOnClickListener(new TurnOnAllClickListener(activity));
                activity.allOffText.setOnClickListener(new TurnOffAllClickListener(activity));
                // topLayout is the first room's container; like that room's picture and mode icon,
                // it opens ac1 on tap.
                activity.topLayout = (LinearLayout)activity.findViewById(R.id.linely_first_room);
                // For the first room, firstNameText holds its name, firstModeText its mode text and tempText2
                // its temperature.
                activity.firstNameText = (TextView)activity.findViewById(R.id.first_room_name_text);
                activity.firstRoomImage = (ImageView)activity.findViewById(R.id.first_room_img);
                activity.firstModeText = (TextView)activity.findViewById(R.id.first_room_model_text);
                activity.firstModeImage = (ImageView)activity.findViewById(R.id.first_room_model_img);
                activity.tempText2 = (TextView)activity.findViewById(R.id.first_room_temp_text);
                activity.firstSwitch = (SwitchButton)activity.findViewById(R.id.first_room_switch);
                // The first switch reflects ac1's power value and toggles only ac1.
                activity.firstSwitch.setStateFromValue(ac1.getPowerState());
                activity.firstSwitch.setListener(new DeviceToggleCallback(activity, ac1));
                activity.firstNameText.setText(ac1.getRoomName());
                activity.topLayout.setOnClickListener(new ConnectClickListener(activity, ac1));
                activity.firstRoomImage.setOnClickListener(new ConnectClickListener(activity, ac1));
                activity.firstModeImage.setOnClickListener(new ConnectClickListener(activity, ac1));
                // j holds ac1's mode here and is reused for ac2 further down.
                int j = ac1.getCurrent().getMode();
                // Same 128 check as in the one-room case, now coloring the first room's three
                // texts.
                if(ac1.getPowerState() == 128)
                {
                    RoomInfoActivity.applyTextColor(activity, activity.firstNameText, R.color.light_blue);
                    RoomInfoActivity.applyTextColor(activity, activity.firstModeText, R.color.light_blue);
                    RoomInfoActivity.applyTextColor(activity, activity.tempText2, R.color.light_blue);
                    RoomInfoActivity.fitTextSize(activity.firstNameText);
                    // Mode codes map as in the one-room branch. An unmatched code leaves the first
                    // room's icon and label unchanged.
                    switch(j)
                    {
                    case 0:
                        activity.firstModeImage.setImageResource(R.drawable.model_auto_on);
                        activity.firstModeText.setText(R.string.model_auto);
                        break;
                    case 32:
                        activity.firstModeImage.setImageResource(R.drawable.model_drying_on);
                        activity.firstModeText.setText(R.string.model_dehumidify);
                        break;
                    case 16:
                        activity.firstModeImage.setImageResource(R.drawable.model_cool_on);
                        activity.firstModeText.setText(R.string.cool_model);
                        break;
                    case 64:
                        activity.firstModeImage.setImageResource(R.drawable.model_hot_on);
                        activity.firstModeText.setText(R.string.model_hot);
                        break;
                    case 48:
                        activity.firstModeImage.setImageResource(R.drawable.model_fan_on);
                        activity.firstModeText.setText(R.string.model_blow);
                        break;
                    }
                } else
                {
                    RoomInfoActivity.applyTextColor(activity, activity.firstNameText, R.color.gray);
                    RoomInfoActivity.applyTextColor(activity, activity.firstModeText, R.color.gray);
                    RoomInfoActivity.applyTextColor(activity, activity.tempText2, R.color.gray);
                    RoomInfoActivity.fitTextSize(activity.firstNameText);
                    switch(j)
                    {
                    default:
                        break;
                    case 0:
                        activity.firstModeImage.setImageResource(R.drawable.model_auto_off);
                        activity.firstModeText.setText(R.string.model_auto);
                        break;
                    case 32:
                        activity.firstModeImage.setImageResource(R.drawable.model_drying_off);
                        activity.firstModeText.setText(R.string.model_dehumidify);
                        break;
                    case 16:
                        activity.firstModeImage.setImageResource(R.drawable.model_cool_off);
                        activity.firstModeText.setText(R.string.cool_model);
                        break;
                    case 64:
                        activity.firstModeImage.setImageResource(R.drawable.model_hot_off);
                        activity.firstModeText.setText(R.string.model_hot);
                        break;
                    case 48:
                        activity.firstModeImage.setImageResource(R.drawable.model_fan_off);
                        activity.firstModeText.setText(R.string.model_blow);
                        break;
                    }
                }
                // The image and temperature are filled after the mode block; the second room is
                // then built the same way.
                RoomInfoActivity.showRoomImage(activity, ac1, activity.firstRoomImage);
                RoomInfoActivity.showTemperature(activity.tempText2, ac1);
                // Second room: the same sequence as the first, reading ac2 and writing the
                // second-room fields.
                activity.bottomLayout = (LinearLayout)activity.findViewById(R.id.linely_second_room);
                // For the second room, secondNameText holds its name, secondModeText its mode text and secondTempText
                // its temperature.
                activity.secondNameText = (TextView)activity.findViewById(R.id.second_room_name_text);
                activity.secondRoomImage = (ImageView)activity.findViewById(R.id.second_room_img);
                activity.secondModeText = (TextView)activity.findViewById(R.id.second_room_model_text);
                activity.secondModeImage = (ImageView)activity.findViewById(R.id.second_room_model_img);
                activity.secondTempText = (TextView)activity.findViewById(R.id.second_room_temp_text);
                activity.secondSwitch = (SwitchButton)activity.findViewById(R.id.second_room_switch);
                activity.secondSwitch.setStateFromValue(ac2.getPowerState());
                activity.secondSwitch.setListener(new DeviceToggleCallback(activity, ac2));
                activity.secondNameText.setText(ac2.getRoomName());
                activity.bottomLayout.setOnClickListener(new ConnectClickListener(activity, ac2));
                activity.secondRoomImage.setOnClickListener(new ConnectClickListener(activity, ac2));
                activity.secondModeImage.setOnClickListener(new ConnectClickListener(activity, ac2));
                j = ac2.getCurrent().getMode();
                // The second room is colored by its own power value, independent of the first.
                if(ac2.getPowerState() == 128)
                {
                    RoomInfoActivity.applyTextColor(activity, activity.secondNameText, R.color.light_blue);
                    RoomInfoActivity.applyTextColor(activity, activity.secondModeText, R.color.light_blue);
                    RoomInfoActivity.applyTextColor(activity, activity.secondTempText, R.color.light_blue);
                    RoomInfoActivity.fitTextSize(activity.secondNameText);
                    switch(j)
                    {
                    case 0:
                        activity.secondModeImage.setImageResource(R.drawable.model_auto_on);
                        activity.secondModeText.setText(R.string.model_auto);
                        break;
                    case 32:
                        activity.secondModeImage.setImageResource(R.drawable.model_drying_on);
                        activity.secondModeText.setText(R.string.model_dehumidify);
                        break;
                    case 16:
                        activity.secondModeImage.setImageResource(R.drawable.model_cool_on);
                        activity.secondModeText.setText(R.string.cool_model);
                        break;
                    case 64:
                        activity.secondModeImage.setImageResource(R.drawable.model_hot_on);
                        activity.secondModeText.setText(R.string.model_hot);
                        break;
                    case 48:
                        activity.secondModeImage.setImageResource(R.drawable.model_fan_on);
                        activity.secondModeText.setText(R.string.model_blow);
                        break;
                    }
                } else
                {
                    RoomInfoActivity.applyTextColor(activity, activity.secondNameText, R.color.gray);
                    RoomInfoActivity.applyTextColor(activity, activity.secondModeText, R.color.gray);
                    RoomInfoActivity.applyTextColor(activity, activity.secondTempText, R.color.gray);
                    RoomInfoActivity.fitTextSize(activity.secondNameText);
                    switch(j)
                    {
                    default:
                        break;
                    case 0:
                        activity.secondModeImage.setImageResource(R.drawable.model_auto_off);
                        activity.secondModeText.setText(R.string.model_auto);
                        break;
                    case 32:
                        activity.secondModeImage.setImageResource(R.drawable.model_drying_off);
                        activity.secondModeText.setText(R.string.model_dehumidify);
                        break;
                    case 16:
                        activity.secondModeImage.setImageResource(R.drawable.model_cool_off);
                        activity.secondModeText.setText(R.string.cool_model);
                        break;
                    case 64:
                        activity.secondModeImage.setImageResource(R.drawable.model_hot_off);
                        activity.secondModeText.setText(R.string.model_hot);
                        break;
                    case 48:
                        activity.secondModeImage.setImageResource(R.drawable.model_fan_off);
                        activity.secondModeText.setText(R.string.model_blow);
                        break;
                    }
                }
                RoomInfoActivity.showRoomImage(activity, ac2, activity.secondRoomImage);
                // applyLayout runs with TWO once both rooms are filled, before the second
                // temperature is drawn.
                RoomInfoActivity.applyLayout(activity, RoomLayoutType.TWO);
                RoomInfoActivity.showTemperature(activity.secondTempText, ac2);
                return;
            }
            // More than two rooms: rows go through an adapter into the ACList instead of fixed
            // views.
            if(activity.roomList.size() > 2)
            {
                activity.progressDialog.cancel();
                activity.setContentView(R.layout.more_room);
                activity.acList = (ACList)activity.findViewById(R.id.myList1);
                activity.refreshButton = (Button)activity.findViewById(R.id.btnRefresh);
                activity.editButton = (Button)activity.findViewById(R.id.btnEditRoom);
                activity.refreshButton.setOnClickListener(new RefreshClickListener(activity, RoomLayoutType.MORE));
                activity.editButton.setOnClickListener(new RoomEditButtonListener(activity, null, RoomLayoutType.MORE));
                activity.allOnText = (TextView)activity.findViewById(R.id.text_all_on);
                activity.allOffText = (TextView)activity.findViewById(R.id.text_all_off);
                activity.allOnText.setOnClickListener(new TurnOnAllClickListener(activity));
                activity.allOffText.setOnClickListener(new TurnOffAllClickListener(activity));
                // Only this branch calls updateButtonLabels; the two-room branch binds the same
                // all-on and all-off views without it.
                activity.updateButtonLabels();
                // rooms is a new ArrayList wrapping what buildRoomItems returns for roomList.
                // list1 below refers to that same list, and RoomItemClickListener reads taps from
                // it.
                activity.rooms = new ArrayList(RoomInfoActivity.buildRoomItems(activity, activity.roomList));
                List list1 = activity.rooms;
                // Keys and view ids are parallel arrays: entry i of each pairs up, for example
                // "acName" with room_name_text and "acIp" with ac_ip. Both arrays need the same
                // length and order.
                String as[] = {
                    "edtRoomBg", "roomImg", "acName", "modelImg", "modelText", "temp", "temptype", "acIp"
                };
                int ai[] = {
                    R.id.img_more_room_bg, R.id.room_img, R.id.room_name_text, R.id.model_img, R.id.model_text, R.id.temp_num_text, R.id.temp_uint_text, R.id.ac_ip
                };
                DeviceListAdapter devicelistadapter = new DeviceListAdapter(activity, list1, as, ai);
                // Bitmap values go into ImageViews through BitmapViewBinder; every other value is
                // left to the adapter's default binding.
                devicelistadapter.setViewBinder(new BitmapViewBinder(this));
                activity.acList.setAdapter(devicelistadapter);
                // listPosition is the list position to restore, so a position saved by
                // ScrollToPositionRunnable carries over into this rebuild.
                activity.acList.setSelectionFromTop(activity.listPosition, 0);
                // Fresh listeners are made on each rebuild. The new ListScrollListener starts at
                // position zero, while the saved listPosition lives on the activity.
                activity.acList.setOnItemClickListener(new RoomItemClickListener(this));
                activity.acList.setOnScrollListener(new ListScrollListener(activity));
                // After the empty check, the three size branches cover every count, so a 0x21
                // message never leaves the screen without a layout.
                return;
            }
        }
    }
}
