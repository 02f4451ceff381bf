package com.talveren.activity;

import android.content.Intent;
import android.view.View;

final class FunctionSilentClickListener implements View.OnClickListener {
    final FunctionActivity activity;

    FunctionSilentClickListener(FunctionActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens SilentActivity only when frame size is 128; other sizes ignore the click.
     */
    public final void onClick(View v) {
        if (activity.deviceState.getFrameSize() == 128) {
            Intent intent = new Intent();
            intent.setClass(activity, SilentActivity.class);
            activity.startActivity(intent);
        }
    }
}
