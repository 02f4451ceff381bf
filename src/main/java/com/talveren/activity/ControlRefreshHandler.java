/*
 * Redraws the model control screen from the device entry stored under the application's current
 * address, driven by messages whose what is 64. One pass sets the degree icon, status bar, room
 * name and power switch. It then sets the mode text and animation, the temperature wheel, the wind
 * speed, and finally the on/off look of the menu. lastModel, kept on the activity, remembers the
 * previous pass's mode so the animation is swapped only when the mode changes.
 */
package com.talveren.activity;

import android.os.Handler;
import android.os.Message;

import com.talveren.animation.BrightDotView;
import com.talveren.animation.DehumidifyView;
import com.talveren.animation.MapleLeafView;
import com.talveren.animation.SnowView;
import com.talveren.animation.SunAnimView;
import com.talveren.device.AcStatus;
import com.talveren.g_life.R;
import com.talveren.widget.StatusAdapter;

/**
 * Rebuilds the control panel from the current device entry when a 64 message arrives; other
 * message codes are ignored.
 */
final class ControlRefreshHandler extends Handler
{

    final ModelControlActivity activity;

    ControlRefreshHandler(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    /**
     * ServiceBroadcastReceiver calls this directly rather than posting, so it runs synchronously
     * on the caller's thread, which must be one where views may be touched.
     */
    @Override
    public final void handleMessage(Message message)
    {
        // The base Handler.handleMessage does nothing, so this call has no effect on the refresh.
        super.handleMessage(message);
        activity.app.getSessionMap().get(activity.app.getAddress());
        // 64: the device state was updated, refresh the whole panel
        if (message.what == 64)
        {
            // The map must hold an AcStatus for the current address; every value set below is read
            // from this one object.
            AcStatus acstatus1 = (AcStatus)activity.app.getSessionMap().get(activity.app.getAddress());
            // Temperature unit 0 selects the plain degree icon; any other value selects the highlighted one.
            if (acstatus1.getCurrent().getTemperatureUnit() == 0)
                activity.degreeImage.setImageResource(R.drawable.degree);
            else
                activity.degreeImage.setImageResource(R.drawable.degree_click);
            // A new adapter is built on every refresh so the status bar reflects this device
            // object.
            activity.statusAdapter = new StatusAdapter(activity, acstatus1);
            // Setting the freshly built adapter replaces the one from the previous pass.
            activity.statusBar.setAdapter(activity.statusAdapter);
            activity.statusBar.resetScroll();
            activity.roomNameView.setText(acstatus1.getRoomName());
            // The switch state takes powerState directly; PowerSwitchListener writes 128 for on and
            // 0 for off.
            activity.powerSwitch.setStateFromValue(acstatus1.getPowerState());
            // mode codes: 0 auto, 16 cool, 32 dehumidify, 48 blow, 64 heat
            if (activity.lastModel != acstatus1.getCurrent().getMode())
                switch (acstatus1.getCurrent().getMode())
                {
                // The animation is rebuilt only when the mode differs from lastModel; each case
                // empties animationLayout first so exactly one animation view remains.
                case 32:
                    // Reached only when the mode differs from the previous pass; e.g. two messages
                    // in mode 16 build SnowView on the first and skip the switch on the second.
                    activity.animationLayout.removeAllViews();
                    activity.modelText.setText(R.string.model_dehumidify);
                    activity.temperatureLayout.setVisibility(0);
                    activity.animationLayout.addView(new DehumidifyView(activity));
                    // Non-auto modes hide autoImage with INVISIBLE (4), keeping its space, while
                    // temperatureLayout moves between VISIBLE (0) and GONE (8).
                    activity.autoImage.setVisibility(4);
                    break;

                case 16:
                    activity.animationLayout.removeAllViews();
                    activity.modelText.setText(R.string.cool_model);
                    activity.temperatureLayout.setVisibility(0);
                    activity.animationLayout.addView(new SnowView(activity));
                    activity.autoImage.setVisibility(4);
                    break;

                case 48:
                    activity.animationLayout.removeAllViews();
                    activity.modelText.setText(R.string.model_blow);
                    activity.temperatureLayout.setVisibility(0);
                    activity.animationLayout.addView(new MapleLeafView(activity));
                    activity.autoImage.setVisibility(4);
                    break;

                case 64:
                    activity.animationLayout.removeAllViews();
                    activity.modelText.setText(R.string.model_hot);
                    activity.temperatureLayout.setVisibility(0);
                    activity.animationLayout.addView(new SunAnimView(activity));
                    activity.autoImage.setVisibility(4);
                    break;

                case 0:
                    activity.animationLayout.removeAllViews();
                    activity.modelText.setText(R.string.model_auto);
                    // Auto mode has no target temperature, so both the temperature layout and the
                    // wheel are gone.
                    activity.temperatureLayout.setVisibility(8);
                    activity.temperatureWheel.setVisibility(8);
                    activity.animationLayout.addView(new BrightDotView(activity));
                    // Auto is the only mode in which the switch shows autoImage; the other four
                    // set it invisible.
                    activity.autoImage.setVisibility(0);
                    break;

                // An unknown mode keeps the previous animation and text, yet lastModel is still
                // updated below.
                default:
                    break;
                }
            // Stored after the switch so the comparison above sees the previous pass. An unknown
            // mode is stored too, so returning to a known mode afterwards rebuilds its animation,
            // e.g. 16, then 80, then 16 builds SnowView twice.
            activity.lastModel = acstatus1.getCurrent().getMode();
            // The temperature list follows the temperatureUnit value, the same flag DegreeLongClickListener
            // toggles between 0 and 128.
            activity.loadTemperatureList(acstatus1.getCurrent().getTemperatureUnit());
            // In mode 0 the wheel position is left untouched and only autoImage is refreshed.
            if (acstatus1.getCurrent().getMode() != 0)
            {
                // The lookup matches the String.valueOf text of the target, so list entries must
                // be written the same way; no match gives -1.
                activity.temperatureWheel.setCurrentItem(activity.temperatureList.indexOf(String.valueOf(acstatus1.getCurrent().getTargetTemp())));
                // wheelExpanded is passed through as it is; this handler never changes it.
                activity.showTemperature(acstatus1.getCurrent().getTargetTemp(), activity.wheelExpanded);
            } else
            {
                // Repeats the switch's setting because the switch is skipped when the mode is
                // unchanged, so every pass in auto mode ends with autoImage visible.
                activity.autoImage.setVisibility(0);
            }
            // Set on every pass so that only the superStrong 1 branch has to replace it.
            activity.windSpeedButton.setLevel(acstatus1.getCurrent().getSpeed());
            // SuperStrong 1 is the super-strong flag set by WindSpeedListener; it overrides the stored
            // speed with level 16.
            if (acstatus1.getCurrent().getSuperStrong() == 1)
            {
                activity.windSpeedButton.setLevel(16);
                activity.windSpeedText2.setText(R.string.superstrong);
                activity.windSpeedText1.setText(R.string.superstrong);
            } else
            {
                // When superStrong is not 1, the labels come from updateWindSpeedText instead of
                // being set here.
                activity.updateWindSpeedText();
            }
            // PowerState 0 means the unit is off: status bar gone, swing and advanced menu entries
            // drawn disabled.
            if (acstatus1.getPowerState() == 0)
            {
                activity.hideWindSpeedPanel();
                // unhandledText and statusBar swap places: off shows the text and hides the bar,
                // and the on branch below does the reverse.
                activity.unhandledText.setVisibility(0);
                activity.statusBar.setVisibility(8);
                activity.windSpeedText1.setVisibility(8);
                activity.menuAdvanceButton.setBackgroundResource(R.drawable.advanced_off);
                activity.menuBlowButton.setBackgroundResource(R.drawable.swept_off);
            } else
            {
                // On restores the selector backgrounds in place of the advanced_off and swept_off
                // images.
                activity.statusBar.setVisibility(0);
                activity.unhandledText.setVisibility(8);
                activity.menuAdvanceButton.setBackgroundResource(R.drawable.advance_selector);
                activity.menuBlowButton.setBackgroundResource(R.drawable.blow_selector);
                // The two speed labels are kept mutually exclusive.
                if (activity.windSpeedText2.getVisibility() == 0)
                    activity.windSpeedText1.setVisibility(8);
                else
                    activity.windSpeedText1.setVisibility(0);
            }
        }
    }
}
