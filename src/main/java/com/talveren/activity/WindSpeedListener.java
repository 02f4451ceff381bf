package com.talveren.activity;

import android.util.Log;
import android.widget.Toast;

import com.talveren.g_life.R;
import com.talveren.widget.IntValueListener;

/**
 * Applies a chosen fan level to the current setting and sends it only when speed or super strong changed.
 */
final class WindSpeedListener
    implements IntValueListener
{

    final ModelControlActivity activity;

    WindSpeedListener(ModelControlActivity modelcontrolactivity)
    {
        this.activity = modelcontrolactivity;
    }

    @Override
    public final void onValueChanged(int level)
    {
        // Speed and superStrong are captured before any change so the send below happens only on a real
        // change.
        int oldSpeed = this.activity.airConditionerSetting.getCurrent().getSpeed();
        int oldPower = this.activity.airConditionerSetting.getCurrent().getSuperStrong();
        // Dehumidify, checked via lastModel rather than the setting's mode, forbids speed changes:
        // the button snaps to 1 and nothing is sent.
        if (this.activity.lastModel == 32)
        {
            this.activity.toast = Toast.makeText(this.activity, R.string.wind_speed_warning, Toast.LENGTH_SHORT);
            this.activity.windSpeedButton.setLevel(1);
            this.activity.toast.show();
        } else
        {
            // 16 is the super-strong level, only allowed in heat (64) and cool (16) modes
            if (16 == level)
            {
                // Outside heat and cool, level 16 is refused: the button returns to the stored
                // speed, which stays unchanged.
                if (this.activity.airConditionerSetting.getCurrent().getMode() == 64 || this.activity.airConditionerSetting.getCurrent().getMode() == 16)
                {
                    this.activity.airConditionerSetting.getCurrent().setSuperStrong(1);
                } else
                {
                    this.activity.windSpeedButton.setLevel(this.activity.airConditionerSetting.getCurrent().getSpeed());
                    this.activity.toast = Toast.makeText(this.activity, R.string.wind_speed_super_warning, Toast.LENGTH_SHORT);
                    this.activity.toast.show();
                }
            } else
            {
                this.activity.airConditionerSetting.getCurrent().setSpeed(level);
            }
            this.activity.updateWindSpeedText();
            if (level != 16 || this.activity.airConditionerSetting.getCurrent().getMode() == 64 || this.activity.airConditionerSetting.getCurrent().getMode() == 16)
                this.activity.airConditionerSetting.getCurrent().setFanLevel(ModelControlActivity.toFanLevel(level));
            // Any level other than 16, or 16 outside heat and cool, clears the super-strong flag.
            if (level == 16 && (this.activity.airConditionerSetting.getCurrent().getMode() == 64 || this.activity.airConditionerSetting.getCurrent().getMode() == 16))
                this.activity.airConditionerSetting.getCurrent().setSuperStrong(1);
            else
                this.activity.airConditionerSetting.getCurrent().setSuperStrong(0);
            Log.e("", (new StringBuilder("当前是否静音")).append(this.activity.airConditionerSetting.getLength()).toString());
            // Example: stored speed 2, superStrong 0, user picks 16 in cool mode; speed stays 2, superStrong
            // becomes 1, so a frame is sent.
            if (oldSpeed != this.activity.airConditionerSetting.getCurrent().getSpeed() || oldPower != this.activity.airConditionerSetting.getCurrent().getSuperStrong())
            {
                // A timeout of 1 is cleared and sent with sendControlFrame before the main control
                // frame.
                if (this.activity.airConditionerSetting.getTimeout() == 1)
                {
                    this.activity.toast = Toast.makeText(this.activity, R.string.windowspeed_warning_noise_content, Toast.LENGTH_SHORT);
                    this.activity.airConditionerSetting.setTimeout(0);
                    this.activity.controller.sendControlFrame(this.activity.airConditionerSetting);
                    this.activity.toast.show();
                }
                // A nonzero length is reset to 0, with a toast, so the frame below carries 0.
                if (this.activity.airConditionerSetting.getLength() != 0)
                {
                    this.activity.toast = Toast.makeText(this.activity, R.string.windowspeed_warning_silent_content, Toast.LENGTH_SHORT);
                    this.activity.airConditionerSetting.setLength(0);
                    this.activity.toast.show();
                }
                this.activity.controller.sendData(this.activity.airConditionerSetting);
            }
        }
    }
}
