/*
 * Displays workout statistics stored in the private SharedPreferences file named by STATISTICS, in
 * two columns of text views: keys prefixed lw and keys prefixed tot. onCreate sets up the toolbar,
 * a banner ad, the navigation drawer and the text views, then PopulateTextViews reads each key and
 * formats it. The reset button shows a confirmation dialog fragment, and confirming writes zero to
 * every key PopulateTextViews reads and refreshes the views. Drawer choices and Back start another
 * activity and finish this one.
 */
package com.selvaro.fighttimetrainer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Statistics extends AppCompatActivity {

    /**
     * Preferences file name used by both PopulateTextViews and ResetWorkout; both must use the
     * same name, or a reset would clear a different file from the one displayed.
     */
    public static final String STATISTICS = "Statistics";

    //region Declare Variables

    //LW TextViews
    public TextView tvValueLWMinutes;
    public TextView tvValueLWPunches;
    public TextView tvValueLWKicks;
    public TextView tvValueLWElbows;
    public TextView tvValueLWKnees;
    public TextView tvValueLWShoots;
    public TextView tvValueLWSprawls;
    public TextView tvValueLWJumpingJacks;
    public TextView tvValueLWCrunches;
    public TextView tvValueLWPlank;
    public TextView tvValueLWPushUps;
    public TextView tvValueLWJumpingSquats;
    public TextView tvValueLWSideBridge;
    public TextView tvValueLWLegRaises;
    public TextView tvValueLWLunges;

    //Tot TextViews
    public TextView tvValueTotMinutes;
    public TextView tvValueTotPunches;
    public TextView tvValueTotKicks;
    public TextView tvValueTotElbows;
    public TextView tvValueTotKnees;
    public TextView tvValueTotShoots;
    public TextView tvValueTotSprawls;
    public TextView tvValueTotJumpingJacks;
    public TextView tvValueTotCrunches;
    public TextView tvValueTotPlank;
    public TextView tvValueTotPushUps;
    public TextView tvValueTotJumpingSquats;
    public TextView tvValueTotSideBridge;
    public TextView tvValueTotLegRaises;
    public TextView tvValueTotLunges;

    /**
     * Created in onCreate and synced in onPostCreate, so it is null until onCreate has run.
     */
    ActionBarDrawerToggle mActionBarDrawerToggle;

    String[] values;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);


        // Drawer labels; their order must match the cases in selectItem.
        values = getResources().getStringArray(R.array.menu_list);

        // Initialises the mobile ads library with the app ID before the banner in the layout
        // requests an ad.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.adViewStats2);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Builds a default request with no extra options and starts loading it into the banner
        // view.
        mAdView.loadAd(adRequest);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);


        mDrawerList.setAdapter(new ArrayAdapter(
                this,
                R.layout.drawer_list_items,
                values));

        mDrawerList.setOnItemClickListener(new DrawerItemClickListener_Statistics());

        mActionBarDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                myToolbar,
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        );

        // Lets the toggle follow the drawer's sliding so the toolbar indicator tracks its open
        // state.
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);


        //region LW TextViews
        tvValueLWMinutes = (TextView)findViewById(R.id.tvValueLWMinutes);
        tvValueLWPunches = (TextView)findViewById(R.id.tvValueLWPunches);
        tvValueLWKicks = (TextView)findViewById(R.id.tvValueLWKicks);
        tvValueLWElbows = (TextView)findViewById(R.id.tvValueLWElbows);
        tvValueLWKnees = (TextView)findViewById(R.id.tvValueLWKnees);
        tvValueLWShoots = (TextView)findViewById(R.id.tvValueLWShoots);
        tvValueLWSprawls = (TextView)findViewById(R.id.tvValueLWSprawls);
        tvValueLWJumpingJacks = (TextView)findViewById(R.id.tvValueLWJumpingJacks);
        tvValueLWCrunches = (TextView)findViewById(R.id.tvValueLWCrunches);
        tvValueLWPlank = (TextView)findViewById(R.id.tvValueLWPlank);
        tvValueLWPushUps = (TextView)findViewById(R.id.tvValueLWPushUps);
        tvValueLWJumpingSquats = (TextView)findViewById(R.id.tvValueLWJumpingSquats);
        tvValueLWSideBridge = (TextView)findViewById(R.id.tvValueLWSideBridge);
        tvValueLWLegRaises = (TextView)findViewById(R.id.tvValueLWLegRaises);
        tvValueLWLunges = (TextView)findViewById(R.id.tvValueLWLunges);
        //endregion

        //region Total TextViews
        tvValueTotMinutes = (TextView)findViewById(R.id.tvValueTotMinutes);
        tvValueTotPunches = (TextView)findViewById(R.id.tvValueTotPunches);
        tvValueTotKicks = (TextView)findViewById(R.id.tvValueTotKicks);
        tvValueTotElbows = (TextView)findViewById(R.id.tvValueTotElbows);
        tvValueTotKnees = (TextView)findViewById(R.id.tvValueTotKnees);
        tvValueTotShoots = (TextView)findViewById(R.id.tvValueTotShoots);
        tvValueTotSprawls = (TextView)findViewById(R.id.tvValueTotSprawls);
        tvValueTotJumpingJacks = (TextView)findViewById(R.id.tvValueTotJumpingJacks);
        tvValueTotCrunches = (TextView)findViewById(R.id.tvValueTotCrunches);
        tvValueTotPlank = (TextView)findViewById(R.id.tvValueTotPlank);
        tvValueTotPushUps = (TextView)findViewById(R.id.tvValueTotPushUps);
        tvValueTotJumpingSquats = (TextView)findViewById(R.id.tvValueTotJumpingSquats);
        tvValueTotSideBridge = (TextView)findViewById(R.id.tvValueTotSideBridge);
        tvValueTotLegRaises = (TextView)findViewById(R.id.tvValueTotLegRaises);
        tvValueTotLunges = (TextView)findViewById(R.id.tvValueTotLunges);

        //endregion


        PopulateTextViews();

    }

    /**
     * Reads each lw and tot key from the statistics preferences and writes its formatted text:
     * counts through FormattedInt, minutes with one decimal, lw exercise times as whole numbers,
     * and tot exercise times divided by 60 with one decimal. Called at creation and again after a
     * reset, so the views show the stored values at that moment.
     */
    public void PopulateTextViews()
    {
        // getInt and getFloat return the second argument when a key is absent; a key stored with
        // the other type makes the read throw ClassCastException.
        SharedPreferences statistics = getSharedPreferences(STATISTICS, MODE_PRIVATE);

        //region LW textViews

        tvValueLWMinutes.setText(FormattedFloatOneDecimal(statistics.getFloat("lwMinutes",99)));
        tvValueLWPunches.setText(FormattedInt(statistics.getInt("lwPunches", 99)));
        tvValueLWKicks.setText(FormattedInt(statistics.getInt("lwKicks", 99)));
        tvValueLWElbows.setText(FormattedInt(statistics.getInt("lwElbows", 99)));
        tvValueLWKnees.setText(FormattedInt(statistics.getInt("lwKnees", 99)));
        tvValueLWShoots.setText(FormattedInt(statistics.getInt("lwShoots", 99)));
        tvValueLWSprawls.setText(FormattedInt(statistics.getInt("lwSprawls", 99)));
        // lw exercise times are rounded to whole units here, while the tot times below are divided
        // by 60 first.
        tvValueLWJumpingJacks.setText(FormattedFloat(statistics.getFloat("lwJumpingJacksTime", 99)));
        tvValueLWCrunches.setText(FormattedFloat(statistics.getFloat("lwCrunchesTime", 99)));
        tvValueLWPlank.setText(FormattedFloat(statistics.getFloat("lwPlankTime", 99)));
        tvValueLWPushUps.setText(FormattedFloat(statistics.getFloat("lwPushUpsTime", 99)));
        tvValueLWJumpingSquats.setText(FormattedFloat(statistics.getFloat("lwJumpingSquatsTime", 99)));
        tvValueLWSideBridge.setText(FormattedFloat(statistics.getFloat("lwSideBridgeTime", 99)));
        tvValueLWLegRaises.setText(FormattedFloat(statistics.getFloat("lwLegRaisesTime", 99)));
        tvValueLWLunges.setText(FormattedFloat(statistics.getFloat("lwLungesTime", 99)));

        //endregion

       //region Total textViews

        tvValueTotMinutes.setText(FormattedFloatOneDecimal(statistics.getFloat("totMinutes",99)));
        tvValueTotPunches.setText(FormattedInt(statistics.getInt("totPunches", 99)));
        tvValueTotKicks.setText(FormattedInt(statistics.getInt("totKicks", 99)));
        tvValueTotElbows.setText(FormattedInt(statistics.getInt("totElbows", 99)));
        tvValueTotKnees.setText(FormattedInt(statistics.getInt("totKnees", 99)));
        tvValueTotShoots.setText(FormattedInt(statistics.getInt("totShoots", 99)));
        tvValueTotSprawls.setText(FormattedInt(statistics.getInt("totSprawls", 99)));
        // FormattedFloatAndMinutes divides by 60, so a stored 150 shows as 2.5.
        tvValueTotJumpingJacks.setText(FormattedFloatAndMinutes(statistics.getFloat("totJumpingJacksTime", 99)));
        tvValueTotCrunches.setText(FormattedFloatAndMinutes(statistics.getFloat("totCrunchesTime", 99)));
        tvValueTotPlank.setText(FormattedFloatAndMinutes(statistics.getFloat("totPlankTime", 99)));
        tvValueTotPushUps.setText(FormattedFloatAndMinutes(statistics.getFloat("totPushUpsTime", 99)));
        tvValueTotJumpingSquats.setText(FormattedFloatAndMinutes(statistics.getFloat("totJumpingSquatsTime", 99)));
        tvValueTotSideBridge.setText(FormattedFloatAndMinutes(statistics.getFloat("totSideBridgeTime", 99)));
        tvValueTotLegRaises.setText(FormattedFloatAndMinutes(statistics.getFloat("totLegRaisesTime", 99)));
        tvValueTotLunges.setText(FormattedFloatAndMinutes(statistics.getFloat("totLungesTime", 99)));

        //endregion

    }


    /**
     * Grouping by three with no fraction digits turns 1234567 into 1,234,567; the separator
     * symbols follow the default locale.
     */
    public String FormattedInt(int PassedInt)
    {

        NumberFormat formatter = new DecimalFormat("#,###,###");
        String FormattedString = formatter.format(PassedInt);

        return FormattedString;

    }
    /**
     * Same pattern as FormattedInt, so the float is rounded to a whole number using
     * DecimalFormat's default half-even mode: 12.5 becomes 12 and 13.5 becomes 14.
     */
    public String FormattedFloat(float passedFloat)
    {

        NumberFormat formatter = new DecimalFormat("#,###,###");
        String FormattedString = formatter.format(passedFloat);

        return FormattedString;

    }
    /**
     * Keeps at most one decimal and drops a trailing zero: 12.34 gives 12.3 and 12.0 gives 12.
     */
    public String FormattedFloatOneDecimal(float passedFloat)
    {

        NumberFormat formatter = new DecimalFormat("#,###,###.#");
        String FormattedString = formatter.format(passedFloat);

        return FormattedString;

    }
    /**
     * Divides by 60 before formatting with one optional decimal: 90 gives 1.5 and 3600 gives 60.
     */
    public String FormattedFloatAndMinutes(float passedFloat)
    {

        NumberFormat formatter = new DecimalFormat("#,###,###.#");
        String FormattedString = formatter.format(passedFloat/60);

        return FormattedString;

    }

    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the indicator with the drawer state restored after onCreate.
        mActionBarDrawerToggle.syncState();
    }


    /**
     * Closes the drawer, marks the tapped row as checked, then navigates by the row's index.
     */
    private class DrawerItemClickListener_Statistics implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mDrawerLayout.closeDrawer(mDrawerList);

            // Highlight the selected item
            mDrawerList.setItemChecked(position, true);

            selectItem(position);
        }
    }
    /**
     * Maps drawer indexes in menu-array order: 0 main, 1 round settings, 2 timer settings, 3
     * workout editor, 4 a new copy of this screen, 5 instructions, 6 share, 7 rating. Index 6
     * sends a plain-text message through the system chooser instead of opening a screen; every
     * case still calls finish. Any other index does nothing.
     */
    private void selectItem(int position) {
        switch (position) {
            case 0:
                Intent intentMain = new Intent(this, MainActivity.class);
                startActivity(intentMain);
                finish();
                break;
            case 1:
                Intent intentRound= new Intent(this, EditRoundSettings.class);
                startActivity(intentRound);
                finish();
                break;
            case 2:
                Intent intentSettings= new Intent(this, EditTimerSettings.class);
                startActivity(intentSettings);
                finish();
                break;
            case 3:
                Intent intentEditWorkout = new Intent(this, EditWorkout.class);
                startActivity(intentEditWorkout);
                finish();
                break;
            case 4:
                Intent intentStatistics = new Intent(this, Statistics.class);
                startActivity(intentStatistics);
                finish();
                break;
            case 5:
                Intent intentInstructions = new Intent(this, Instructions.class);
                startActivity(intentInstructions);
                finish();
                break;
            case 6:
                // ACTION_SEND with text/plain and EXTRA_TEXT lets any app that accepts plain text
                // receive the message, and createChooser makes the system show the picker each
                // time.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Check out FightTime Trainer.  Randomly generated heavy bag workouts. http://app-link.example/trainer");
                startActivity(Intent.createChooser(share, "FightTime Trainer"));
                finish();
                break;
            case 7:
                Intent intentRateApp = new Intent(this, RateApp.class);
                startActivity(intentRateApp);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Shows the confirmation under a tag through the support fragment manager; the reset itself
     * happens in the fragment's onDismiss.
     */
    public void btnResetStatisticsOnClick(View v)
    {
        DialogFragment newFragment = new ResetStatisticsDialogFragment();
        newFragment.show(getSupportFragmentManager(), "resetstatistics");
    }

    /**
     * Static so the framework can re-create the fragment without an outer Statistics instance; it
     * reaches the activity through getActivity instead.
     */
    public static class ResetStatisticsDialogFragment extends DialogFragment {

        /**
         * Set only by the yes button; onDismiss reads it however the dialog was closed, whether by
         * either button or by cancelling.
         */
        Boolean booResetStatistics = false;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Reset All Statistics?")
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Only records the choice; the reset runs in onDismiss, which follows
                            // the button press.
                            booResetStatistics = true;


                        }
                    })
                    .setNegativeButton("no", new DialogInterface.OnClickListener() {
                        // No action, so the flag stays false and onDismiss skips the reset.
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog){
            // The cast assumes Statistics hosts this fragment; any other host activity would throw
            // ClassCastException here.
            if(booResetStatistics == true) {
                ((Statistics) getActivity()).ResetWorkout();
            }
            super.onDismiss(dialog);
        }
    }

    /**
     * Writes zero to all 30 keys that PopulateTextViews reads, 15 lw and 15 tot, in one editor
     * batch. commit stores the batch before the views are refreshed, so PopulateTextViews then
     * shows zeros.
     */
    public void ResetWorkout(){

        SharedPreferences statistics = getSharedPreferences(STATISTICS, MODE_PRIVATE);
        SharedPreferences.Editor editor = statistics.edit();

        // Each put uses the same type as the matching get in PopulateTextViews; storing an int
        // under a key read as a float would make the later read fail.
        editor.putFloat("lwMinutes", 0F);
        editor.putInt("lwPunches",0);
        editor.putInt("lwKicks",0);
        editor.putInt("lwElbows",0);
        editor.putInt("lwKnees",0);
        editor.putFloat("lwJumpingJacksTime",0);
        editor.putFloat("lwCrunchesTime",0);
        editor.putFloat("lwPlankTime",0);
        editor.putFloat("lwPushUpsTime",0);
        editor.putFloat("lwJumpingSquatsTime",0);
        editor.putFloat("lwSideBridgeTime",0);
        editor.putFloat("lwLegRaisesTime",0);
        editor.putFloat("lwLungesTime",0);
        editor.putInt("lwShoots",0);
        editor.putInt("lwSprawls",0);

        editor.putFloat("totMinutes", 0F);
        editor.putInt("totPunches",0);
        editor.putInt("totKicks",0);
        editor.putInt("totElbows",0);
        editor.putInt("totKnees",0);
        editor.putFloat("totJumpingJacksTime",0);
        editor.putFloat("totCrunchesTime",0);
        editor.putFloat("totPlankTime",0);
        editor.putFloat("totPushUpsTime",0);
        editor.putFloat("totJumpingSquatsTime",0);
        editor.putFloat("totSideBridgeTime",0);
        editor.putFloat("totLegRaisesTime",0);
        editor.putFloat("totLungesTime",0);
        editor.putInt("totShoots",0);
        editor.putInt("totSprawls",0);
        editor.commit();

        PopulateTextViews();

    }

    @Override
    public void onBackPressed()
    {
        // Back goes to the main screen through index 0, and selectItem finishes this activity so
        // it does not stay behind.
        selectItem(0);
    }

}
