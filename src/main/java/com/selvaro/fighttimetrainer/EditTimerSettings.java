/*
 * Shows and edits timer settings kept in one private SharedPreferences file, and sends navigation
 * drawer picks to the other screens. Each call to setSettingsValues reads every stored value into
 * fields, using 99, false or 0.5 when a key is missing, then looks up the matching views and
 * displays the values. Changes flow back in three ways. Switches and volume bars commit their own
 * key as soon as they change. List dialog fragments commit the picked item and refresh this screen
 * when dismissed. Duration cards store a "settingPressed" key and open SetTime, and onResume
 * refreshes the screen on return. setSettingsValues must run before the switch listeners are
 * attached, because it is what assigns the switch fields.
 */
package com.selvaro.fighttimetrainer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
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
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

public class EditTimerSettings extends AppCompatActivity {

    /**
     * Name of the SharedPreferences file that every read and write in this activity and its nested
     * dialog fragments uses, always opened with MODE_PRIVATE, so all of them see the same keys.
     */
    public static final String WORKOUTSETTINGS = "workoutSettings";
    //Declare variables
    ActionBarDrawerToggle mActionBarDrawerToggle;
    public TextView tvEditWorkoutNameValue0, tvEditWorkoutNameValue1, tvEditWorkoutNameValue2
            , tvEditWorkoutNameValue3, tvEditWorkoutNameValue4;

    //Timer Settings Variables
    public int prepDurationM, prepDurationS, roundDurationM, roundDurationS, restDurationM, restDurationS, intNumberOfRounds
            , intIntensity;
    /**
     * Filled from the stored booleans by setSettingsValues; the switch listeners commit to storage
     * but leave these fields as they were until the next refresh.
     */
    public boolean booRepeatingChime, booEndOfPrepWarning, booEndOfRoundWarning, booEndOfRestWarning, booSayRoundNumber
            , booSayRoundName;
    public int intRepeatingChimeTime, intEndOfPrepWarningTime, intEndOfRoundWarningTime, intEndOfRestWarningTime;
    /**
     * Volumes as fractions, in the form MediaPlayer.setVolume takes; the seek bars show them
     * multiplied by intMaxSeekBar, so a stored 0.5 appears as progress 50.
     */
    public float flBellVolume, flCommandVolume;

    public TextView tvEditPrepDurationValue, tvEditRoundDurationValue, tvEditRestDurationValue, tvEditNumberOfRoundsValue, tvEditIntensityValue;
    public TextView tvRepeatingChimeTime, tvEndOfPrepWarningTime, tvEndOfRoundWarningTime, tvEndOfRestWarningTime;
    public String strSettingPressed;

    /**
     * Looked up again on every setSettingsValues call rather than once in onCreate, so these
     * fields stay null until that method has run at least once.
     */
    public Switch swRepeatingChime, swEndOfPrepWarning, swEndOfRoundWarning, swEndOfRestWarning, swSayRoundNumber, swSayRoundName;
    public SeekBar sbBellVolume, sbCommandVolume;
    /**
     * Scale between stored volume fractions and seek bar progress in both directions: a stored
     * 0.25 is shown as 25, and a released position of 80 is stored as 0.8.
     */
    public int intMaxSeekBar = 100;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;

    private CardView cardPrepDuration;
    private CardView cardRoundDuration;
    private CardView cardRestDuration;
    private CardView cardNumberOfRounds;
    private CardView cardIntensity;
    private CardView cardWorkoutName0;
    private CardView cardWorkoutName1;
    private CardView cardWorkoutName2;
    private CardView cardWorkoutName3;
    private CardView cardWorkoutName4;

    private CardView cardRepeatingChimeTime;
    private CardView cardEndOfPrepWarningTime;
    private CardView cardEndOfRoundWarningTime;
    private CardView cardEndOfRestWarningTime;

    /**
     * Refers only to the most recently created player; each PlayBell or PlayCommand call replaces
     * it, and earlier players release themselves when their sound completes.
     */
    public MediaPlayer mpChime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the toolbar and drawer, loads the stored values into the views, then attaches
        // listeners; that order matters because the switch fields used further down are assigned
        // only inside setSettingsValues.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_timer_settings);

        //Declare toolbar and drawer
        values = getResources().getStringArray(R.array.menu_list);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // The toggle links the toolbar's navigation button to the drawer; registering it as a
        // drawer listener keeps its icon in step with drawer slides, and onPostCreate syncs its
        // starting state.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, myToolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);

