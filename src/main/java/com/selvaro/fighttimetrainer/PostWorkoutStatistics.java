/*
 * Displays the results of the last workout. onCreate binds the text views, makes the confirm text
 * close the screen and loads a banner ad. It then reads each figure from the Statistics
 * preferences and writes it into its view. Strike counts are stored as ints and shown as plain
 * integers. Workout minutes and per-exercise times are stored as floats and pass through
 * FormattedFloat before a unit is appended. The screen only reads these preferences and writes
 * none of them.
 */
package com.selvaro.fighttimetrainer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PostWorkoutStatistics extends AppCompatActivity {
    /**
     * Name of the preferences file read in onCreate; whatever records the workout must write to
     * the same file, using the same lw-prefixed keys.
     */
    public static final String STATISTICS = "Statistics";

    public TextView tvPushUpsValue;
    public TextView tvCrunchesValue;
    public TextView tvPlankValue;
    public TextView tvPunchesValue;
    public TextView tvKicksValue;
    public TextView tvElbowsValue;
    public TextView tvKneesValue;
    public TextView tvShootsValue;
    public TextView tvSprawlsValue;
    /**
     * Used as a button: tapping it closes the screen.
     */
    public TextView tvConfirm;
    public TextView tvMinutesValue;
    public TextView tvJumpingJacksValue;
    public TextView tvJumpingSquatsValue;
    public TextView tvSideBridgeValue;
    public TextView tvLegRaisesValue;
    public TextView tvLungesValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_workout_statistics);

        tvMinutesValue = (TextView) findViewById(R.id.tvMinutesValue);
        tvPunchesValue = (TextView) findViewById(R.id.tvPunchesValue);
        tvKicksValue = (TextView) findViewById(R.id.tvKicksValue);
        tvElbowsValue = (TextView) findViewById(R.id.tvElbowsValue);
        tvKneesValue = (TextView) findViewById(R.id.tvKneesValue);
        tvShootsValue = (TextView) findViewById(R.id.tvShootsValue);
        tvSprawlsValue = (TextView) findViewById(R.id.tvSprawlsValue);
        tvJumpingJacksValue = (TextView) findViewById(R.id.tvJumpingJacksValue);
        tvCrunchesValue = (TextView) findViewById(R.id.tvCrunchesValue);
        tvPlankValue = (TextView) findViewById(R.id.tvPlankValue);
        // The layout id is tvPushupsValue with a lowercase u, unlike the field name.
        tvPushUpsValue = (TextView) findViewById(R.id.tvPushupsValue);
        tvJumpingSquatsValue = (TextView) findViewById(R.id.tvJumpingSquatsValue);
        tvSideBridgeValue = (TextView) findViewById(R.id.tvSideBridgeValue);
        tvLegRaisesValue = (TextView) findViewById(R.id.tvLegRaisesValue);
        tvLungesValue = (TextView) findViewById(R.id.tvLungesValue);

        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initialize the AdMob app
        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");

        // load an ad into the statistics ad view
        AdView mAdView = (AdView) findViewById(R.id.adViewStats);
        // A request with no extra targeting; the ad loads asynchronously, so the statistics below
        // are filled in without waiting for it.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SharedPreferences prefs = getSharedPreferences(STATISTICS, MODE_PRIVATE);
        // Each read falls back to 99 when the key is absent, so a missing figure shows as 99
        // rather than blank.
        tvMinutesValue.setText(FormattedFloat(prefs.getFloat("lwMinutes", 99)) + " minutes");
        // Counts are ints and print without grouping, unlike the float values, so 1500 punches
        // shows as 1500.
        tvPunchesValue.setText(Integer.toString(prefs.getInt("lwPunches", 99)));
        tvKicksValue.setText(Integer.toString(prefs.getInt("lwKicks", 99)));
        tvElbowsValue.setText(Integer.toString(prefs.getInt("lwElbows", 99)));
        tvKneesValue.setText(Integer.toString(prefs.getInt("lwKnees", 99)));
        tvShootsValue.setText(Integer.toString(prefs.getInt("lwShoots", 99)));
        tvSprawlsValue.setText(Integer.toString(prefs.getInt("lwSprawls", 99)));
        // Keys ending in Time hold float seconds and share FormattedFloat with the minutes total.
        tvJumpingJacksValue.setText(FormattedFloat(prefs.getFloat("lwJumpingJacksTime",99)) + " seconds");
        tvCrunchesValue.setText(FormattedFloat(prefs.getFloat("lwCrunchesTime", 99)) + " seconds");
        tvPlankValue.setText(FormattedFloat(prefs.getFloat("lwPlankTime", 99)) + " seconds");
        tvPushUpsValue.setText(FormattedFloat(prefs.getFloat("lwPushUpsTime", 99)) + " seconds");
        tvJumpingSquatsValue.setText(FormattedFloat(prefs.getFloat("lwJumpingSquatsTime", 99)) + " seconds");
        tvSideBridgeValue.setText(FormattedFloat(prefs.getFloat("lwSideBridgeTime", 99)) + " seconds");
        tvLegRaisesValue.setText(FormattedFloat(prefs.getFloat("lwLegRaisesTime", 99)) + " seconds");
        tvLungesValue.setText(FormattedFloat(prefs.getFloat("lwLungesTime",99)) + " seconds");

    }

    /**
     * Formats a float with at most one decimal and with thousands grouping in the default locale's
     * symbols, dropping a zero fraction: 12.0f gives 12, and 1234.56f gives 1,234.6 with English
     * symbols.
     */
    public String FormattedFloat(float passedFloat){
        // Optional # digits force no zeros, and the last group of three sets the grouping size; a
        // new formatter is built on each call, so nothing is shared between calls.
        NumberFormat formatter = new DecimalFormat("#,###,###.#");
        String FormattedString = formatter.format(passedFloat);
        return FormattedString;
    }
}
