/*
 * Opens LoopHoleActivity from the function screen whenever its view is clicked.
 */
package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class FunctionLoopHoleClickListener implements View.OnClickListener {
    final FunctionActivity activity;

    FunctionLoopHoleClickListener(FunctionActivity activity) {
        this.activity = activity;
    }

    /**
     * Unconditional; power and mode are not checked before the screen opens.
     */
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, LoopHoleActivity.class);
        activity.startActivity(intent);
    }
}
