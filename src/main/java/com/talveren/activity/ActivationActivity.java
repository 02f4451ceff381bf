/*
 * Inflates the activation layout in a window with no title bar; the title-less feature is
 * requested before the content view is set, as Android requires.
 */
package com.talveren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.talveren.g_life.R;

public class ActivationActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_activation);
    }
}
