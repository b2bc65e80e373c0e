/*
 * Lets the user pick a workout and set how often each shout is called in it, keeping everything in
 * the "workoutSettings" preferences. The chosen workout's display name and key prefix are stored
 * under editWorkoutName0 and editWorkoutPrefix0. Each shout's count is an int stored under that
 * prefix joined with one entry of the wo_suffix array. SetUpListView rebuilds the list from those
 * keys, and runs from onCreate, from onResume and after the select, reset and clear dialogs change
 * them. Tapping a row opens SetShoutFrequency, and a drawer menu moves to the other screens.
 */
package com.selvaro.fighttimetrainer;

import android.app.Activity;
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
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class EditWorkout extends AppCompatActivity {
    /**
     * Name of the preferences file read and written here; EnterTime declares the same value, so
     * both screens share one file.
     */
    public static final String WORKOUTSETTINGS = "workoutSettings";

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    ActionBarDrawerToggle mActionBarDrawerToggle;
    /**
     * Drawer labels from menu_list; their order decides which screen each index in selectItem
     * opens.
     */
    String[] values;

    public CardView cardEditWorkoutName;
    public TextView tvEditWorkoutNameValue;
    public Button btnResetWorkout;

    /**
     * Replaced by a new adapter on every SetUpListView call.
     */
    private static CustomAdapterEdit adapter;
    ArrayList<DataModelEdit> dataModels;
    public ListView lvListView;

    public String strWorkoutName;
    public String strWorkoutPrefix;
    /**
     * Each entry is appended to the workout prefix to form one preference key per shout; index q
     * here lines up with index q of shoutNames and of the workout's default array.
     */
    public String[] woSuffix;
    public String[] shoutNames;
    public String[] shoutValues;
    /**
     * Default counts of the current workout, read from the string array whose resource name equals
     * the prefix; each entry is parsed as an int.
     */
    public String[] defaultWorkout;

    public int intListScrollX;
    public int intListScrollY;
    /**
     * First visible list row at the moment a row was tapped, kept so the rebuilt list can scroll
     * back there on resume; starts at 0.
     */
    public int intPositionStorage;

    public String[] shoutValueDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_workout);

        // Loaded before the drawer adapter below, which needs the labels.
        values = getResources().getStringArray(R.array.menu_list);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        mDrawerList.setAdapter(new ArrayAdapter<>(this, R.layout.drawer_list_items,
                values));
        // init listening
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener_Edit_Workout());
        //custom hamburger icon
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, myToolbar, R.string.drawer_open, R.string.drawer_close);
        // As a drawer listener the toggle animates the hamburger icon while the drawer opens and
        // closes.
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);

        tvEditWorkoutNameValue = (TextView) findViewById(R.id.tvEditWorkoutNameValue);
        //sharedPref pull
        SharedPreferences workoutSettings = getSharedPreferences(EditWorkout.WORKOUTSETTINGS, Activity.MODE_PRIVATE);

        // "none" is shown until a workout has been chosen in the select dialog.
        strWorkoutName = workoutSettings.getString("editWorkoutName0", "none");

        tvEditWorkoutNameValue.setText(strWorkoutName);

        intPositionStorage = 0;

        cardEditWorkoutName = (CardView) findViewById(R.id.cardEditWorkoutName);
        cardEditWorkoutName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The dialog stores the chosen name and prefix, and its onDismiss rebuilds the list
            // from them.
            DialogFragment newFragment = new setEditWorkoutDialogFragment();
            newFragment.show(getSupportFragmentManager(), "workout");
            }
        });

        SetUpListView();
    }

    @Override
    protected void onPostCreate (Bundle savedInstanceState){
        super.onPostCreate(savedInstanceState);
        // Syncing after the activity's own restore makes the toggle icon match whether the drawer
        // is open.
        mActionBarDrawerToggle.syncState();
    }

    private class DrawerItemClickListener_Edit_Workout implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            // The drawer is closed before the chosen screen replaces this one.
            mDrawerLayout.closeDrawer(mDrawerList);
            mDrawerList.setItemChecked(position, true);
            selectItem(position);
        }
    }

    /**
     * Maps a drawer row index to a screen in menu_list order; each handled case starts its target
     * and finishes this activity, so screens replace one another rather than stacking. Position 3
     * reopens this same screen, and any index above 7 does nothing.
     */
    private void selectItem(int position) {

        switch (position) {
            case 0: {
                Intent intentMain = new Intent(this, MainActivity.class);
                startActivity(intentMain);
                finish();
                break;
            }
            case 1: {
                Intent intentRound = new Intent(this, EditRoundSettings.class);
                startActivity(intentRound);
                finish();
                break;
            }
            case 2: {
                Intent intentSettings = new Intent(this, EditTimerSettings.class);
                startActivity(intentSettings);
                finish();
                break;
            }
            case 3: {
                Intent intentEditWorkout = new Intent(this, EditWorkout.class);
                startActivity(intentEditWorkout);
                finish();
                break;
            }
            case 4: {
                Intent intentStatistics = new Intent(this, Statistics.class);
                startActivity(intentStatistics);
                finish();
                break;
            }
            case 5: {
                Intent intentInstructions = new Intent(this, Instructions.class);
                startActivity(intentInstructions);
                finish();
                break;
            }
            case 6: {
                // Position 6 hands a plain-text message to whatever app the user picks in the
                // system chooser.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Check out FightTime Trainer.  Randomly generated heavy bag workouts. http://bit.ly/2pQoJsB");
                startActivity(Intent.createChooser(share, "FightTime Trainer"));
                finish();
                break;
            }
            case 7: {
                Intent intentRateApp = new Intent(this, RateApp.class);
                startActivity(intentRateApp);
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {

        // call the superclass method first
        super.onResume();
        // Rebuilding on every resume shows counts changed in SetShoutFrequency once the user comes
        // back; on first start this follows right after the call in onCreate.
        SetUpListView();
    }

    /**
     * The tapped row index travels as the "position" extra; it is the same index into woSuffix and
     * shoutNames that built the row.
     */
    public void OpenSetShoutFrequencyDialog(int intPosition) {
        Intent intent = new Intent(getApplicationContext(), SetShoutFrequency.class);
        intent.putExtra("position", intPosition);
        startActivity(intent);
    }

    /**
     * Loads one count per suffix and turns each into a row of name, count and share of the total;
     * a missing count reads as 99. Example: counts 2, 3 and 5 sum to 10, so the middle row shows
     * "(30%)" from 100 * 3 / 10.
     */
    public void SetUpListView() {

        int q;

        //sharedPref pull
        SharedPreferences workoutSettings = getSharedPreferences(EditWorkout.WORKOUTSETTINGS, Activity.MODE_PRIVATE);

        strWorkoutName = workoutSettings.getString("editWorkoutName0", "none");

        tvEditWorkoutNameValue.setText(strWorkoutName);

        strWorkoutPrefix = workoutSettings.getString("editWorkoutPrefix0", "none");

        woSuffix = getResources().getStringArray(R.array.wo_suffix);

        // Counts are kept as strings because rows show them as text; they are parsed back to
        // floats for the sum.
        String[] shoutValues = new String[woSuffix.length];

        shoutNames = getResources().getStringArray(R.array.shout_names);


        // A float sum lets the division below give a fraction rather than an integer 0.
        float flTotalValues = 0;
        for (q = 0; q < woSuffix.length; q++) {

            String woFullString = strWorkoutPrefix + woSuffix[q];
            shoutValues[q] = Integer.toString(workoutSettings.getInt(woFullString,99));
            flTotalValues = flTotalValues + Float.valueOf(shoutValues[q]);
        }

        dataModels = new ArrayList<>();
        String strPercentage;

        for (q = 0; q < shoutValues.length; q++) {
            // The total is checked first, so no row divides by zero, and a row with count 0 shows
            // "--" rather than "(0%)".
            if (flTotalValues == 0) {
                strPercentage = "--";
            } else if (shoutValues[q].equals("0")) {
                strPercentage = "--";
            } else {
                strPercentage = "(" + FormattedFloat(100 * (Float.valueOf(shoutValues[q]) / flTotalValues)) + "%)";
            }

            // shoutNames is indexed with the same q as woSuffix, so it needs at least as many
            // entries as wo_suffix.
            dataModels.add(new DataModelEdit(shoutNames[q], shoutValues[q], strPercentage));

        }

        lvListView = (ListView) findViewById(R.id.lvEditWorkout);


        adapter = new CustomAdapterEdit(dataModels, getApplication());

        lvListView.setAdapter(adapter);
        // Scrolls back to the row saved by the last tap; 0 on the first build.
        lvListView.setSelection(intPositionStorage);


        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intPositionStorage = lvListView.getFirstVisiblePosition(); // this value is the saved position and is saved here

                OpenSetShoutFrequencyDialog(position);
            }
        });
    }

    /**
     * Rounds to a whole number with grouping commas, using DecimalFormat's default half-even
     * rounding: 33.33 becomes "33" and 12.5 becomes "12".
     */
    public String FormattedFloat(float passedFloat) {
        NumberFormat formatter = new DecimalFormat("#,###,###");
        String FormattedString = formatter.format(passedFloat);
        return FormattedString;
    }

    public void btnResetWorkoutOnClick(View v) {

        // Only asks for confirmation; the reset itself runs from the dialog's onDismiss after
        // "yes".
        DialogFragment newFragment = new ResetWorkoutDialogFragment();
        newFragment.show(getSupportFragmentManager(), "resetworkout");

    }

    public void btnClearWorkoutOnClick(View v) {

        DialogFragment newFragment = new ClearWorkoutDialogFragment();
        newFragment.show(getSupportFragmentManager(), "clearworkout");

    }

    /**
     * Writes the current workout's default counts over its stored counts, key by key, then
     * rebuilds the list. Example: with prefix P, suffixes A and B and default array P = {"4","2"},
     * key P+A gets 4 and key P+B gets 2.
     */
    public void ResetWorkout() {

        int q;

        //sharedPref pull
        SharedPreferences workoutSettings = getSharedPreferences(EditWorkout.WORKOUTSETTINGS, Activity.MODE_PRIVATE);


        strWorkoutPrefix = workoutSettings.getString("editWorkoutPrefix0", "none");

        // getIdentifier returns 0 when no array has that name (as with "none", before a workout is
        // picked); there are then no defaults to reset to, and the values stay as they are.
        int resourceId = getResources().getIdentifier(strWorkoutPrefix, "array", getPackageName());
        if (resourceId == 0) return;

        defaultWorkout = getResources().getStringArray(resourceId);

        // The loop length comes from the wo_suffix array read by the last SetUpListView, and
        // defaultWorkout needs at least that many entries.
        int arrayLength = woSuffix.length;

        SharedPreferences.Editor editor = workoutSettings.edit();
        // The suffixes are read again into a local that hides the field; both come from the same
        // resource, so the keys match those the list reads.
        String[] woSuffix;
        woSuffix = getResources().getStringArray(R.array.wo_suffix);

        for (q = 0; q < (arrayLength); q++) {
            editor.putInt((strWorkoutPrefix + woSuffix[q]), Integer.valueOf(defaultWorkout[q]));
        }

        // commit finishes before SetUpListView reads the same keys back.
        editor.commit();

        SetUpListView();

    }
    /**
     * Sets every count of the current workout to 0, so each row then shows "--", and rebuilds the
     * list.
     */
    public void ClearWorkout() {

        int q;

        //sharedPref pull
        SharedPreferences workoutSettings = getSharedPreferences(EditWorkout.WORKOUTSETTINGS, Activity.MODE_PRIVATE);


        strWorkoutPrefix = workoutSettings.getString("editWorkoutPrefix0", "none");

        int resourceId = getResources().getIdentifier(strWorkoutPrefix, "array", getPackageName());

        // Clearing needs no defaults, so a prefix without them (as "none") is cleared as well.
        if (resourceId != 0) defaultWorkout = getResources().getStringArray(resourceId);

        int arrayLength = woSuffix.length;

        SharedPreferences.Editor editor = workoutSettings.edit();
        String[] woSuffix;
        woSuffix = getResources().getStringArray(R.array.wo_suffix);

        for (q = 0; q < (arrayLength); q++) {
            editor.putInt((strWorkoutPrefix + woSuffix[q]), 0);
        }

        editor.commit();

        SetUpListView();

    }

    /**
     * workout_list and wo_prefix are parallel arrays, so picking index which stores the name and
     * the prefix at that same index.
     */
    public static class setEditWorkoutDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            final String[] workoutList = getResources().getStringArray(R.array.workout_list);
            final String[] workoutPrefixList = getResources().getStringArray(R.array.wo_prefix);

            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select Workout")
                    .setItems(workoutList, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item
                            //sharedPref pull
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(EditWorkout.WORKOUTSETTINGS, Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();


                            editor.putString("editWorkoutName0", workoutList[which]);
                            editor.putString("editWorkoutPrefix0", workoutPrefixList[which]);

                            // Committed inside the click, before the dialog is dismissed, so
                            // onDismiss rebuilds the list with the new prefix.
                            editor.commit();
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();

        }

        /**
         * Runs however the dialog closes, picked or cancelled; the null check skips the refresh
         * once the fragment has no activity.
         */
        public void onDismiss(DialogInterface dialog) {
            if (getActivity() != null) ((EditWorkout)getActivity()).SetUpListView();
            super.onDismiss(dialog);
        }
    }
    public static class ResetWorkoutDialogFragment extends DialogFragment {

        /**
         * Set only by "yes"; the dialog closes after either button or a cancel, and onDismiss acts
         * only when this is true.
         */
        Boolean booResetWorkout = false;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Reset Workout?")
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            booResetWorkout = true;
                        }
                    })
                    .setNegativeButton("no", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();
        }

        public void onDismiss(DialogInterface dialog) {
            if (booResetWorkout) {((EditWorkout)getActivity()).ResetWorkout();}
            super.onDismiss(dialog);
        }
    }

    public static class ClearWorkoutDialogFragment extends DialogFragment {

        /**
         * Same pattern as the reset dialog: only "yes" sets it, and onDismiss clears the workout
         * only then.
         */
        Boolean booClearWorkout = false;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Clear Workout? (Set All Values to 0)")
                    .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            booClearWorkout = true;
                        }
                    })
                    .setNegativeButton("no", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();
        }

        public void onDismiss(DialogInterface dialog) {
            if (booClearWorkout) {((EditWorkout)getActivity()).ClearWorkout();}
            super.onDismiss(dialog);
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts as the drawer's first entry: it opens the main screen and finishes this one.
        selectItem(0);
    }
}
