/*
 * Lets the user pick weekdays for a timer. onCreate left-pads the period extra to 8 characters
 * into dayBits. updateDayViews then wires each day row to one shared click listener and shows a
 * check image for each '1'. dayBits, daySelected and dayImages share one index, 0 for Sunday down
 * to 6 for Monday, the same bit layout the timer screens decode, and toggleDay keeps the three in
 * step.
 */
package com.talveren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talveren.g_life.R;

	public class BespeakPeroidActivity extends Activity {
	private LinearLayout mondayLayout;
    private LinearLayout tuesdayLayout;
    private LinearLayout wednesdayLayout;
    private LinearLayout thursdayLayout;
    private LinearLayout fridayLayout;
    private LinearLayout saturdayLayout;
    private LinearLayout sundayLayout;
    
    private ImageView mondayImage;
    private ImageView tuesdayImage;
    private ImageView wednesdayImage;
    private ImageView thursdayImage;
    private ImageView fridayImage;
    private ImageView saturdayImage;
    private ImageView sundayImage;
    
    private Button okButton;
    
    
    Intent intent;

    /**
     * Set from the incoming period in updateDayViews.
     */
    boolean[] daySelected = {true,false,false,false,false,false,false};
    /**
     * Starts as 7 empty characters; onCreate replaces it with the 8 padded characters of the
     * period.
     */
    char[] dayBits = new char[7];
    ImageView[] dayImages = new ImageView[7];
    int index = 0;
    
    
    private void updateDayViews() {

		// dayClickListener is a field initializer, so it already exists when onCreate calls this
		// method.
		mondayLayout.setOnClickListener(dayClickListener);
		tuesdayLayout.setOnClickListener(dayClickListener);
		wednesdayLayout.setOnClickListener(dayClickListener);
		thursdayLayout.setOnClickListener(dayClickListener);
		fridayLayout.setOnClickListener(dayClickListener);
		saturdayLayout.setOnClickListener(dayClickListener);
		sundayLayout.setOnClickListener(dayClickListener);
		
		// Reversed order so image i sits at the same index as dayBits character i.
		dayImages = new ImageView[]{sundayImage,saturdayImage,fridayImage,thursdayImage,wednesdayImage,tuesdayImage,mondayImage};
		// dayBits has 8 characters, so i runs 0 to 6 over the seven days and character 7 is left
		// as received.
		for (int i = 0; i < dayBits.length - 1 ; i++) {
				daySelected[i] = dayBits[i] == '1';
				if (dayBits[i] == '0') {
					dayImages[i].setVisibility(View.INVISIBLE);
				}else{
					dayImages[i].setVisibility(View.VISIBLE);
				}
		}
	}

    /**
     * 切换第i天的选中状态
     */
    static void toggleDay(BespeakPeroidActivity activity, int i) {
    	// The new state comes from daySelected, which starts from the period's dayBits.
    	if (activity.daySelected[i]) {
    		// E.g. i = 6 flips Monday: it hides its image, clears its flag and writes '0' into
    		// dayBits, or does the reverse.
    		activity.dayImages[i].setVisibility(View.INVISIBLE);
    		activity.daySelected[i] = false;
    		activity.dayBits[i] = '0';
    	} else {
    		activity.dayImages[i].setVisibility(View.VISIBLE);
    		activity.daySelected[i] = true;
    		activity.dayBits[i] = '1';
    	}
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.period_dialog);
        
        intent = getIntent();
        String period = intent.getStringExtra("period");
		// E.g. 1000010 becomes 01000010, which selects Monday and Saturday.
		if (period.length() < 8) {
			period = ("00000000".substring(0, "00000000".length()
					- period.length()) + period);
		}
        dayBits = period.toCharArray();
       
        mondayLayout = (LinearLayout) findViewById(R.id.linear_monday);
		tuesdayLayout = (LinearLayout) findViewById(R.id.linear_tuesday);
		wednesdayLayout = (LinearLayout) findViewById(R.id.linear_wednesday);
		thursdayLayout = (LinearLayout) findViewById(R.id.linear_thursday);
		fridayLayout = (LinearLayout) findViewById(R.id.linear_friday);
		saturdayLayout = (LinearLayout) findViewById(R.id.linear_saturday);
		sundayLayout = (LinearLayout) findViewById(R.id.linear_sunday);
		
		mondayImage = (ImageView) findViewById(R.id.img_monday);
		tuesdayImage = (ImageView) findViewById(R.id.img_tuesday);
		wednesdayImage = (ImageView) findViewById(R.id.img_wednesday);
		thursdayImage = (ImageView) findViewById(R.id.img_thursday);
		fridayImage = (ImageView) findViewById(R.id.img_friday);
		saturdayImage = (ImageView) findViewById(R.id.img_saturday);
		sundayImage = (ImageView) findViewById(R.id.img_sunday);
		
		okButton = (Button) findViewById(R.id.btnOk);
        updateDayViews();
		
		okButton.setOnClickListener(new PeriodConfirmListener(this));
       
     
    } 
    
    /**
     * 设置的点击监听事件
     */
    View.OnClickListener dayClickListener = new WeekdayClickListener(this);
    
}
