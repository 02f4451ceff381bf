package com.talveren.activity;

import android.os.CountDownTimer;

final class FunctionPowerDelayTimer extends CountDownTimer {
    final FunctionSuperStrongToggleListener owner;

    /**
     * One-shot 50 ms delay. It sends with sendControlFrame rather than the sendData the listener
     * uses.
     */
    FunctionPowerDelayTimer(FunctionSuperStrongToggleListener owner) {
        super(50L, 50L);
        this.owner = owner;
    }

    public final void onFinish() {
        owner.activity.deviceState.getCurrent().setSuperStrong(1);
        owner.activity.deviceState.setTimeout(0);
        owner.activity.controlClient.sendControlFrame(owner.activity.deviceState);
    }

    public final void onTick(long millisUntilFinished) {
    }
}
