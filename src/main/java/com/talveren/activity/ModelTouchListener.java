/*
 * Touch handler for the mode buttons: on release it shows the chosen button's label as the mode
 * text, hides the mode list and lets the activity apply the mode.
 */
package com.talveren.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * 模式选择按钮监听器，切换对应的模式
 */
final class ModelTouchListener implements View.OnTouchListener
{
	/** Activity */
	final ModelControlActivity activity;

	ModelTouchListener(ModelControlActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		Button button;
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP :
				button = (Button) v;
				// A GONE status bar becomes VISIBLE here, while an INVISIBLE one stays hidden.
				if (activity.statusBar.getVisibility() != View.INVISIBLE)
				{
					activity.statusBar.setVisibility(View.VISIBLE);
				}
				activity.statusBar.resetScroll();
				activity.modelText.setText(button.getText().toString());

				activity.modelLayout.setVisibility(View.INVISIBLE);
				activity.onModelClick(v);
				activity.modelText.setVisibility(View.VISIBLE);
				break;
			default :
				break;
		}
		// Every event is consumed, so the button receives no click events.
		return true;
	}
}
