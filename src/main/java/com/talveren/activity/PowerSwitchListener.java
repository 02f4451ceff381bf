package com.talveren.activity;

import com.talveren.g_life.R;
import com.talveren.widget.OnCheckListener;

final class PowerSwitchListener
    implements OnCheckListener
{

    final ModelControlActivity activity;

    PowerSwitchListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    /**
     * Both branches end with one sendData, so the new power state is sent even if nothing else
     * changed.
     */
    @Override
    public final void onToggle(boolean on)
    {
        if (on)
        {
            // PowerState 128 marks the unit on; MenuClickListener opens the swing and advanced
            // screens only at 128.
            this.activity.airConditionerSetting.setPowerState(128);
            this.activity.unhandledText.setVisibility(8);
            this.activity.statusBar.setVisibility(0);
            this.activity.menuAdvanceButton.setBackgroundResource(R.drawable.advance_selector);
            this.activity.menuBlowButton.setBackgroundResource(R.drawable.blow_selector);
            this.activity.windSpeedText1.setVisibility(0);
            // Switching on in heat mode (64) also sets assistHeatOff 0 and autoAssistHeat 128.
            if (this.activity.airConditionerSetting.getCurrent().getMode() == 64)
            {
                this.activity.airConditionerSetting.setAssistHeatOff(0);
                this.activity.airConditionerSetting.setAutoAssistHeat(128);
            }
        } else
        {
            // Switching off zeroes airValve, length, retries, sleep and health and sets assistHeatOff 8
            // before the frame is sent.
            this.activity.airConditionerSetting.setPowerState(0);
            this.activity.windSpeedText1.setVisibility(8);
            this.activity.airConditionerSetting.setAirValve(0);
            this.activity.airConditionerSetting.setLength(0);
            this.activity.airConditionerSetting.setRetries(0);
            this.activity.airConditionerSetting.getCurrent().setSleep(0);
            this.activity.airConditionerSetting.setHealth(0);
            this.activity.airConditionerSetting.setAssistHeatOff(8);
            this.activity.unhandledText.setVisibility(0);
            this.activity.statusBar.setVisibility(8);
            this.activity.menuAdvanceButton.setBackgroundResource(R.drawable.advanced_off);
            this.activity.menuBlowButton.setBackgroundResource(R.drawable.swept_off);
            this.activity.hideWindSpeedPanel();
        }
        this.activity.controller.sendData(this.activity.airConditionerSetting);
    }
}
