/*
 * Edits a minutes-and-seconds time and saves it as the round length in the shared
 * "workoutSettings" preferences. The heading comes from the editTimeText preference, and only when
 * it reads "Enter Round Length" are the stored round values loaded into the fields; otherwise both
 * start at 0. A watcher caps the seconds field at 59, and saving writes both values, then opens
 * MainActivity.
 */
package com.selvaro.fighttimetrainer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

public class EnterTime extends AppCompatActivity {

    /**
     * Same file name as EditWorkout uses, so both screens share one preferences file.
     */
    public static final String WORKOUTSETTINGS = "workoutSettings";
    private EditText etMinutes, etSeconds;
    private TextView tvHeader;
    /**
     * Stay 0 unless the heading matches the round-length text, so the fields then start at "00".
     */
    private int Minutes, Seconds;
    private GoogleApiClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_time);

        SharedPreferences workoutSettings = getSharedPreferences(EnterTime.WORKOUTSETTINGS, Activity.MODE_PRIVATE);
        // The heading text is shown at the top and also decides whether stored round values are
        // loaded.
        String editTimeText = workoutSettings.getString("editTimeText", "not found");

        if ("Enter Round Length".equals(editTimeText)) {
            // A missing stored value shows as 99.
            Minutes = workoutSettings.getInt("roundDurationM0", 99);
            Seconds = workoutSettings.getInt("roundDurationS0", 99);
         }

        etMinutes = (EditText)findViewById(R.id.etMinutes);
        etSeconds = (EditText)findViewById(R.id.etSeconds);
        tvHeader = (TextView)findViewById(R.id.tvHeading);

        etMinutes.setSelectAllOnFocus(true);
        etSeconds.setSelectAllOnFocus(true);

        // Only seconds get a watcher; minutes have no upper limit.
        etSeconds.addTextChangedListener(secondsWatcher);

        tvHeader.setText(editTimeText);
        tvHeader.setTextSize(24);

        // Pads single digits to two characters, so 5 shows as "05"; 10 and above show unchanged.
        if (Minutes < 10) {
            etMinutes.setText("0" + String.valueOf(Minutes));
        } else {
            etMinutes.setText(String.valueOf(Minutes));
        }
        if (Seconds < 10) {
            etSeconds.setText("0" + String.valueOf(Seconds));
        } else {
            etSeconds.setText(String.valueOf(Seconds));
        }

        // Minutes get focus with their text selected so the first keystroke replaces it, and the
        // keyboard is asked to show at once.
        etMinutes.requestFocus();
        etMinutes.selectAll();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Always saves to the round length keys, whatever the heading says. An empty field is saved
     * as 0.
     */
    public void btnSaveOnClick(View v) {
        String strMinutes = etMinutes.getText().toString();
        String strSeconds = etSeconds.getText().toString();
        if (strMinutes.equals("")) strMinutes = "0";
        if (strSeconds.equals("")) strSeconds = "0";

        SharedPreferences workoutSettings = getSharedPreferences(EnterTime.WORKOUTSETTINGS, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = workoutSettings.edit();

        editor.putInt("roundDurationM0", Integer.parseInt(strMinutes));
        editor.putInt("roundDurationS0", Integer.parseInt(strSeconds));

        editor.commit();

        // This activity is not finished here, so it stays on the back stack below MainActivity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private final TextWatcher minutesWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        public void afterTextChanged(Editable s) {


        }
    };

    private final TextWatcher secondsWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Clamps values above 59: typing 75 replaces the text with "59" and selects it. setText
        // fires this watcher again, but 59 passes the check, so it stops there. An empty field is
        // left alone so the user can clear it and retype.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String strCurrentValue = etSeconds.getText().toString();
            if (strCurrentValue.equals("")) {
                 } else {
                int currentValue = Integer.parseInt(strCurrentValue);
                if (currentValue > 59) {
                    currentValue = 59;
                    etSeconds.setText(String.valueOf(currentValue));
                    etSeconds.selectAll();
                }
            }
        }

        public void afterTextChanged(Editable s) {

        }
    };
}
