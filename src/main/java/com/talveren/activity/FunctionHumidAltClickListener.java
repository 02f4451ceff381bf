package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class FunctionHumidAltClickListener implements View.OnClickListener {
    final FunctionActivity activity;

    FunctionHumidAltClickListener(FunctionActivity activity) {
        this.activity = activity;
    }

    /**
     * Same gate as FunctionHumidClickListener, for a second view: blocked only when mode is 32 and
     * power state is non-zero.
     */
    public final void onClick(View v) {
        if (activity.deviceState.getCurrent().getMode() != 32 || activity.deviceState.getPowerState() == 0) {
            Intent intent = new Intent();
            intent.setClass(activity, HumidAddActivity.class);
            activity.startActivity(intent);
        }
    }
}
