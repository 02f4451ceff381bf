/*
 * Fades the dehumidify blobs for the DehumidifyView that owns it. Every 60 ms it lowers blob3Alpha
 * by 10 until it reaches zero, then lowers blob2Alpha the same way; each step also dims backAlpha
 * by 2 and requests a redraw. Starting from 250, each phase takes 25 steps, about 1.5 s, and
 * backAlpha ends at 150.
 */
package com.talveren.animation;

final class DehumidifyAnimator implements Runnable {

    final DehumidifyView owner;

    DehumidifyAnimator(DehumidifyView dehumidifyView) {
        owner = dehumidifyView;
    }

    @Override
    public final void run() {
        while (owner.blob3Alpha > 0) {
            try {
                owner.blob3Alpha = owner.blob3Alpha - 10;
                owner.backAlpha = owner.backAlpha - 2;
                owner.postInvalidate();
                Thread.sleep(60);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        while (owner.blob3Alpha <= 0 && owner.blob2Alpha > 0) {
            owner.blob2Alpha = owner.blob2Alpha - 10;
            owner.backAlpha = owner.backAlpha - 2;
            owner.postInvalidate();
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
