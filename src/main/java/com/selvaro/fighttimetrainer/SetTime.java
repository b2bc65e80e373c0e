/*
 * Edits one stored duration as minutes and seconds. The type extra picks round, rest or
 * preparation, and for round and rest intRndSel picks which one. onCreate loads the current value
 * into two pickers. The set button parses the labels at the picked positions, writes them under
 * the matching M and S keys in workoutSettings and closes the screen.
 */
package com.selvaro.fighttimetrainer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

public class SetTime extends AppCompatActivity {
    public static final String WORKOUTSETTINGS = "workoutSettings";
    public String[] minuteStringArray;
    public String[] secondStringArray;
    public NumberPicker npMinute;
    public NumberPicker npSecond;
    /**
     * Zero-based index: 2 shows as Round 3 in the title and reads and writes roundDurationM2 and
     * roundDurationS2.
     */
    public int intRndSel;
    public String strType;
    public String settingPressed;
    public Button btnSetTime;
    public TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_time);


        Resources res = getResources();
        Intent intent = getIntent();
        intRndSel = intent.getIntExtra("intRndSel",99);
        // Only round, rest and prep are handled; any other type leaves the pickers at position 0,
        // and saving then stores nothing.
        strType = intent.getStringExtra("type");

        btnSetTime = (Button) findViewById(R.id.btnSetTime);

        minuteStringArray = res.getStringArray(R.array.minute_values);
        secondStringArray = res.getStringArray(R.array.second_values);

        npMinute = (NumberPicker) findViewById(R.id.pickerMinute);
        npSecond = (NumberPicker) findViewById(R.id.pickerSecond);

        tvTitle = (TextView) findViewById(R.id.tvTitle);

        npMinute.setWrapSelectorWheel(true);
        // Positions 0 to 59, so minute_values needs at least 60 labels; setDisplayedValues throws
        // if the array is shorter than the range.
        npMinute.setMaxValue(59);
        npMinute.setMinValue(0);
        // Twelve positions, one per five seconds, so second_values is expected to read 0, 5, and
        // so on up to 55.
        npSecond.setMaxValue(11);
        npSecond.setMinValue(0);
        npMinute.setDisplayedValues(minuteStringArray);
        npSecond.setDisplayedValues(secondStringArray);

        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);

        // seconds are stored in seconds but picked in steps of five
        switch (strType) {
            case "round":
                tvTitle.setText("Set Round " + Integer.toString(intRndSel+1) + " Duration");
                npMinute.setValue(prefs.getInt("roundDurationM" + Integer.toString(intRndSel),0));
                // Dividing by 5 turns stored seconds into a picker position: 35 maps to 7. The
                // round trip holds only while the label at position i reads 5 times i, and a
                // stored 37 would also land on 7.
                npSecond.setValue(prefs.getInt("roundDurationS" + Integer.toString(intRndSel),0)/5);
                break;
            case "rest":
                tvTitle.setText("Set Rest " + Integer.toString(intRndSel+1) + " Duration");
                npMinute.setValue(prefs.getInt("restDurationM" + Integer.toString(intRndSel),0));
                npSecond.setValue(prefs.getInt("restDurationS" + Integer.toString(intRndSel),0)/5);
                break;
            case "prep":
                tvTitle.setText("Set Preparation Timer Duration");
                npMinute.setValue(prefs.getInt("prepDurationM",0));
                npSecond.setValue(prefs.getInt("prepDurationS",0)/5);
        }
    }

    public void btnSetTimeOnClick(View v) {

        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);

        switch (strType) {
            case "round":
                SharedPreferences.Editor editor1 = prefs.edit();
                // The label at the picked position is parsed, not the position itself, so these
                // hold real minutes and seconds.
                int minuteSelection = Integer.valueOf(minuteStringArray[npMinute.getValue()]);
                int secondSelection = Integer.valueOf(secondStringArray[npSecond.getValue()]);
                // a round may not last zero seconds
                if (minuteSelection ==0 && secondSelection == 0) {
                    // Only rounds get this guard: 0 min 0 s is saved as 0 min 5 s, while rest and
                    // preparation may be stored as zero.
                    secondSelection = 5;
                }
                editor1.putInt("roundDurationM" + Integer.toString(intRndSel),minuteSelection);
                editor1.putInt("roundDurationS" + Integer.toString(intRndSel),secondSelection);
                editor1.commit();
                break;
            case "rest":
                SharedPreferences.Editor editor2 = prefs.edit();
                editor2.putInt("restDurationM" + Integer.toString(intRndSel),Integer.valueOf(minuteStringArray[npMinute.getValue()]));
                editor2.putInt("restDurationS" + Integer.toString(intRndSel),Integer.valueOf(secondStringArray[npSecond.getValue()]));
                editor2.commit();
                break;
            case "prep":
                SharedPreferences.Editor editor3 = prefs.edit();
                editor3.putInt("prepDurationM",Integer.valueOf(minuteStringArray[npMinute.getValue()]));
                editor3.putInt("prepDurationS",Integer.valueOf(secondStringArray[npSecond.getValue()]));
                editor3.commit();
        }
        // Closes the screen for every type, including one that matched no case.
        finish();
    }
}
