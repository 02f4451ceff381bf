/*
 * Background loop that animates StatusBar through fields it shares with it: scrollOffset steps
 * from 0 to one pixel short of a row every 10 ms, then returns to 0 as swapCount advances by one
 * modulo itemCount. Interrupting the thread ends the loop with the offset reset.
 */
package com.talveren.widget;

/**
 * Auto-scroll of StatusBar: every two seconds the rows slide up by one row height, then the row
 * order rotates by one. dispatchDraw redraws continuously, so no invalidate is needed here.
 */
final class AutoScrollRunnable implements Runnable {
	final StatusBar statusBar;

	AutoScrollRunnable(StatusBar statusBar) {
		this.statusBar = statusBar;
	}

	@Override
	public final void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				Thread.sleep(2000);
				for (int i = 0; i < statusBar.itemHeight; i++) {
					statusBar.scrollOffset = -i;
					Thread.sleep(10);
				}
				statusBar.scrollOffset = 0;
				statusBar.swapCount = (statusBar.swapCount + 1) % statusBar.itemCount;
			}
		} catch (InterruptedException e) {
			statusBar.scrollOffset = 0;
		}
	}
}
