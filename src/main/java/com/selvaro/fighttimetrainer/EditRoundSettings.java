/*
 * Shows and edits the settings of a five-round workout, all kept in one private SharedPreferences
 * file under keys ending in the round index 0 to 4. onCreate wires the drawer menu and the twenty
 * value views, then setTextViews reads every key into the int fields and views, and
 * setOnClickListeners attaches a handler to each view. Each handler first stores the round index
 * in intRoundSelected, then either opens a list dialog fragment for workout or intensity, or
 * starts SetTime with the index and a "round" or "rest" type. The dialogs write the choice back to
 * preferences and call setTextViews when dismissed, and onResume calls it again whenever the
 * activity returns to the front. Every drawer entry and the back button leave this screen through
 * selectItem, which finishes it.
 */
package com.selvaro.fighttimetrainer;

import android.app.Dialog;
import android.content.Context;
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

/*
    Round Settings

    This activity provides the user with the ability to edit
    the workout, the round time, the rest time and the intensity
    of each of the five rounds of the workout.

    To edit the round or rest time a separate time setting screen
    is opened.  Workout and intensity are set through a dialog.
*/

public class EditRoundSettings extends AppCompatActivity {

/* Provides key for shared preferences.
 */
    public static final String WORKOUTSETTINGS = "workoutSettings";

/* These are used for menu.
 */
    private DrawerLayout mDrawerLayout;
    /**
     * Drawer content list; it is closed explicitly before each navigation in the item click
     * listener.
     */
    private ListView mDrawerList;
    /**
     * Links the drawer to the toolbar's navigation button; it is created in onCreate and synced in
     * onPostCreate, so it must exist before onPostCreate runs.
     */
    ActionBarDrawerToggle mActionBarDrawerToggle;

/* Settings of each round, read from shared preferences.
*/
    public int restDurationS0, restDurationM0, roundDurationS0, roundDurationM0,intensity0;
    public int restDurationS1, restDurationM1, roundDurationS1, roundDurationM1,intensity1;
    public int restDurationS2, restDurationM2, roundDurationS2, roundDurationM2,intensity2;
    public int restDurationS3, restDurationM3, roundDurationS3, roundDurationM3,intensity3;
    public int restDurationS4, restDurationM4, roundDurationS4, roundDurationM4,intensity4;
    /**
     * Index of the round whose field was last tapped; every click handler sets it before opening a
     * dialog or the time screen, which receive it as a Bundle argument or an Intent extra.
     */
    public int intRoundSelected;

/* Text view fields for plain English display to user.
*/
private TextView tvWorkoutNameValue0;
    /**
     * Four views per round, in the same 0 to 4 order; each shows one stored value and is also the
     * tap target for editing it.
     */
    private TextView tvRoundDurationValue0;
    private TextView tvRestDurationValue0;
    private TextView tvIntensityValue0;
    private TextView tvWorkoutNameValue1;
    private TextView tvRoundDurationValue1;
    private TextView tvRestDurationValue1;
    private TextView tvIntensityValue1;
    private TextView tvWorkoutNameValue2;
    private TextView tvRoundDurationValue2;
    private TextView tvRestDurationValue2;
    private TextView tvIntensityValue2;
    private TextView tvWorkoutNameValue3;
    private TextView tvRoundDurationValue3;
    private TextView tvRestDurationValue3;
    private TextView tvIntensityValue3;
    private TextView tvWorkoutNameValue4;
    private TextView tvRoundDurationValue4;
    private TextView tvRestDurationValue4;
    private TextView tvIntensityValue4;
    /**
     * Drawer labels; their order must match the positions handled in selectItem.
     */
    public String [] values; // For menu.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, otherwise each lookup returns
        // null.
        setContentView(R.layout.activity_edit_round_settings);