        // The drawer labels come from the menu_list array loaded above; their order must match the
        // position cases in selectItem, or a tap opens the wrong screen.
        mDrawerList.setAdapter(new ArrayAdapter(this, R.layout.drawer_list_items,values));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener_Edit_Timer_Settings());

        // Must come before the switch listeners below. It assigns the switch fields, which are
        // null until then, and it calls setChecked while no listener is attached yet, so the first
        // load does not write anything back.
        setSettingsValues();

        cardPrepDuration = (CardView) findViewById(R.id.cardPrepDuration);
        // Prep duration is edited on the separate SetTime screen rather than in a dialog; the new
        // value appears when onResume refreshes this screen on return.
        cardPrepDuration.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                OpenPrepTimeDialog();
            }
        });

        cardNumberOfRounds = (CardView) findViewById(R.id.cardNumberOfRounds);
        cardNumberOfRounds.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The fragment is shown under its own tag in the support fragment manager; the
                // fragment itself commits the choice and refreshes this screen from its onDismiss,
                // so nothing more is needed here.
                DialogFragment newFragment = new setNumberOfRoundsDialogFragment();
                newFragment.show(getSupportFragmentManager(), "numberofrounds");
            }
        });

        cardRepeatingChimeTime = (CardView) findViewById(R.id.cardRepeatingChimeTime);
        cardRepeatingChimeTime.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                DialogFragment newFragment = new setRepeatingChimeTimeDialogFragment();
                newFragment.show(getSupportFragmentManager(), "repeatingchimetime");
            }
        });

        cardEndOfPrepWarningTime = (CardView) findViewById(R.id.cardEndOfPrepWarningTime);
        cardEndOfPrepWarningTime.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                DialogFragment newFragment = new setEndOfPrepWarningTimeDialogFragment();
                newFragment.show(getSupportFragmentManager(), "endofprepwarningtime");
            }
        });

        cardEndOfRoundWarningTime = (CardView) findViewById(R.id.cardEndOfRoundWarningTime);
        cardEndOfRoundWarningTime.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                DialogFragment newFragment = new setEndOfRoundWarningTimeDialogFragment();
                newFragment.show(getSupportFragmentManager(), "endofroundwarningtime");
            }
        });

        cardEndOfRestWarningTime = (CardView) findViewById(R.id.cardEndOfRestWarningTime);
        cardEndOfRestWarningTime.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                DialogFragment newFragment = new setEndOfRestWarningTimeDialogFragment();
                newFragment.show(getSupportFragmentManager(), "endofrestwarningtime");
            }
        });
        // Each switch listener commits its own boolean key synchronously as soon as the state
        // flips; the matching boolean field is not touched and only changes on the next
        // setSettingsValues call.
        swRepeatingChime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = workoutSettings.edit();
                editor.putBoolean("repeatingChime", isChecked);
                editor.commit();
            }
        });
        // The key written here must match the one setSettingsValues reads, or the switch comes
        // back unchecked on the next refresh because the read falls back to false.
        swEndOfPrepWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = workoutSettings.edit();
                editor.putBoolean("endOfPrepWarning", isChecked);
                editor.commit();
            }
        });
        swEndOfRoundWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = workoutSettings.edit();
                editor.putBoolean("endOfRoundWarning", isChecked);
                editor.commit();
            }
        });
        swEndOfRestWarning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = workoutSettings.edit();
                editor.putBoolean("endOfRestWarning", isChecked);
                editor.commit();
            }
        });
        // Same commit-on-change pattern; this key and the one below are read back by
        // setSettingsValues with a false default.
        swSayRoundNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = workoutSettings.edit();
                editor.putBoolean("sayRoundNumber", isChecked);
                editor.commit();
            }
        });
        swSayRoundName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = workoutSettings.edit();
                editor.putBoolean("sayRoundName", isChecked);
                editor.commit();
            }
        });
    }
    /**
     * Runs each time the screen returns to the front, which is how values written by SetTime are
     * shown. Listeners exist by now, so setChecked may fire them, but only with the value just
     * read, which leaves storage as it was.
     */
    public void onResume(){
        super.onResume();
        setSettingsValues();
    }
    /**
     * Lists workout names and stores the chosen name together with the prefix at the same index
     * under the slot 0 keys. wo_prefix must have at least as many entries as workout_list, or
     * choosing an item past its end throws. The slot 1 to 4 fragments differ only in the digit on
     * the keys.
     */
    public static class setWorkout0DialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Both arrays are final so the anonymous click listener can capture them; they are
            // read from resources each time the dialog is built.
            final String[] workoutList = getResources().getStringArray(R.array.workout_list);
            final String[] workoutPrefixList = getResources().getStringArray(R.array.wo_prefix);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Set the dialog title
            builder.setTitle("Select Workout")
                    // Specify the list array and the listener through which to receive callbacks when items are selected
                    .setItems(workoutList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();
                            // Choosing index 2 stores workoutList[2] and workoutPrefixList[2]
                            // together, so the name and prefix for a slot always come from the
                            // same position in the two arrays.
                            editor.putString("workoutName0", workoutList[which]);
                            editor.putString("workoutPrefix0", workoutPrefixList[which]);
                            // commit writes synchronously, so by the time onDismiss refreshes the
                            // host, the new value can be read back.
                            editor.commit();
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();


        }
        /**
         * A list dialog dismisses itself after an item is clicked, so this runs after the choice
         * is committed and redraws the host. It also runs on cancel, where the refresh just shows
         * unchanged values. The null check skips the refresh when the fragment is no longer
         * attached, and the cast requires the host to be this activity.
         */
        @Override
        public void onDismiss(final DialogInterface dialog){

            if (getActivity() != null) ((EditTimerSettings)getActivity()).setSettingsValues();
            super.onDismiss(dialog);
        }
    }

    /**
     * Writes the slot 1 keys; otherwise the same as the slot 0 picker, including the index pairing
     * of names and prefixes.
     */
    public static class setWorkout1DialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final String[] workoutList = getResources().getStringArray(R.array.workout_list);
            final String[] workoutPrefixList = getResources().getStringArray(R.array.wo_prefix);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Set the dialog title
            builder.setTitle("Select Workout")
                    // Specify the list array and the listener through which to receive callbacks when items are selected
                    .setItems(workoutList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();
                            editor.putString("workoutName1", workoutList[which]);
                            editor.putString("workoutPrefix1", workoutPrefixList[which]);
                            editor.commit();
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();


        }
        @Override
        public void onDismiss(final DialogInterface dialog){

            if (getActivity() != null) ((EditTimerSettings)getActivity()).setSettingsValues();
            super.onDismiss(dialog);
        }
    }
    /**
     * Writes the slot 2 keys, with the same pairing rule and the same refresh on dismiss as the
     * other workout pickers.
     */
    public static class setWorkout2DialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final String[] workoutList = getResources().getStringArray(R.array.workout_list);
            final String[] workoutPrefixList = getResources().getStringArray(R.array.wo_prefix);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Set the dialog title
            builder.setTitle("Select Workout")
                    // Specify the list array and the listener through which to receive callbacks when items are selected
                    .setItems(workoutList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();
                            editor.putString("workoutName2", workoutList[which]);
                            editor.putString("workoutPrefix2", workoutPrefixList[which]);
                            editor.commit();
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();


        }
        @Override
        public void onDismiss(final DialogInterface dialog){

            if (getActivity() != null) ((EditTimerSettings)getActivity()).setSettingsValues();
            super.onDismiss(dialog);
        }
    }
    /**
     * Writes the slot 3 keys; names and prefixes are paired by index as in the other slots.
     */
    public static class setWorkout3DialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final String[] workoutList = getResources().getStringArray(R.array.workout_list);
            final String[] workoutPrefixList = getResources().getStringArray(R.array.wo_prefix);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Set the dialog title
            builder.setTitle("Select Workout")
                    // Specify the list array and the listener through which to receive callbacks when items are selected
                    .setItems(workoutList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();
                            editor.putString("workoutName3", workoutList[which]);
                            editor.putString("workoutPrefix3", workoutPrefixList[which]);
                            editor.commit();
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();


        }
        @Override
        public void onDismiss(final DialogInterface dialog){

            if (getActivity() != null) ((EditTimerSettings)getActivity()).setSettingsValues();
            super.onDismiss(dialog);
        }
    }
    /**
     * Writes the slot 4 keys; it relies on the same length rule between workout_list and
     * wo_prefix.
     */
    public static class setWorkout4DialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final String[] workoutList = getResources().getStringArray(R.array.workout_list);
            final String[] workoutPrefixList = getResources().getStringArray(R.array.wo_prefix);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Set the dialog title
            builder.setTitle("Select Workout")
                    // Specify the list array and the listener through which to receive callbacks when items are selected
                    .setItems(workoutList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();
                            editor.putString("workoutName4", workoutList[which]);
                            editor.putString("workoutPrefix4", workoutPrefixList[which]);
                            editor.commit();
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();


        }
        @Override
        public void onDismiss(final DialogInterface dialog){

            if (getActivity() != null) ((EditTimerSettings)getActivity()).setSettingsValues();
            super.onDismiss(dialog);
        }
    }
    /**
     * Stores the chosen intensity as an int. The shown labels are parsed directly, so every entry
     * in intensity_values must be a plain number string such as "3"; otherwise Integer.valueOf
     * throws NumberFormatException when that item is picked.
     */
    public static class setIntensityDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final String[] intensityList = getResources().getStringArray(R.array.intensity_values);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Set the dialog title
            builder.setTitle("Select Intensity")
                    // Specify the list array and the listener through which to receive callbacks when items are selected
                    .setItems(intensityList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();
                            // Integer.valueOf returns a boxed Integer that is unboxed for putInt;
                            // choosing "5" stores 5.
                            editor.putInt("intensity", Integer.valueOf(intensityList[which]));
                            editor.commit();
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();


        }
        @Override
        public void onDismiss(final DialogInterface dialog){

            if (getActivity() != null) ((EditTimerSettings)getActivity()).setSettingsValues();
            super.onDismiss(dialog);
        }
    }
    /**
     * Stores the round count parsed from the chosen label. For example, choosing "12" commits 12,
     * and the refresh on dismiss shows "12" on the number of rounds card.
     */
    public static class setNumberOfRoundsDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final String[] numberOfRoundsList = getResources().getStringArray(R.array.numberOfRounds_values);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Set the dialog title
            builder.setTitle("Select Number Of Rounds")
                    // Specify the list array and the listener through which to receive callbacks when items are selected
                    .setItems(numberOfRoundsList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();
                            // Any entry in numberOfRounds_values that is not a plain integer
                            // string makes this parse throw when it is picked.
                            editor.putInt("numberOfRounds", Integer.valueOf(numberOfRoundsList[which]));
                            editor.commit();
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();


        }
        @Override
        public void onDismiss(final DialogInterface dialog){

            if (getActivity() != null) ((EditTimerSettings)getActivity()).setSettingsValues();
            super.onDismiss(dialog);
        }
    }
    /**
     * This picker and the three warning pickers below all take their choices from the same
     * warning_values array, so editing that array changes the options in all four dialogs.
     */
    public static class setRepeatingChimeTimeDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final String[] repeatingChimeTimeList = getResources().getStringArray(R.array.warning_values);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Set the dialog title
            builder.setTitle("Set Repeating Chime Time (Seconds)")
                    // Specify the list array and the listener through which to receive callbacks when items are selected
                    .setItems(repeatingChimeTimeList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();
                            // The stored int is the number of seconds shown in the dialog title;
                            // choosing "30" commits 30.
                            editor.putInt("repeatingChimeTime", Integer.valueOf(repeatingChimeTimeList[which]));
                            editor.commit();
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();


        }
        @Override
        public void onDismiss(final DialogInterface dialog){

            if (getActivity() != null) ((EditTimerSettings)getActivity()).setSettingsValues();
            super.onDismiss(dialog);
        }
    }
    /**
     * Stores the prep warning time in seconds under endOfPrepWarningTime; the switch for the same
     * warning is stored under a separate boolean key.
     */
    public static class setEndOfPrepWarningTimeDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final String[] endOfPrepWarningTimeList = getResources().getStringArray(R.array.warning_values);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Set the dialog title
            builder.setTitle("Set End Of Prep Warning Time (Seconds)")
                    // Specify the list array and the listener through which to receive callbacks when items are selected
                    .setItems(endOfPrepWarningTimeList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();
                            editor.putInt("endOfPrepWarningTime", Integer.valueOf(endOfPrepWarningTimeList[which]));
                            editor.commit();
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();


        }
        @Override
        public void onDismiss(final DialogInterface dialog){

            if (getActivity() != null) ((EditTimerSettings)getActivity()).setSettingsValues();
            super.onDismiss(dialog);
        }
    }
    /**
     * Stores the end-of-round warning time in seconds; its on/off state is kept separately by
     * swEndOfRoundWarning.
     */
    public static class setEndOfRoundWarningTimeDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final String[] endOfRoundWarningTimeList = getResources().getStringArray(R.array.warning_values);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Set the dialog title
            builder.setTitle("Set End Of Round Warning Time (Seconds)")
                    // Specify the list array and the listener through which to receive callbacks when items are selected
                    .setItems(endOfRoundWarningTimeList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();
                            editor.putInt("endOfRoundWarningTime", Integer.valueOf(endOfRoundWarningTimeList[which]));
                            editor.commit();
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();


        }
        @Override
        public void onDismiss(final DialogInterface dialog){

            if (getActivity() != null) ((EditTimerSettings)getActivity()).setSettingsValues();
            super.onDismiss(dialog);
        }
    }
    /**
     * Stores the end-of-rest warning time in seconds; like the other pickers, it refreshes the
     * host screen on dismiss.
     */
    public static class setEndOfRestWarningTimeDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final String[] endOfRestWarningTimeList = getResources().getStringArray(R.array.warning_values);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Set the dialog title
            builder.setTitle("Set End Of Rest Warning Time (Seconds)")
                    // Specify the list array and the listener through which to receive callbacks when items are selected
                    .setItems(endOfRestWarningTimeList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences workoutSettings = getActivity().getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = workoutSettings.edit();
                            editor.putInt("endOfRestWarningTime", Integer.valueOf(endOfRestWarningTimeList[which]));
                            editor.commit();
                        }
                    });
            // Create the AlertDialog object and return it
            return builder.create();


        }
        @Override
        public void onDismiss(final DialogInterface dialog){

            if (getActivity() != null) ((EditTimerSettings)getActivity()).setSettingsValues();
            super.onDismiss(dialog);
        }
    }
    /**
     * Reloads every displayed setting from storage. It is called from onCreate, onResume and each
     * dialog fragment's onDismiss. Missing keys fall back as follows: durations and counts to 99,
     * switches to off, and volumes to 0.5 (shown as 50). It also reinstalls both seek bar
     * listeners each time, and setOnSeekBarChangeListener replaces the previous one, so repeated
     * calls do not stack listeners.
     */
    public void setSettingsValues(){
        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
        //Get Durations from SharedPrefs and populate them
        prepDurationM = workoutSettings.getInt("prepDurationM", 99);
        prepDurationS = workoutSettings.getInt("prepDurationS", 99);
        tvEditPrepDurationValue = (TextView) findViewById(R.id.tvEditPrepDurationValue);
        // Minutes and seconds are stored as separate ints and joined for display. Stored values 2
        // and 30 show as "02:30"; with neither key stored, the display is "99:99".
        tvEditPrepDurationValue.setText(FormatMinutesAndSeconds(prepDurationM, prepDurationS));

        intNumberOfRounds = workoutSettings.getInt("numberOfRounds", 99);
        tvEditNumberOfRoundsValue = (TextView) findViewById(R.id.tvEditNumberOfRoundsValue);
        tvEditNumberOfRoundsValue.setText(Integer.toString(intNumberOfRounds));

        booRepeatingChime = workoutSettings.getBoolean("repeatingChime", false);
        swRepeatingChime = (Switch) findViewById(R.id.swRepeatingChime);
        swRepeatingChime.setChecked(booRepeatingChime);

        tvRepeatingChimeTime = (TextView) findViewById(R.id.tvRepeatingChimeTime);
        intRepeatingChimeTime = workoutSettings.getInt("repeatingChimeTime", 99);
        tvRepeatingChimeTime.setText(Integer.toString(intRepeatingChimeTime));

        booEndOfPrepWarning = workoutSettings.getBoolean("endOfPrepWarning", false);
        swEndOfPrepWarning = (Switch) findViewById(R.id.swEndOfPrepWarning);
        swEndOfPrepWarning.setChecked(booEndOfPrepWarning);

        tvEndOfPrepWarningTime = (TextView) findViewById(R.id.tvEndOfPrepWarningTime);
        intEndOfPrepWarningTime = workoutSettings.getInt("endOfPrepWarningTime", 99);
        tvEndOfPrepWarningTime.setText(Integer.toString(intEndOfPrepWarningTime));

        booEndOfRoundWarning = workoutSettings.getBoolean("endOfRoundWarning", false);
        swEndOfRoundWarning = (Switch) findViewById(R.id.swEndOfRoundWarning);
        swEndOfRoundWarning.setChecked(booEndOfRoundWarning);

        tvEndOfRoundWarningTime = (TextView) findViewById(R.id.tvEndOfRoundWarningTime);
        intEndOfRoundWarningTime = workoutSettings.getInt("endOfRoundWarningTime", 99);
        tvEndOfRoundWarningTime.setText(Integer.toString(intEndOfRoundWarningTime));

        booEndOfRestWarning = workoutSettings.getBoolean("endOfRestWarning", false);
        swEndOfRestWarning = (Switch) findViewById(R.id.swEndOfRestWarning);
        swEndOfRestWarning.setChecked(booEndOfRestWarning);

        tvEndOfRestWarningTime = (TextView) findViewById(R.id.tvEndOfRestWarningTime);
        intEndOfRestWarningTime = workoutSettings.getInt("endOfRestWarningTime", 99);
        tvEndOfRestWarningTime.setText(Integer.toString(intEndOfRestWarningTime));

        flBellVolume = workoutSettings.getFloat("bellVolume", 0.5f);
        sbBellVolume = (SeekBar) findViewById(R.id.sbBellVolume);
        // The int cast drops the fraction: 0.5 gives 50, and a stored 0.333 gives 33.3, shown as
        // 33.
        sbBellVolume.setProgress((int)(flBellVolume * intMaxSeekBar));
        sbBellVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last value reported by onProgressChanged and starts at the bar's stored
            // position, so a release without a move keeps it.
            int progress=sbBellVolume.getProgress();
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean b) {
                progress = progressValue;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Writing the tracked value back leaves the bar where the user released it. The
                // fraction is then computed, for example 73 becomes 0.73.
                sbBellVolume.setProgress(progress);
                // The float cast is needed; with integer division, any progress below 100 would
                // give 0.
                flBellVolume = progress / (float) intMaxSeekBar;
                // PlayBell reads flBellVolume, so the field has to be updated first for the
                // preview to play at the new level; storage is written only after that.
                PlayBell();
                SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = workoutSettings.edit();
                editor.putFloat("bellVolume", flBellVolume);
                editor.commit();
            }
        });

        flCommandVolume = workoutSettings.getFloat("commandVolume", 0.5f);
        sbCommandVolume = (SeekBar) findViewById(R.id.sbCommandVolume);
        sbCommandVolume.setProgress((int)(flCommandVolume * intMaxSeekBar));
        sbCommandVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts from the stored position for the same reason as the bell bar: releasing
            // without moving keeps the current volume.
            int progress=sbCommandVolume.getProgress();
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean b) {
                progress = progressValue;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sbCommandVolume.setProgress(progress);
                // Progress 40 becomes 0.4f here and is committed under commandVolume after the
                // preview plays.
                flCommandVolume = progress / (float) intMaxSeekBar;
                PlayCommand();
                SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = workoutSettings.edit();
                editor.putFloat("commandVolume", flCommandVolume);
                editor.commit();
            }
        });

        booSayRoundNumber = workoutSettings.getBoolean("sayRoundNumber", false);
        swSayRoundNumber = (Switch) findViewById(R.id.swSayRoundNumber);
        swSayRoundNumber.setChecked(booSayRoundNumber);

        booSayRoundName = workoutSettings.getBoolean("sayRoundName", false);
        swSayRoundName = (Switch) findViewById(R.id.swSayRoundName);
        swSayRoundName.setChecked(booSayRoundName);
    }
    /**
     * Plays the start-of-round sample as a preview of the bell volume. It builds a new player from
     * the raw resource on every call and gives both channels the same volume. Players are never
     * reused, so releases during quick drags can overlap, each playing to its end.
     */
    public void PlayBell(){
        mpChime = MediaPlayer.create(this, R.raw.sndstartofround);
        mpChime.setVolume(flBellVolume,flBellVolume);

        mpChime.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mp){
                // Releases the player passed to the callback, not mpChime, so an older player
                // still frees itself after mpChime has moved on to a newer one.
                mp.release();
            }
        });

        // The completion listener is attached before start so that even a very short sound
        // releases its player.
        mpChime.start();
    }
    /**
     * Same as PlayBell, but with the command sample and flCommandVolume, which the command volume
     * bar updates just before calling this.
     */
    public void PlayCommand(){
        mpChime = MediaPlayer.create(this, R.raw.sndrighthook);
        mpChime.setVolume(flCommandVolume,flCommandVolume);

        mpChime.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mp){
                mp.release();
            }
        });

        mpChime.start();
    }
    /**
     * Pads each part below 10 with a leading zero and joins them with a colon: (3, 5) gives
     * "03:05", (12, 45) gives "12:45", and values of 100 or more keep all their digits, so (100,
     * 0) gives "100:00".
     */
    public String FormatMinutesAndSeconds(int intMinutes, int intSeconds){
        String strMinutes, strSeconds, strTime;

        if(intMinutes < 10){
            strMinutes = "0" + Integer.toString(intMinutes);
        }
        else{
            strMinutes  = Integer.toString(intMinutes);
        }
        if(intSeconds < 10){
            strSeconds = "0" + Integer.toString(intSeconds);
        }
        else{
            strSeconds  = Integer.toString(intSeconds);
        }
        strTime = strMinutes + ":" + strSeconds;
        return strTime;
    }
    /**
     * Commits settingPressed as "round_duration" and then starts SetTime. commit is synchronous,
     * so the key is already stored when the next screen starts. Unlike the prep version, no "type"
     * extra is added.
     */
    public void OpenRoundTimeDialog(){

        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = workoutSettings.edit();
        editor.putString("settingPressed", "round_duration");
        editor.commit();

        Intent intent = new Intent(getApplicationContext(),SetTime.class);
        startActivity(intent);
    }
    /**
     * Commits settingPressed as "rest_duration" before starting SetTime, and adds no intent extra.
     */
    public void OpenRestTimeDialog(){

        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = workoutSettings.edit();
        editor.putString("settingPressed", "rest_duration");
        editor.commit();

        Intent intent = new Intent(getApplicationContext(),SetTime.class);
        startActivity(intent);
    }
    /**
     * Commits settingPressed as "prep_duration" and also passes a "type" extra of "prep" on the
     * intent, so SetTime receives the choice by both routes. This screen shows the new value
     * through onResume when the user comes back.
     */
    public void OpenPrepTimeDialog(){

        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = workoutSettings.edit();
        editor.putString("settingPressed", "prep_duration");
        editor.commit();

        Intent intent = new Intent(getApplicationContext(),SetTime.class);
        intent.putExtra("type","prep");
        startActivity(intent);
    }
    /**
     * Public with a single View parameter, which is the signature an XML onClick handler needs. It
     * opens round settings without finishing this screen, unlike the drawer entry for the same
     * screen.
     */
    public void btnRoundSettingsOnClick(View v){

        Intent intentRound = new Intent(this,EditRoundSettings.class);
        startActivity(intentRound);
    }

    //Drawer Item Click Listener
    String[] values;
    /**
     * Declared as an inner class so it can reach the drawer fields and selectItem of the activity
     * instance that owns it.
     */
    private class DrawerItemClickListener_Edit_Timer_Settings implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //Close the drawer
            mDrawerLayout.closeDrawer(mDrawerList);

            //Highlight the selected Item
            mDrawerList.setItemChecked(position, true);

            // The drawer is closed and the row marked as checked before navigating, because most
            // branches of selectItem finish this activity right away.
            selectItem(position);
        }
    }
    /**
     * Positions follow the order of the menu_list array. Cases 0 to 5 and 7 open a screen and
     * finish this one so the back stack does not grow; case 2 restarts this same screen. Case 6
     * shares plain text through a chooser. Any other position does nothing.
     */
    private void selectItem(int position) {
        switch (position) {
            case 0:
                Intent intentMain = new Intent(this, MainActivity.class);
                startActivity(intentMain);
                finish();
                break;
            case 1:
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
                // Sends a plain text share through the system chooser; this activity finishes as
                // soon as the chooser is launched, so it does not come back when the share ends.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, "Check out FightTime Trainer.  Randomly generated heavy bag workouts. http://trainer.example/get");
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
     * Syncing after the saved state is restored makes the toggle icon match whether the drawer is
     * open when the screen reappears.
     */
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mActionBarDrawerToggle.syncState();
    }
    /**
     * Back goes to drawer position 0, which opens MainActivity and finishes this screen, instead
     * of the default pop back to whatever screen was underneath.
     */
    public void onBackPressed() {
        selectItem(0);
    }
}
