/*
 * Lets the user pick a number from 0 to 9 for one shout command. The position extra selects both
 * the command name shown and a key suffix. onCreate joins the stored editWorkoutPrefix0 prefix and
 * that suffix into woUpdateString. Each of the ten button handlers writes its own digit as an int
 * under that key in workoutSettings, commits and closes the screen.
 */
package com.selvaro.fighttimetrainer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SetShoutFrequency extends AppCompatActivity {

    /**
     * Indexes both shout_names and wo_suffix, so those arrays must be in the same order and long
     * enough for every position a caller passes; 99 is used when the extra is absent.
     */
    public int intPosition;
    private TextView tvCommandName;
    private Button btnZero;
    private Button btnOne;
    private Button btnTwo;
    private Button btnThree;
    private Button btnFour;
    private Button btnFive;
    private Button btnSix;
    private Button btnSeven;
    private Button btnEight;
    private Button btnNine;

    public static final String WORKOUTSETTINGS = "workoutSettings";
    public String[] commandNames;
    public String woPrefix;
    public String[] woSuffix;
    /**
     * Full preference key, built once in onCreate and shared by all ten handlers.
     */
    public String woUpdateString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_shout_frequency);

        Intent intent = getIntent();
        intPosition = intent.getIntExtra("position",99);

        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);
        // With no prefix stored, the literal none is used, so the key becomes none followed by the
        // suffix.
        woPrefix = prefs.getString("editWorkoutPrefix0","none");
        woSuffix = getResources().getStringArray(R.array.wo_suffix);
        commandNames = getResources().getStringArray(R.array.shout_names);
        // The prefix read at this moment is fixed into the key, so a prefix changed while this
        // screen is open is not picked up.
        woUpdateString = woPrefix + woSuffix[intPosition];

        tvCommandName = (TextView) findViewById(R.id.tvCommandName);
        tvCommandName.setText(commandNames[intPosition]);
        // The buttons are looked up but get no listener here; the handlers below have the public
        // void name(View) shape that android:onClick attributes in a layout require.
        btnOne = (Button) findViewById(R.id.btnOne);
        btnTwo = (Button) findViewById(R.id.btnTwo);
        btnThree = (Button) findViewById(R.id.btnThree);
        btnFour = (Button) findViewById(R.id.btnFour);
        btnFive = (Button) findViewById(R.id.btnFive);
        btnSix = (Button) findViewById(R.id.btnSix);
        btnSeven = (Button) findViewById(R.id.btnSeven);
        btnEight = (Button) findViewById(R.id.btnEight);
        btnNine = (Button) findViewById(R.id.btnNine);
        btnZero = (Button) findViewById(R.id.btnZero);
    }

    /**
     * Stores 0 under the command's key; commit writes synchronously, so the value is on disk
     * before finish closes the screen.
     */
    public void btnZeroOnClick(View v) {
        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(woUpdateString,0);
        editor.commit();
        finish();
    }

    /**
     * The handlers from here on differ only in the digit they store; a new value needs a button
     * plus a handler of this shape.
     */
    public void btnOneOnClick(View v) {
        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(woUpdateString,1);
        editor.commit();
        finish();
    }

    public void btnTwoOnClick(View v) {
        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(woUpdateString,2);
        editor.commit();
        finish();
    }

    public void btnThreeOnClick(View v) {
        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(woUpdateString,3);
        editor.commit();
        finish();
    }

    public void btnFourOnClick(View v) {
        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(woUpdateString,4);
        editor.commit();
        finish();
    }

    public void btnFiveOnClick(View v) {
        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(woUpdateString,5);
        editor.commit();
        finish();
    }

    public void btnSixOnClick(View v) {
        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(woUpdateString,6);
        editor.commit();
        finish();
    }

    public void btnSevenOnClick(View v) {
        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(woUpdateString,7);
        editor.commit();
        finish();
    }

    public void btnEightOnClick(View v) {
        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(woUpdateString,8);
        editor.commit();
        finish();
    }

    public void btnNineOnClick(View v) {
        SharedPreferences prefs = getSharedPreferences(WORKOUTSETTINGS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(woUpdateString,9);
        editor.commit();
        finish();
    }
}