    // Resources and toolbar and menu components are defined here.
        values = getResources().getStringArray(R.array.menu_list);
        // The toolbar replaces the default action bar and is passed to the drawer toggle below, so
        // its navigation button opens the drawer.
        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // Item positions in this adapter are the positions passed to selectItem, so the order of
        // menu_list decides which screen each entry opens.
        mDrawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_items, values));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener_RoundSettings());

        mActionBarDrawerToggle = new ActionBarDrawerToggle(
                this, //Host Activity
                mDrawerLayout, //DrawerLayout Object
                myToolbar, //Toolbar
                R.string.drawer_open, //Opened Message
                R.string.drawer_close); //Closed Message
        // Registering the toggle as a drawer listener keeps the navigation icon in step with the
        // drawer while it slides.
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);

    // Text views for 5 round presets defined.
     tvWorkoutNameValue0 = (TextView) findViewById(R.id.tvWorkoutNameValue0);
        tvRoundDurationValue0 = (TextView) findViewById(R.id.tvRoundDurationValue0);
        tvRestDurationValue0 = (TextView) findViewById(R.id.tvRestDurationValue0);
        tvIntensityValue0 = (TextView) findViewById(R.id.tvIntensityValue0);

        tvWorkoutNameValue1 = (TextView) findViewById(R.id.tvWorkoutNameValue1);
        tvRoundDurationValue1 = (TextView) findViewById(R.id.tvRoundDurationValue1);
        tvRestDurationValue1 = (TextView) findViewById(R.id.tvRestDurationValue1);
        tvIntensityValue1 = (TextView) findViewById(R.id.tvIntensityValue1);

        tvWorkoutNameValue2 = (TextView) findViewById(R.id.tvWorkoutNameValue2);
        tvRoundDurationValue2 = (TextView) findViewById(R.id.tvRoundDurationValue2);
        tvRestDurationValue2 = (TextView) findViewById(R.id.tvRestDurationValue2);
        tvIntensityValue2 = (TextView) findViewById(R.id.tvIntensityValue2);

        tvWorkoutNameValue3 = (TextView) findViewById(R.id.tvWorkoutNameValue3);
        tvRoundDurationValue3 = (TextView) findViewById(R.id.tvRoundDurationValue3);
        tvRestDurationValue3 = (TextView) findViewById(R.id.tvRestDurationValue3);
        tvIntensityValue3 = (TextView) findViewById(R.id.tvIntensityValue3);

        tvWorkoutNameValue4 = (TextView) findViewById(R.id.tvWorkoutNameValue4);
        tvRoundDurationValue4 = (TextView) findViewById(R.id.tvRoundDurationValue4);
        tvRestDurationValue4 = (TextView) findViewById(R.id.tvRestDurationValue4);
        tvIntensityValue4 = (TextView) findViewById(R.id.tvIntensityValue4);

        // Every view field must be assigned before these two calls, since both dereference them;
        // setTextViews runs first so the screen shows stored values from the start.
        setTextViews();
        setOnClickListeners();

    }
    /* Show settings for each round in main setting activity
    */
    public void setTextViews() {

/***************************************************************/
        //retrieve saved workout settings
        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);

        // Reads the same file the dialogs write to. Absent keys fall back to "none" for the
        // workout name and 99 for each number, so a round with nothing stored shows 99:99 for both
        // times and 99% for intensity. The five round blocks repeat the same reads, so a new
        // setting has to be added to every block with matching keys.
        tvWorkoutNameValue0.setText(workoutSettings.getString("workoutName0", "none"));
        roundDurationM0 = (workoutSettings.getInt("roundDurationM0", 99));
        roundDurationS0 = (workoutSettings.getInt("roundDurationS0", 99));
        // Example: 3 minutes and 5 seconds stored give "03:05".
        tvRoundDurationValue0.setText(FormatMinutesAndSeconds(roundDurationM0, roundDurationS0));
        restDurationM0 = (workoutSettings.getInt("restDurationM0", 99));
        restDurationS0 = (workoutSettings.getInt("restDurationS0", 99));
        tvRestDurationValue0.setText(FormatMinutesAndSeconds(restDurationM0, restDurationS0));
        intensity0 = workoutSettings.getInt("intensity0", 99);
        tvIntensityValue0 = (TextView) findViewById(R.id.tvIntensityValue0);
        // A stored 80 is displayed as "80%".
        tvIntensityValue0.setText(Integer.toString(intensity0) + "%");

        tvWorkoutNameValue1.setText(workoutSettings.getString("workoutName1", "none"));
        roundDurationM1 = (workoutSettings.getInt("roundDurationM1", 99));
        roundDurationS1 = (workoutSettings.getInt("roundDurationS1", 99));
        tvRoundDurationValue1.setText(FormatMinutesAndSeconds(roundDurationM1, roundDurationS1));
        restDurationM1 = (workoutSettings.getInt("restDurationM1", 99));
        restDurationS1 = (workoutSettings.getInt("restDurationS1", 99));
        tvRestDurationValue1.setText(FormatMinutesAndSeconds(restDurationM1, restDurationS1));
        intensity1 = workoutSettings.getInt("intensity1", 99);
        tvIntensityValue1 = (TextView) findViewById(R.id.tvIntensityValue1);
        tvIntensityValue1.setText(Integer.toString(intensity1) + "%");

        tvWorkoutNameValue2.setText(workoutSettings.getString("workoutName2", "none"));
        roundDurationM2 = (workoutSettings.getInt("roundDurationM2", 99));
        roundDurationS2 = (workoutSettings.getInt("roundDurationS2", 99));
        tvRoundDurationValue2.setText(FormatMinutesAndSeconds(roundDurationM2, roundDurationS2));
        restDurationM2 = (workoutSettings.getInt("restDurationM2", 99));
        restDurationS2 = (workoutSettings.getInt("restDurationS2", 99));
        tvRestDurationValue2.setText(FormatMinutesAndSeconds(restDurationM2, restDurationS2));
        intensity2 = workoutSettings.getInt("intensity2", 99);
        tvIntensityValue2 = (TextView) findViewById(R.id.tvIntensityValue2);
        tvIntensityValue2.setText(Integer.toString(intensity2) + "%");

        tvWorkoutNameValue3.setText(workoutSettings.getString("workoutName3", "none"));
        roundDurationM3 = (workoutSettings.getInt("roundDurationM3", 99));
        roundDurationS3 = (workoutSettings.getInt("roundDurationS3", 99));
        tvRoundDurationValue3.setText(FormatMinutesAndSeconds(roundDurationM3, roundDurationS3));
        restDurationM3 = (workoutSettings.getInt("restDurationM3", 99));
        restDurationS3 = (workoutSettings.getInt("restDurationS3", 99));
        tvRestDurationValue3.setText(FormatMinutesAndSeconds(restDurationM3, restDurationS3));
        intensity3 = workoutSettings.getInt("intensity3", 99);
        tvIntensityValue3 = (TextView) findViewById(R.id.tvIntensityValue3);
        tvIntensityValue3.setText(Integer.toString(intensity3) + "%");

        tvWorkoutNameValue4.setText(workoutSettings.getString("workoutName4", "none"));
        roundDurationM4 = (workoutSettings.getInt("roundDurationM4", 99));
        roundDurationS4 = (workoutSettings.getInt("roundDurationS4", 99));
        tvRoundDurationValue4.setText(FormatMinutesAndSeconds(roundDurationM4, roundDurationS4));
        restDurationM4 = (workoutSettings.getInt("restDurationM4", 99));
        restDurationS4 = (workoutSettings.getInt("restDurationS4", 99));
        tvRestDurationValue4.setText(FormatMinutesAndSeconds(restDurationM4, restDurationS4));
        intensity4 = workoutSettings.getInt("intensity4", 99);
        tvIntensityValue4 = (TextView) findViewById(R.id.tvIntensityValue4);
        tvIntensityValue4.setText(Integer.toString(intensity4) + "%");
 }

    /* Set onclicks of the round setting fields
     */
    public void setOnClickListeners(){

        // Workout and intensity open dialog fragments inside this activity, while round and rest
        // time start the separate SetTime activity; both routes need intRoundSelected, which is
        // why every handler assigns it before doing anything else.
        tvWorkoutNameValue0 = (TextView) findViewById(R.id.tvWorkoutNameValue0);
        tvWorkoutNameValue0.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                intRoundSelected = 0;
                // The index travels in the fragment's arguments because the nested fragment class
                // is static and cannot read the activity field, and arguments are kept if the
                // fragment is recreated.
                EditRoundSettings.setWorkoutDialogFragment newFragment = new EditRoundSettings.setWorkoutDialogFragment();
                Bundle args = new Bundle();
                args.putInt("intRoundSelected", intRoundSelected);
                newFragment.setArguments(args);
                // No refresh happens here; the stored choice is shown by the fragment's onDismiss.
                newFragment.show(getSupportFragmentManager(), "workout");
            }

        });

        tvWorkoutNameValue1 = (TextView) findViewById(R.id.tvWorkoutNameValue1);
        tvWorkoutNameValue1.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                intRoundSelected = 1;
                EditRoundSettings.setWorkoutDialogFragment newFragment = new EditRoundSettings.setWorkoutDialogFragment();
                Bundle args = new Bundle();
                args.putInt("intRoundSelected", intRoundSelected);
                newFragment.setArguments(args);
                newFragment.show(getSupportFragmentManager(), "workout");
            }

        });

        tvWorkoutNameValue2 = (TextView) findViewById(R.id.tvWorkoutNameValue2);
        tvWorkoutNameValue2.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                intRoundSelected = 2;
                EditRoundSettings.setWorkoutDialogFragment newFragment = new EditRoundSettings.setWorkoutDialogFragment();
                Bundle args = new Bundle();
                args.putInt("intRoundSelected", intRoundSelected);
                newFragment.setArguments(args);
                newFragment.show(getSupportFragmentManager(), "workout");
            }

        });

        tvWorkoutNameValue3 = (TextView) findViewById(R.id.tvWorkoutNameValue3);
        tvWorkoutNameValue3.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                intRoundSelected = 3;
                EditRoundSettings.setWorkoutDialogFragment newFragment = new EditRoundSettings.setWorkoutDialogFragment();
                Bundle args = new Bundle();
                args.putInt("intRoundSelected", intRoundSelected);
                newFragment.setArguments(args);
                newFragment.show(getSupportFragmentManager(), "workout");
            }

        });

        tvWorkoutNameValue4 = (TextView) findViewById(R.id.tvWorkoutNameValue4);
        tvWorkoutNameValue4.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                intRoundSelected = 4;
                EditRoundSettings.setWorkoutDialogFragment newFragment = new EditRoundSettings.setWorkoutDialogFragment();
                Bundle args = new Bundle();
                args.putInt("intRoundSelected", intRoundSelected);
                newFragment.setArguments(args);
                newFragment.show(getSupportFragmentManager(), "workout");
            }

        });

        // The round and rest time handlers differ only in which opener they call; the opener reads
        // intRoundSelected, so the assignment must come first.
        tvRoundDurationValue0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 0;
                OpenRoundTimeDialog();
            }
        });

        tvRoundDurationValue1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 1;
                OpenRoundTimeDialog();
            }
        });

        tvRoundDurationValue2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 2;
                OpenRoundTimeDialog();
            }
        });

        tvRoundDurationValue3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 3;
                OpenRoundTimeDialog();
            }
        });

        tvRoundDurationValue4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 4;
                OpenRoundTimeDialog();
            }
        });

        tvRestDurationValue0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 0;
                OpenRestTimeDialog();
            }
        });

        tvRestDurationValue1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 1;
                OpenRestTimeDialog();
            }
        });

        tvRestDurationValue2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 2;
                OpenRestTimeDialog();
            }
        });

        tvRestDurationValue3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 3;
                OpenRestTimeDialog();
            }
        });

        tvRestDurationValue4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 4;
                OpenRestTimeDialog();
            }
        });

        // Same pattern as the workout handlers, using the intensity fragment; its title does not
        // show the round, so the index reaches it only through the arguments.
        tvIntensityValue0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 0;
                EditRoundSettings.setIntensityDialogFragment newFragment2 = new EditRoundSettings.setIntensityDialogFragment();
                Bundle args = new Bundle();
                args.putInt("intRoundSelected", intRoundSelected);
                newFragment2.setArguments(args);
                newFragment2.show(getSupportFragmentManager(), "intensity");
            }
        });

        tvIntensityValue1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 1;
                EditRoundSettings.setIntensityDialogFragment newFragment2 = new EditRoundSettings.setIntensityDialogFragment();
                Bundle args = new Bundle();
                args.putInt("intRoundSelected", intRoundSelected);
                newFragment2.setArguments(args);
                newFragment2.show(getSupportFragmentManager(), "intensity");
            }
        });

        tvIntensityValue2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 2;
                EditRoundSettings.setIntensityDialogFragment newFragment2 = new EditRoundSettings.setIntensityDialogFragment();
                Bundle args = new Bundle();
                args.putInt("intRoundSelected", intRoundSelected);
                newFragment2.setArguments(args);
                newFragment2.show(getSupportFragmentManager(), "intensity");
            }
        });

        tvIntensityValue3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 3;
                EditRoundSettings.setIntensityDialogFragment newFragment2 = new EditRoundSettings.setIntensityDialogFragment();
                Bundle args = new Bundle();
                args.putInt("intRoundSelected", intRoundSelected);
                newFragment2.setArguments(args);
                newFragment2.show(getSupportFragmentManager(), "intensity");
            }
        });

        tvIntensityValue4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intRoundSelected = 4;
                EditRoundSettings.setIntensityDialogFragment newFragment2 = new EditRoundSettings.setIntensityDialogFragment();
                Bundle args = new Bundle();
                args.putInt("intRoundSelected", intRoundSelected);
                newFragment2.setArguments(args);
                newFragment2.show(getSupportFragmentManager(), "intensity");
            }
        });
    }

    /* Open the time setting screen for the round time
     */

    public void OpenRoundTimeDialog() {

        // Passes the round under the key "intRndSel" and the mode as the string "round"; the
        // receiving screen has to read these exact keys. This screen only shows a new time after
        // onResume re-reads preferences.
        Intent intent = new Intent(getApplicationContext(), SetTime.class);
        intent.putExtra("intRndSel", intRoundSelected);
        intent.putExtra("type", "round");
        startActivity(intent);
    }

    /* Open the time setting screen for the rest time
     */
    public void OpenRestTimeDialog() {
        Intent intent = new Intent(getApplicationContext(), SetTime.class);
        intent.putExtra("intRndSel", intRoundSelected);
        // Identical to the round opener except for the "rest" type string, which is the only value
        // telling the time screen which duration to edit.
        intent.putExtra("type", "rest");
        startActivity(intent);
    }


    /**
     * Re-reads all preferences whenever the activity comes back to the front, so values stored
     * while another screen was on top are displayed. On first launch this repeats the read already
     * made in onCreate.
     */
    @Override
    public void onResume(){
        super.onResume();
        setTextViews();
    }

    /* Required for menu
    */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState aligns the toggle icon with the drawer's restored open or closed state, which
        // is known only after onCreate has finished.
        mActionBarDrawerToggle.syncState();
    }
