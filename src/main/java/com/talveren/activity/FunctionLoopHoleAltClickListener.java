/*
 * Opens LoopHoleActivity from a second view on the function screen.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class FunctionLoopHoleAltClickListener implements View.OnClickListener {
    final FunctionActivity activity;

    FunctionLoopHoleAltClickListener(FunctionActivity activity) {
        this.activity = activity;
    }

    /**
     * No device-state gate, unlike the humidify and silent listeners, so the screen opens in any
     * state.
     */
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, LoopHoleActivity.class);
        activity.startActivity(intent);
    }
}