/* Handles menu selections
 */
    private void selectItem(int position) {
        // Positions 0 to 7 follow the order of the menu_list labels; any other position matches no
        // case and does nothing. Each case finishes this activity after starting the next screen,
        // so this screen is not left on the back stack.
        switch (position) {
            case 0:
                Intent intentMain = new Intent(this, MainActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity if it is already at the top of the
                // task instead of stacking a second copy.
                intentMain.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentMain);
                finish();
                break;
            case 1:
                // Starting this same activity gives a fresh instance whose onCreate reads
                // everything again, and finish removes the current one.
                Intent intentRound = new Intent(this, EditRoundSettings.class);
                startActivity(intentRound);
                finish();
                break;
            case 2:
                Intent intentSettings = new Intent(this, EditTimerSettings.class);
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
                // Sends plain text through the system share chooser; the chooser title is shown
                // above the list of apps.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Check out FightTime Trainer.  Randomly generated heavy bag workouts. http://trainer.example/app");


                startActivity(Intent.createChooser(share, "FightTime Trainer"));
                // finish runs as soon as the chooser starts, so when the chooser closes this
                // screen is no longer there to return to.
                finish();
                break;
            case 7:
                Intent intentRateApp = new Intent(this, RateApp.class);
                startActivity(intentRateApp);
                finish();
                break;
        }
    }

    /**
     * Lists workout names and stores the chosen name and its matching prefix for one round.
     * workout_list and wo_prefix are read with the same index, so the two arrays must have the
     * same length and order.
     */
    public static class setWorkoutDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Round index supplied by the click handler through setArguments; getArguments returns
            // null if the fragment is shown without them.
            final int intRndSel = getArguments().getInt("intRoundSelected");


            final String[] workoutList = getResources().getStringArray(R.array.workout_list);
            final String[] workoutPrefixList = getResources().getStringArray(R.array.wo_prefix);


            // The title shows intRndSel + 1, so round index 0 appears to the user as Round 1.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Builder allows us to create a dialog or an alert dialog box in our activity.

            builder.setTitle("Select Workout for Round " + Integer.toString(intRndSel + 1))

                    .setItems(workoutList, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // The activity is looked up at click time; this is the same
                            // preferences file that setTextViews reads.
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();

                            // The first round can't use the first list entry; the second one is used instead.
                            if (intRndSel == 0 && which == 0)
                                which = 1;

                            // Keys are built by appending the index; for example, round 2 writes
                            // "workoutName2" and "workoutPrefix2".
                            editor.putString("workoutName" + Integer.toString(intRndSel), workoutList[which]);
                            editor.putString("workoutPrefix" + Integer.toString(intRndSel), workoutPrefixList[which]);
                            // commit writes synchronously, and an item click dismisses the dialog
                            // only after this listener returns, so the refresh in onDismiss reads
                            // the new value.
                            editor.commit();

                        }
                    });
            return builder.create();


        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Refreshes the host screen after any dismissal, including a cancel with no choice.
            // The null check covers a dismissal after the fragment has left its activity, and the
            // cast requires the host to be EditRoundSettings.
            if (getActivity() != null) ((EditRoundSettings) getActivity()).setTextViews();
            super.onDismiss(dialog);
        }
    }

    /**
     * Same flow as the workout dialog, writing only the intensity key of one round.
     */
    public static class setIntensityDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The labels shown in the list are also the numbers stored, so display text and stored
            // value come from one array.
            final String[] intensityList = getResources().getStringArray(R.array.intensity_values);
            final int intRndSel = getArguments().getInt("intRoundSelected");
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Builder allows us to create a dialog or an alert dialog box in our activity.
            builder.setTitle("Select Intensity")
                    .setItems(intensityList, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();
                            // Integer.valueOf parses the chosen label, so every intensity_values
                            // entry must be plain integer text, or a NumberFormatException is
                            // thrown here. For example, choosing "75" for round index 3 stores 75
                            // under "intensity3", later shown as "75%".
                            editor.putInt("intensity" + Integer.toString(intRndSel), Integer.valueOf(intensityList[which]));
                            editor.commit();

                        }
                    });


            return builder.create();

        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Same refresh as the workout dialog, so the new percentage appears as soon as the
            // dialog closes.
            if (getActivity() != null) ((EditRoundSettings) getActivity()).setTextViews();
            super.onDismiss(dialog);
        }

    }



    /**
     * Pads each part to at least two digits with a leading zero: (3, 5) gives "03:05" and (12, 30)
     * gives "12:30". Values of 100 or more keep all their digits, so (100, 0) gives "100:00".
     */
    public String FormatMinutesAndSeconds(int minutes, int seconds) {
        String strMinutes;
        String strSeconds;
        if (minutes < 10)
            strMinutes = "0" + Integer.toString(minutes);
        else
            strMinutes = Integer.toString(minutes);

        if (seconds < 10)
            strSeconds = "0" + Integer.toString(seconds);
        else
            strSeconds = Integer.toString(seconds);

        return strMinutes + ":" + strSeconds;
    }

    /**
     * Back is routed through the drawer's first entry, so it always opens MainActivity and
     * finishes this screen instead of using the default back behavior.
     */
    @Override
    public void onBackPressed(){
        selectItem(0);
    }

    /**
     * An inner class, not static, because it needs the activity's drawer fields and selectItem.
     */
    private class DrawerItemClickListener_RoundSettings implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The drawer is closed before navigating; the checked state marks the tapped entry,
            // though selectItem finishes this activity for each position it handles.
            mDrawerLayout.closeDrawer(mDrawerList);
            mDrawerList.setItemChecked(position, true);
            selectItem(position);

        }
    }


}
