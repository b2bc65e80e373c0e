/*
 * Runs a round timer: a prep countdown, then alternating rounds and rests, with random audio
 * commands during each round, weighted per workout. onCreate seeds default SharedPreferences in a
 * background AsyncTask on first run, wipe or update, and SetTheTimer reads the five workout slots
 * to build the round list and total time. Start passes "prep" to timerController, and each
 * countdown's onFinish sets timerState and calls it again, until the rest after the last round
 * yields "done". Remaining-ms fields written on every tick let pause cancel all timers and resume
 * the current phase; shouts and finished rounds add to Statistics preferences.
 */
package com.selvaro.fighttimetrainer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * All workout state lives in these instance fields, which the CountDownTimer callbacks read and
 * write on the main thread. A phase only advances through timerController, so changing timerState
 * by hand starts nothing.
 */
public class MainActivity extends AppCompatActivity {

    //STATIC VALUES DECLARED//
    public static final String STATISTICS = "Statistics";
    /**
     * Name of the preferences file holding the timer settings, the five workout slots and each
     * workout's shout weights, stored under keys made of a workout prefix plus a wo_suffix entry.
     */
    public static final String WORKOUTSETTINGS = "workoutSettings";

    //TIMER CLASS VARIABLES
    public Boolean booPaused;
    /**
     * booTimerRunning is set by Start and cleared by "done" or KillTheTimer, and it stays true
     * while paused, so Start is ignored until the workout is stopped. booPreRoundSpeechDone lets
     * the round announcement fire once per prep or rest countdown.
     */
    public boolean  booTimerRunning,
                    booPreRoundSpeechDone;

    // ACTIVITY CLASS VARIABLES
    public boolean  booLoading,
                    booRepeatingChime,
                    booPlayRoundNumber,
                    booPlayRoundName,
                    booEndOfRestWarning,
                    booEndOfRestWarningPlayed,
                    booEndOfRoundWarning,
                    booEndOfRoundWarningPlayed,
                    booEndOfPrepWarning,
                    booEndOfPrepWarningPlayed;

    /**
     * Warning and chime times are whole seconds. Durations are kept as the minute and second parts
     * stored in preferences, e.g. 2 and 30 for a 2:30 round.
     */
    public int      intRepeatingChimeTime,
                    intEndOfRoundWarningTime,
                    intEndOfRestWarningTime,
                    intEndOfPrepWarningTime,
                    intPrepDurationM,
                    intPrepDurationS,
                    intRoundDurationM,
                    intRoundDurationS,
                    intRestDurationM,
                    intRestDurationS,
                    intNumberOfRounds,
                    intIntensityValue;

    /**
     * intLastShoutIndex is read when a shout's timer ends, to choose that exercise's follow-up:
     * stop, get up or the next shout.
     */
    public int intRoundTimeRemainingInMilliS,
                intLastShoutIndex,
                arrayCounter;

    /**
     * intCurrentRoundNumber counts rounds from 1 to intNumberOfRounds. intRoundTracker is the slot
     * index, 0 to 4, whose settings the current round uses; the two differ when slots repeat or
     * are skipped. intTargetVersion is compared with the stored "version" key.
     */
    public int intCurrentRoundNumber,
                intRoundProgression,
                intTargetVersion,
                intRoundTracker;

    /**
     * Volumes go to MediaPlayer.setVolume and to the TTS volume parameter, so they are expected in
     * 0 to 1. flTTSDelay is the remaining time in ms below which prep or rest starts the next
     * round's announcement.
     */
    public float    flBellVolume,
                    flCommandVolume,
                    flTTSDelay;

    /**
     * Each *MSLeft field holds the last tick's remaining time for its countdown and is zeroed in
     * that countdown's onFinish; resume uses it to tell whether a phase still has time. The
     * *DurationInMS fields are the full lengths that timerController starts from.
     */
    public long     lgRoundMSLeft,
                    lgShoutMSLeft,
                    lgPrepMSLeft,
                    lgRestMSLeft,
                    lgRepeatMSLeft,
                    lgRoundDurationInMS,
                    lgRestDurationInMS,
                    lgPrepDurationInMS,
                    lgRepeatingChimeTimeMS;

    public String timerState;  // used by the timerController procedure
    /**
     * shoutDuration and shoutNames are parallel by index: entry i names the clip for shout index i
     * and holds its base duration in ms. values holds the drawer labels.
     */
    public String[] shoutDuration,
                    shoutNames,
                    values;

    /**
     * onCreate fills one raw resource id per shout_filenames entry, so that array may hold at most
     * 67 names.
     */
    public int[] shoutResourceId = new int[67];
    public PowerManager pm;
    /**
     * A partial wake lock keeps the CPU running, so countdowns and sounds go on with the screen
     * off.
     */
    public PowerManager.WakeLock wl;

    public int intProgress;

    /**
     * Each timer field gets a new CountDownTimer whenever its phase starts, and CancelAllTimers
     * cancels whatever each field holds at that moment. cdtShout first holds the one-second delay
     * before a round's first shout, then every shout in the chain.
     */
    public CountDownTimer   cdtRound,
            cdtPrep,
            cdtRest,
            cdtShout,
            cdtRepeat,
            cdtStop,
            cdtGetUp;

    /**
     * SayString creates a fresh engine for every announcement and shuts down the previous one
     * first.
     */
    public TextToSpeech ttsRound;

    /**
     * Each Play method creates a new player, stores it here and releases it from its own
     * completion listener, so a field refers only to the most recent sound of its kind.
     */
    public MediaPlayer  mpWarning,
                        mpBell,
                        mpGetUp,
                        mpStop,
                        mpChime,
                        mpShout;

    //for measuring the length of a shout
    private Calendar    calTimerStart,
                        calTimerFinish;

    //lists used to populate arrays
    List<String> workoutShoutArray = new ArrayList<>();
    List<MediaPlayer> shoutMediaArray = new ArrayList<>();

    //GUI IDENTIFIERS
    private DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mActionBarDrawerToggle;
    private ListView mDrawerList;
        //VIEWS
    private TextView    tvDuration,
                        tvRoundTimerLabel,
                        tvRoundTimer,
                        tvPrepDurationLabel,
                        tvPrepDurationValue,
                        tvNumberOfRoundsLabel,
                        tvNumberOfRoundsValue;

    private TextView    tvWorkoutNameValue0,
                        tvRoundDurationValue0,
                        tvRestDurationValue0,
                        tvIntensityValue0,
                        tvWorkoutNameValue1,
                        tvRoundDurationValue1,
                        tvRestDurationValue1,
                        tvIntensityValue1,
                        tvWorkoutNameValue2,
                        tvRoundDurationValue2,
                        tvRestDurationValue2,
                        tvIntensityValue2,
                        tvWorkoutNameValue3,
                        tvRoundDurationValue3,
                        tvRestDurationValue3,
                        tvIntensityValue3,
                        tvWorkoutNameValue4,
                        tvRoundDurationValue4,
                        tvRestDurationValue4,
                        tvIntensityValue4,
                        tvDurationValue,
                        tvRoundNumber;

    private Button      btnStart,
                        btnPause;

    private ListView    lvRoundList;

    // DISPLAY VARIABLES
    DisplayMetrics  displaymetrics = new DisplayMetrics();
    /**
     * Settings of the five workout slots, index 0 to 4, filled by PopulateWorkoutNameArray. A slot
     * named "Empty" is skipped when rounds rotate through the slots.
     */
    public String[] strWorkoutNameForRound = new String[5];
    public String[] strWorkoutPrefixForRound = new String[5];
    public int[]    intRoundDurationMForRound = new int[5],
                    intRoundDurationSForRound = new int[5],
                    intRestDurationMForRound = new int[5],
                    intRestDurationSForRound = new int[5],
                    intIntensityForRound = new int[5];
    /**
     * Workout name per round number, indexed from 1 so index 0 stays unused. SetTheTimer fills 1
     * to intNumberOfRounds, so the round count must stay below 51.
     */
    public String[] strWorkoutNameForTTS = new String[51];
    /**
     * Sum of prep, every round and every rest in seconds, split into minutes and seconds for the
     * duration label.
     */
    int workoutDurationM,
            workoutDurationS,
            workoutTotalSeconds;

    //PROGRESS BAR
    private ProgressBar pbProgressBar;

    private CardView cardTimer;

    //LOADING MESSAGE
    private TextView tvPleaseWait;

    //ROUND LIST
    ArrayList<DataModel> dataModels;
    /**
     * A static field, replaced with a new adapter on each SetTheTimer call.
     */
    private static CustomAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        pm = (PowerManager) this.getSystemService(POWER_SERVICE);
        int level = PowerManager.PARTIAL_WAKE_LOCK;
        wl = pm.newWakeLock(level, "My Tag");
        // The partial wake lock is held for the activity's life. It is released in the exit
        // dialog's Yes handler, or in onDestroy when the activity ends another way.
        wl.acquire();

        values = getResources().getStringArray(R.array.menu_list);
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        // The hardware volume keys adjust the music stream while this activity is in front; that
        // is the stream the players use by default.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // "none" matches no case in btnPauseOnClick or timerController, so tapping Pause before
        // the first Start starts nothing.
        intProgress = 0;

        booPaused = false;
        booTimerRunning = false;
        booLoading =false;
        timerState = "none";
        intCurrentRoundNumber = 1;
        intRoundProgression = 0;


        // check and display ads
        MobileAds.initialize(getApplicationContext(),"ca-app-pub-0000000000000000~0000000000");
        // Requests a banner ad for the layout's AdView once the ads library is initialized.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        pbProgressBar = findViewById(R.id.pbProgress);
        // The progress bar and the "please wait" text stay hidden unless a startup path below runs
        // the background setup.
        pbProgressBar.setVisibility(View.GONE);

        tvPleaseWait = findViewById(R.id.tvPleaseWait);
        tvPleaseWait.setVisibility(View.GONE);

        tvDuration = findViewById(R.id.tvDurationLabel);
        tvRoundTimerLabel =  findViewById(R.id.tvRoundTimerLabel);
        tvRoundTimer = findViewById(R.id.tvRoundTimer);
        tvPrepDurationLabel = findViewById(R.id.tvPrepDurationLabel);
        tvPrepDurationValue = findViewById(R.id.tvPrepDurationValue);
        tvNumberOfRoundsLabel = findViewById(R.id.tvNumberOfRoundsLabel);
        tvNumberOfRoundsValue = findViewById(R.id.tvNumberOfRoundsValue);
        btnStart = findViewById(R.id.btnStart);
        btnPause = findViewById(R.id.btnPause);
        tvWorkoutNameValue0 = findViewById(R.id.tvWorkoutNameValue0);
        tvRoundDurationValue0 = findViewById(R.id.tvRoundDurationValue0);
        tvRestDurationValue0 = findViewById(R.id.tvRestDurationValue0);
        tvIntensityValue0 = findViewById(R.id.tvIntensityValue0);
        tvWorkoutNameValue1 = findViewById(R.id.tvWorkoutNameValue1);
        tvRoundDurationValue1 = findViewById(R.id.tvRoundDurationValue1);
        tvRestDurationValue1 = findViewById(R.id.tvRestDurationValue1);
        tvIntensityValue1 = findViewById(R.id.tvIntensityValue1);
        tvWorkoutNameValue2 = findViewById(R.id.tvWorkoutNameValue2);
        tvRoundDurationValue2 = findViewById(R.id.tvRoundDurationValue2);
        tvRestDurationValue2 = findViewById(R.id.tvRestDurationValue2);
        tvIntensityValue2 = findViewById(R.id.tvIntensityValue2);
        tvWorkoutNameValue3 = findViewById(R.id.tvWorkoutNameValue3);
        tvRoundDurationValue3 = findViewById(R.id.tvRoundDurationValue3);
        tvRestDurationValue3 = findViewById(R.id.tvRestDurationValue3);
        tvIntensityValue3 = findViewById(R.id.tvIntensityValue3);
        tvWorkoutNameValue4 = findViewById(R.id.tvWorkoutNameValue4);
        tvRoundDurationValue4 = findViewById(R.id.tvRoundDurationValue4);
        tvRestDurationValue4 = findViewById(R.id.tvRestDurationValue4);
        tvIntensityValue4 = findViewById(R.id.tvIntensityValue4);
        tvDurationValue = findViewById(R.id.tvDurationValue);

        lvRoundList = findViewById(R.id.lvRoundList);

        tvRoundTimerLabel.setText("Tap Start");

        //get the screen width
         getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        Typeface bank_font = Typeface.createFromAsset(getAssets(),"fonts/bank.ttf");
        Typeface din_font = Typeface.createFromAsset(getAssets(),"fonts/din1451.otf");

        tvRoundTimerLabel.setTypeface(bank_font);
        tvRoundTimer.setTypeface(bank_font);

        // Returning true consumes the long press, so the ordinary click handler, which toggles
        // pause, does not also run when the finger lifts.
        btnPause.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                btnPauseonLongClick();
                return true;
            }
        });

        //Define navigation drawer
        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // Drawer rows come from menu_list in order, and selectItem maps each row position to a
        // screen; reordering that array changes which screen a row opens.
        mDrawerList.setAdapter(new ArrayAdapter<>(this,R.layout.drawer_list_items, values));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener_Main());

        mActionBarDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,myToolbar,R.string.drawer_open, R.string.drawer_close){
            public void onDrawerOpened(View drawerView){
                super.onDrawerOpened(drawerView);
                // Opening the drawer pauses a running workout through the same click path the
                // button uses, so the label and timers change as they do for a manual pause.
                if (booTimerRunning && !booPaused) {
                    btnPause.performClick();  // onOpen do a pause click
                }

            }
            public void onDrawerClosed(View drawerView){
                super.onDrawerClosed(drawerView);
            }
            public void onDrawerSlide(View drawerView,float slideOffset){
                super.onDrawerSlide(drawerView,slideOffset);
            }
        };

        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);

        shoutDuration = getResources().getStringArray(R.array.shout_durations);
        shoutNames = getResources().getStringArray(R.array.shout_filenames);

        // Resolves each clip name to its raw resource id, so shoutNames, shoutDuration and
        // shoutResourceId share one index per shout.
        for (int q = 0; q < shoutNames.length; q++)
        {
            shoutResourceId[q] = getResources().getIdentifier(shoutNames[q],"raw",getPackageName());
        }


        // CHECK LAST VERSION RUN
        String UpdateStatus = "none";
        Boolean booWipeData = false;

        intTargetVersion = 4;
        SharedPreferences statistics = getSharedPreferences(STATISTICS,Context.MODE_PRIVATE);
        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);

        // The paths are checked in order: wipe when the local flag is set; first run while
        // "firstrun" is missing or true; update when the stored "version" is below
        // intTargetVersion, where a missing version reads as -1. Otherwise UpdateStatus stays
        // "none", no case matches and no setup runs.
        if (booWipeData) // wipe all sp files
        {
            UpdateStatus = "wipe";
        }
        else if (workoutSettings.getBoolean("firstrun",true))  // launch the first run sequence
        {
            UpdateStatus = "first";
        }
        else if (workoutSettings.getInt("version",-1) < intTargetVersion) // a new version was installed
        {
            UpdateStatus = "update";
        }




        // Every case disables both buttons, shows the loading views and sets booLoading before it
        // starts VersionCheck, and VersionCheck's onPostExecute undoes all four. The dialog shows
        // while the task runs.
        switch (UpdateStatus)
        {
            case "wipe":  // WIPE DATA FROM DEV PURPOSES

                // The clears are committed before the task starts, so the contains checks in the
                // Setup methods find no keys and every default is written again.
                SharedPreferences.Editor editor = workoutSettings.edit();
                editor.clear();
                editor.commit();

                SharedPreferences.Editor editorStats = statistics.edit();
                editorStats.clear();
                editorStats.commit();

                btnStart.setEnabled(false);
                btnPause.setEnabled(false);
                pbProgressBar.setVisibility(View.VISIBLE);
                tvPleaseWait.setVisibility(View.VISIBLE);
                booLoading = true;
                new VersionCheck().execute();

                DisplayWelcomeMessage();
                break;

            case "first":
                btnStart.setEnabled(false);
                btnPause.setEnabled(false);
                pbProgressBar.setVisibility(View.VISIBLE);
                tvPleaseWait.setVisibility(View.VISIBLE);
                booLoading = true;
                new VersionCheck().execute();

                DisplayWelcomeMessage();
                break;

            case "update":
                btnStart.setEnabled(false);
                btnPause.setEnabled(false);
                pbProgressBar.setVisibility(View.VISIBLE);
                tvPleaseWait.setVisibility(View.VISIBLE);
                booLoading = true;
                new VersionCheck().execute();

                DisplayUpdateMessage();
                break;

        }

        // This can run before the background setup has stored anything, so on first run it works
        // from the getString and getInt defaults. onPostExecute calls it again once the values
        // exist.
        SetTheTimer();   // set properties on timer views on start

        // Counts this launch toward the rating prompt.
        RateAppProcedure();

    } // end on create




    /**
     * Runs on the VersionCheck background thread. Its only step is the first-run setup, which also
     * runs after updates and wipes.
     */
    public void VersionCheckAndRate()
    {
        FirstRunProcedure(); // if app run for the first time -  and every time its updated
    }

    /**
     * Reads the five slots into the per-round arrays. A missing name reads "Empty", a missing
     * prefix reads "wo_Empty" and a missing number reads 99.
     */
    public void PopulateWorkoutNameArray()
    {
        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
        // populate workout name fields

        try
        {



            // If a read throws, for example because a key holds another type, the reads stop
            // there: entries already read keep their new values and the rest keep their old ones.
            strWorkoutNameForRound[0] = workoutSettings.getString("workoutName0","Empty");
            strWorkoutNameForRound[1] = workoutSettings.getString("workoutName1","Empty");
            strWorkoutNameForRound[2] = workoutSettings.getString("workoutName2","Empty");
            strWorkoutNameForRound[3] = workoutSettings.getString("workoutName3","Empty");
            strWorkoutNameForRound[4] = workoutSettings.getString("workoutName4","Empty");
            strWorkoutPrefixForRound[0] = workoutSettings.getString("workoutPrefix0","wo_Empty");
            strWorkoutPrefixForRound[1] = workoutSettings.getString("workoutPrefix1","wo_Empty");
            strWorkoutPrefixForRound[2] = workoutSettings.getString("workoutPrefix2","wo_Empty");
            strWorkoutPrefixForRound[3] = workoutSettings.getString("workoutPrefix3","wo_Empty");
            strWorkoutPrefixForRound[4] = workoutSettings.getString("workoutPrefix4","wo_Empty");

            intRoundDurationMForRound[0] = workoutSettings.getInt("roundDurationM0",99);
            intRoundDurationMForRound[1] = workoutSettings.getInt("roundDurationM1",99);
            intRoundDurationMForRound[2] = workoutSettings.getInt("roundDurationM2",99);
            intRoundDurationMForRound[3] = workoutSettings.getInt("roundDurationM3",99);
            intRoundDurationMForRound[4] = workoutSettings.getInt("roundDurationM4",99);

            intRoundDurationSForRound[0] = workoutSettings.getInt("roundDurationS0",99);
            intRoundDurationSForRound[1] = workoutSettings.getInt("roundDurationS1",99);
            intRoundDurationSForRound[2] = workoutSettings.getInt("roundDurationS2",99);
            intRoundDurationSForRound[3] = workoutSettings.getInt("roundDurationS3",99);
            intRoundDurationSForRound[4] = workoutSettings.getInt("roundDurationS4",99);

            intRestDurationMForRound[0] = workoutSettings.getInt("restDurationM0",99);
            intRestDurationMForRound[1] = workoutSettings.getInt("restDurationM1",99);
            intRestDurationMForRound[2] = workoutSettings.getInt("restDurationM2",99);
            intRestDurationMForRound[3] = workoutSettings.getInt("restDurationM3",99);
            intRestDurationMForRound[4] = workoutSettings.getInt("restDurationM4",99);

            intRestDurationSForRound[0] = workoutSettings.getInt("restDurationS0",99);
            intRestDurationSForRound[1] = workoutSettings.getInt("restDurationS1",99);
            intRestDurationSForRound[2] = workoutSettings.getInt("restDurationS2",99);
            intRestDurationSForRound[3] = workoutSettings.getInt("restDurationS3",99);
            intRestDurationSForRound[4] = workoutSettings.getInt("restDurationS4",99);

            intIntensityForRound[0] = workoutSettings.getInt("intensity0",99);
            intIntensityForRound[1] = workoutSettings.getInt("intensity1",99);
            intIntensityForRound[2] = workoutSettings.getInt("intensity2",99);
            intIntensityForRound[3] = workoutSettings.getInt("intensity3",99);
            intIntensityForRound[4] = workoutSettings.getInt("intensity4",99);

        }
        catch (Exception e)
        {

        }


    }

    /**
     * Builds the announcement from the two flags. With both on, round 2 of "Boxing" gives "Round
     * 2. Boxing"; with only the number, "Round 2. "; with only the name, "Boxing"; with neither,
     * an empty string is still passed to speak.
     */
    public void SayString(String ttsRoundNumber, String ttsName)
    {
        final Bundle ttsBundle = new Bundle();
        // The volume travels in the speak parameters and uses the command volume.
        ttsBundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, flCommandVolume);
        String ttsBuilder = "";



        if (booPlayRoundNumber)  // build the round number string
        {
             ttsBuilder = "Round " + ttsRoundNumber + ". ";
        }

        if (booPlayRoundName)    // if true add name
        {
            ttsBuilder = ttsBuilder + ttsName;
        }


        final String ttsText = ttsBuilder;

        if (ttsRound != null) ttsRound.shutdown();  // the last announcement's engine is done
        // The engine starts up asynchronously, so speech happens later in onInit. onInit reads the
        // ttsRound field, which holds this engine unless SayString ran again before start-up
        // ended. QUEUE_FLUSH drops anything this engine had queued.
        ttsRound = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    ttsRound.setLanguage(Locale.US);
                    ttsRound.speak(ttsText, TextToSpeech.QUEUE_FLUSH, ttsBundle, null);
                }
            }
        });



    }

    /**
     * Loads settings into fields and views, rebuilds the round list and sums the workout length.
     * It runs from onCreate, onResume, VersionCheck, KillTheTimer and "done". It changes no
     * running countdown, though it resets booPreRoundSpeechDone, flTTSDelay and the volumes.
     */
    public void SetTheTimer()
    {
        PopulateWorkoutNameArray();
        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);

        //text to speech settings
        booPlayRoundNumber = workoutSettings.getBoolean("sayRoundNumber",true);
        booPlayRoundName = workoutSettings.getBoolean("sayRoundName",true);
        booPreRoundSpeechDone = false;

        // When the name is spoken, the announcement starts earlier, 4.9 s before prep or rest
        // ends; when only the number is spoken, it starts 2.9 s before.
        if (booPlayRoundName){flTTSDelay = 4900;}else{flTTSDelay = 2900;} //set delay based on tts settings

        // The clock shows slot 0's round time, which is the first round's length.
        intRoundDurationM = workoutSettings.getInt("roundDurationM0", 5);
        intRoundDurationS = workoutSettings.getInt("roundDurationS0", 0);
        tvRoundTimer.setText(TimeDisplay(intRoundDurationM, intRoundDurationS));  // displays the round time on the clock

        intRestDurationM = workoutSettings.getInt("restDurationM0", 1);
        intRestDurationS = workoutSettings.getInt("restDurationS0", 0);
        intPrepDurationM = workoutSettings.getInt("prepDurationM", 0);
        intPrepDurationS = workoutSettings.getInt("prepDurationS", 30);
        tvPrepDurationValue.setText(TimeDisplay(intPrepDurationM, intPrepDurationS));
        intNumberOfRounds = workoutSettings.getInt("numberOfRounds", 3);
        tvNumberOfRoundsValue.setText(Integer.toString(intNumberOfRounds));
        intIntensityValue = workoutSettings.getInt("intensity0", 99);

        // A new list on each call, so rows from earlier settings do not remain.
        dataModels = new ArrayList<>();
        workoutTotalSeconds = 0;
        int tempRoundTracker = 0;
        int intSafetyCounter;
        boolean booExitLoop;



        // Each round adds its slot's round and rest seconds, one list row and one TTS name, then
        // moves to the next named slot, wrapping after 4. Example: slots 0 and 1 named, 3 rounds
        // of 5:00 with 1:00 rest. The rounds use slots 0, 1 and 0, and the total so far is 3 × 360
        // = 1080 s. The rest after the last round is counted too.
        for(int a = 1; a <= intNumberOfRounds; a++)
        {
            workoutTotalSeconds = workoutTotalSeconds + (intRoundDurationMForRound[tempRoundTracker] * 60) + intRoundDurationSForRound[tempRoundTracker] +
                    (intRestDurationMForRound[tempRoundTracker] * 60) + intRestDurationSForRound[tempRoundTracker];

            dataModels.add(new DataModel(Integer.toString(a), strWorkoutNameForRound[tempRoundTracker],
                    TimeDisplay(intRoundDurationMForRound[tempRoundTracker],intRoundDurationSForRound[tempRoundTracker]),
                    TimeDisplay(intRestDurationMForRound[tempRoundTracker],intRestDurationSForRound[tempRoundTracker]), intIntensityForRound[tempRoundTracker] + "%"));

            strWorkoutNameForTTS[a] = strWorkoutNameForRound[tempRoundTracker];


            // intSafetyCounter ends the search after at most six steps, so the loop ends even when
            // every slot is "Empty". With only slot 0 named, it steps through 1, 2, 3, 4 and 0,
            // stopping at 0.
            intSafetyCounter = 0;
            booExitLoop = false;


            while (true)  //increment round tracker, reset it to zero if greater than 5, catch round name if not empty
            {

                tempRoundTracker = tempRoundTracker + 1;

                if (tempRoundTracker == 5)
                {
                    tempRoundTracker = 0;
                }

                intSafetyCounter = intSafetyCounter + 1;
                if (intSafetyCounter > 5)
                {
                    booExitLoop = true;
                }

                if (!strWorkoutNameForRound[tempRoundTracker].equals("Empty") || booExitLoop) {break;}
            }
        }

        // Prep is added once, not per round. Continuing the example, a 0:30 prep gives 1110 s: 18
        // minutes and 1110 − 1080 = 30 seconds, shown as "18:30".
        workoutTotalSeconds = workoutTotalSeconds + (intPrepDurationM * 60) + intPrepDurationS; // add the prep time
        workoutDurationM = workoutTotalSeconds / 60;
        workoutDurationS = workoutTotalSeconds - (workoutDurationM * 60);
        tvDurationValue.setText(TimeDisplay(workoutDurationM, workoutDurationS));

        // The adapter is built from the application context and this call's list, and it replaces
        // the one on the list view.
        adapter = new CustomAdapter(dataModels,getApplication());
        lvRoundList.setAdapter(adapter);

    // update and assign these properties for the timer to check for changes
        intRoundDurationM = workoutSettings.getInt("roundDurationM0", 5);

        // The volumes are read again here, so a change made on a settings screen applies to sounds
        // played after returning.
        flBellVolume = workoutSettings.getFloat("bellVolume",0.6f);
        flCommandVolume = workoutSettings.getFloat("commandVolume",1.0f);

    }   // end SetTheTimer

    /**
     * Works only on a paused workout: a running one must be paused first, then held. It stops
     * every timer, resets the screen, plays the stop sound and opens the post-workout statistics.
     */
    public void btnPauseonLongClick() // hold to reset
    {
        if (booPaused) {

            KillTheTimer();  // shut down all timers
            PlayStop();
            DisplayWorkoutStats();
        }
    }

    /**
     * Cancels every countdown and reloads the settings. It then resets the label, button and clock
     * look and clears the running and paused flags and timerState, so the next Start begins a
     * fresh workout from prep.
     */
    public void KillTheTimer()
    {
        CancelAllTimers();

        SetTheTimer();


        AnimateMessage("Tap Start");
        btnPause.setText("Pause");
        btnPause.setTextSize(14);
        tvRoundTimer.setBackground(ContextCompat.getDrawable(getApplication(), R.drawable.round_timer_running));
        tvRoundTimer.setTextColor(ContextCompat.getColor(getApplication(), R.color.mainTextColor));
        booPaused = false;  // reset back to false for new timer, will never be checked if timer isn't in process (timer must be true to check paused)
        booTimerRunning = false;
        timerState = "none";
    }

    /**
     * Resumes when paused or when no workout runs, and pauses otherwise. Resume restarts the phase
     * named by timerState from its remaining ms. With no workout, timerState is "none" or "done"
     * and nothing starts. The greater-than-zero checks skip a phase whose onFinish already zeroed
     * its time.
     */
    public void btnPauseOnClick(View v) {

        if (booPaused || !booTimerRunning) {
            btnPause.setTextSize(14);
            btnPause.setText("Pause");
            booPaused = false;  //if paused then the user clicked resume

            switch (timerState)
            {
                case "prep":
                    if (lgPrepMSLeft > 0) startPrepTimer(lgPrepMSLeft);
                    break;

                case "round":
                    if (lgRoundMSLeft > 0) startRoundTimer(lgRoundMSLeft);
                    break;

                case "rest":
                    if (lgRestMSLeft > 0) startRestTimer(lgRestMSLeft);
                    break;
            }
        }
        else  // if it was not paused then the user clicks pause
        {
            // Pausing only cancels the timers. Each countdown's last onTick value stays in its
            // MSLeft field for resume, and sounds already playing run to their end.
            booPaused = true;
            AnimateMessage("Paused");

            btnPause.setTextSize(12);
            btnPause.setText("Resume\n(Hold to Stop)");

            CancelAllTimers();

        }
    }

    /**
     * The fields stay null until their phase first runs, hence the checks. Cancelling also stops
     * pending follow-ups such as the stop and get-up delays, which would otherwise start the next
     * shout.
     */
    public void CancelAllTimers()
    {
        if (cdtPrep != null) {cdtPrep.cancel();}
        if (cdtRound != null) {cdtRound.cancel();}
        if (cdtRest != null) {cdtRest.cancel();}
        if (cdtShout != null) {cdtShout.cancel();}
        if (cdtRepeat != null) {cdtRepeat.cancel();}
        if (cdtStop != null){cdtStop.cancel();}
        if (cdtGetUp != null){cdtGetUp.cancel();}
    }


//// NAVIGATION MENU
    private class DrawerItemClickListener_Main implements ListView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view,int position,long id){
            mDrawerLayout.closeDrawer(mDrawerList);
            mDrawerList.setItemChecked(position,true);
            selectItem(position);

        }
    }
    /**
     * KillTheTimer runs before the position is examined, so choosing any row, even the main
     * screen, ends the current workout. While the first-run setup is loading, the workout still
     * ends but no screen opens.
     */
    private void  selectItem(int position)
    {

        KillTheTimer();

        Intent intentStatistics;
        Intent intentSettings;
        Intent intentRound;
        Intent intentEditWorkout;
        Intent intentRateApp;
        Intent intentInstructions;

        if (!booLoading)
        {
            switch (position)
            {
                case 0:  // main goes main the main screen

                    break;

                case 1:
                    intentRound = new Intent(this,EditRoundSettings.class);
                    startActivity(intentRound);
                    finish(); // don't return to main on back
                    break;

                case 2:
                    intentSettings = new Intent(this,EditTimerSettings.class);
                    startActivity(intentSettings);
                    break;

                case 3: intentEditWorkout = new Intent(this, EditWorkout.class);
                    startActivity(intentEditWorkout);
                    break;

                case 4:
                    intentStatistics = new Intent(this, Statistics.class);
                    startActivity(intentStatistics);
                    break;

                case 5:  intentInstructions = new Intent(this,Instructions.class);
                    startActivity(intentInstructions);
                    break;

                // Position 6 opens the system chooser to share a plain-text message.
                case 6: Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT,
                            "Check out FightTime Trainer.  Randomly generated heavy bag workouts. http://link.example/fighttime");

                    startActivity(Intent.createChooser(share, "FightTime Trainer"));
                    break;

               case 7:intentRateApp = new Intent(this, RateApp.class);
                   startActivity(intentRateApp);
                   break;
            }

        }

    } // end selectItem

    /**
     * Syncs the toolbar's drawer icon with the drawer's open or closed state once the activity's
     * state is restored.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mActionBarDrawerToggle.syncState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * These toolbar items open screens without stopping the workout, unlike the drawer rows. Any
     * other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        boolean handled;

        Intent intentSettings;
        Intent intentInstructions;
        Intent intentRound;

        switch (id)
        {
            case R.id.action_round_settings:
                intentRound = new Intent(this,EditRoundSettings.class);
                startActivity(intentRound);
                handled = true;
                break;

            case R.id.action_timer_settings:
                intentSettings = new Intent(this,EditTimerSettings.class);
                startActivity(intentSettings);
                handled = true;
                break;

            case R.id.action_help: intentInstructions = new Intent(this,Instructions.class);
                startActivity(intentInstructions);
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);

        }
        return handled;
    }
    //// END NAVIGATION MENU

    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first
        // Settings screens return here, so their changes show on the main screen. This also runs
        // right after onCreate on each launch and reads the same values again.
        SetTheTimer();
    }

    /**
     * The exit dialog may already have released the lock. isHeld prevents a second release, which
     * a reference-counted wake lock rejects with an exception.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wl.isHeld()) wl.release();
    }

    /**
     * Runs on the VersionCheck thread for first run, wipe and update alike. The version is written
     * before the defaults. Each Setup call writes only a missing key, so on an update the user's
     * choices stay and only new keys get defaults.
     */
    public void FirstRunProcedure()
    {

        // Zeroes both the last-workout and the total statistics on every one of these paths,
        // updates included.
        ResetStatistics(true);

        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = workoutSettings.edit();



        editor.putInt("version",intTargetVersion);
        editor.commit();

        SetupValueString("settingPressed","nothing");

        // first run value set up
        SetupValueBoolean("firstrun",false);
        SetupValueBoolean("rated",false);
        SetupValueInt("runcount",0);
        SetupValueInt("ratingpromptcount",10);
        SetupValueFloat("bellVolume",0.6f);
        SetupValueFloat("commandVolume",1.0f);

        // Set up default values for timer
        SetupValueInt("roundDurationM0",5);
        SetupValueInt("roundDurationS0",0);
        SetupValueInt("roundDurationM1",5);
        SetupValueInt("roundDurationS1",0);
        SetupValueInt("roundDurationM2",5);
        SetupValueInt("roundDurationS2",0);
        SetupValueInt("roundDurationM3",5);
        SetupValueInt("roundDurationS3",0);
        SetupValueInt("roundDurationM4",5);
        SetupValueInt("roundDurationS4",0);

        SetupValueInt("restDurationM0",1);
        SetupValueInt("restDurationS0",0);
        SetupValueInt("restDurationM1",1);
        SetupValueInt("restDurationS1",0);
        SetupValueInt("restDurationM2",1);
        SetupValueInt("restDurationS2",0);
        SetupValueInt("restDurationM3",1);
        SetupValueInt("restDurationS3",0);
        SetupValueInt("restDurationM4",1);
        SetupValueInt("restDurationS4",0);

        SetupValueInt("prepDurationM",0);
        SetupValueInt("prepDurationS",30);
        SetupValueInt("numberOfRounds",3);
        SetupValueInt("intensity0",100);
        SetupValueInt("intensity1",100);
        SetupValueInt("intensity2",100);
        SetupValueInt("intensity3",100);
        SetupValueInt("intensity4",100);

        // round one is set to mma by default
        SetupValueString("editWorkoutName0","Mixed Martial Arts");
        SetupValueString("editWorkoutPrefix0","wo_MixedMartialArts");
        SetupValueString("workoutName0","Mixed Martial Arts");
        SetupValueString("workoutPrefix0","wo_MixedMartialArts");
        SetupValueString("workoutName1","Empty");
        SetupValueString("workoutPrefix1","wo_Empty");
        SetupValueString("workoutName2","Empty");
        SetupValueString("workoutPrefix2","wo_Empty");
        SetupValueString("workoutName3","Empty");
        SetupValueString("workoutPrefix3","wo_Empty");
        SetupValueString("workoutName4","Empty");
        SetupValueString("workoutPrefix4","wo_Empty");


        // default warning setup
        SetupValueBoolean("sayRoundNumber",true);
        SetupValueBoolean("sayRoundName",true);
        SetupValueBoolean("repeatingChime",true);
        SetupValueInt("repeatingChimeTime",30);
        SetupValueBoolean("endOfRoundWarning",true);
        SetupValueInt("endOfRoundWarningTime",10);
        SetupValueBoolean("endOfRestWarning",true);
        SetupValueInt("endOfRestWarningTime",10);
        SetupValueBoolean("endOfPrepWarning",false);
        SetupValueInt("endOfPrepWarningTime",10);

        // initalize the workout on the list
        final String[] tempWorkoutNameArray = getResources().getStringArray(R.array.wo_prefix);

        int intResourceId;

        // One progress step per workout definition in wo_prefix.
        pbProgressBar.setMax(tempWorkoutNameArray.length);  // set the max progress count for the progress bar


        // Each wo_prefix entry names an array resource holding that workout's shout weights.
        // InitializeWorkout stores them under the prefix plus each wo_suffix entry.
        for (int q = 0; q < tempWorkoutNameArray.length; q++)
        {

            pbProgressBar.setProgress(q + 1);
            intResourceId = getResources().getIdentifier(tempWorkoutNameArray[q],"array",getPackageName());
            String[] tempWorkoutValueArray = getResources().getStringArray(intResourceId);
            InitializeWorkout(tempWorkoutValueArray,tempWorkoutNameArray[q]);

        }

    }

    /**
     * Writes the default only when the key is absent, then commits synchronously, so a value
     * already set stays as the user chose it. The three methods below do the same for strings,
     * ints and floats.
     */
    public void SetupValueBoolean(String ValueName,Boolean DefaultValue)
    {
        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = workoutSettings.edit();

        if (!workoutSettings.contains(ValueName))
        {
            editor.putBoolean(ValueName,DefaultValue);
        }

        editor.commit();


    }

    public void SetupValueString(String ValueName,String DefaultValue)
    {
        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = workoutSettings.edit();

        if (!workoutSettings.contains(ValueName))
        {
            editor.putString(ValueName,DefaultValue);
        }

        editor.commit();
    }

    public void SetupValueInt(String ValueName,int DefaultValue)
    {
        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = workoutSettings.edit();

        if (!workoutSettings.contains(ValueName))
        {
            editor.putInt(ValueName,DefaultValue);
        }

        editor.commit();
    }

    public void SetupValueFloat(String ValueName,float DefaultValue)
    {
        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = workoutSettings.edit();

        if (!workoutSettings.contains(ValueName))
        {
            editor.putFloat(ValueName,DefaultValue);
        }

        editor.commit();
    }

    /**
     * For every suffix, stores thisWorkout[q] as an int under strWorkoutArrayName + woSuffix[q],
     * but only where that key is missing. thisWorkout needs at least as many entries as wo_suffix,
     * each a whole number; otherwise the array access or Integer.valueOf throws.
     */
    public void InitializeWorkout(String[] thisWorkout,String strWorkoutArrayName)
    {
        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = workoutSettings.edit();

        // dictates the order values are stored in the array
        String woSuffix[] = getResources().getStringArray(R.array.wo_suffix);
        int arrayLength = woSuffix.length;

        // Example: for the prefix "wo_MixedMartialArts", entry q = 2 becomes the default weight
        // for shout 2, stored under that prefix plus the third suffix.
        for (int q = 0; q < arrayLength; q++) {
            SetupValueInt(strWorkoutArrayName + woSuffix[q], Integer.valueOf(thisWorkout[q]));
        }

        editor.commit();
    }

    /**
     * Starts a new workout only when none is running; while paused, Start does nothing and the
     * pause button resumes. It refreshes the slots, zeroes the last-workout statistics, resets the
     * warning flags and round counters, and reads the timing settings, where any missing key gives
     * 99.
     */
    public void btnStartOnClick(View v)
    {
        PopulateWorkoutNameArray();
        if (!booTimerRunning) //if the timer wasn't running then set up a new workout
        {
            ResetStatistics(false);
            booPaused=false;
            booTimerRunning = true;
            booEndOfPrepWarningPlayed = false;
            booEndOfRestWarningPlayed = false;
            booEndOfRoundWarningPlayed = false;
            intCurrentRoundNumber = 1;  //1st round
            intRoundTracker = 0;  // set to zero for first round player

            // get latest values
            SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
            intRoundDurationM = workoutSettings.getInt("roundDurationM0",99);
            intRoundDurationS= workoutSettings.getInt("roundDurationS0",99);
            intRestDurationM= workoutSettings.getInt("restDurationM0",99);
            intRestDurationS = workoutSettings.getInt("restDurationS0",99);
            intPrepDurationM= workoutSettings.getInt("prepDurationM",99);
            intPrepDurationS = workoutSettings.getInt("prepDurationS",99);
            booEndOfPrepWarning = workoutSettings.getBoolean("endOfPrepWarning",false);
            booEndOfRoundWarning = workoutSettings.getBoolean("endOfRoundWarning",false);
            booEndOfRestWarning = workoutSettings.getBoolean("endOfRestWarning",false);
            booRepeatingChime = workoutSettings.getBoolean("repeatingChime",false);
            intEndOfPrepWarningTime = workoutSettings.getInt("endOfPrepWarningTime",99);
            intEndOfRoundWarningTime = workoutSettings.getInt("endOfRoundWarningTime",99);
            intEndOfRestWarningTime = workoutSettings.getInt("endOfRestWarningTime",99);
            intRepeatingChimeTime = workoutSettings.getInt("repeatingChimeTime",99);

            lgRepeatMSLeft = 0;  // a stopped workout's chime interval does not carry over

            // Example: a 30-second chime setting gives 30000 ms.
            lgRepeatingChimeTimeMS = intRepeatingChimeTime * 1000; // set up the repeating chime time in ms




            //use milliseconds for timer input
            lgRoundDurationInMS = ((intRoundDurationMForRound[intRoundTracker] * 60) + intRoundDurationSForRound[intRoundTracker]) * 1000;
            // Minutes and seconds become ms in int arithmetic before widening to long. Example:
            // 5:00 gives (5 × 60 + 0) × 1000 = 300000, and a 0:30 prep gives 30000. The first
            // round and rest use slot 0.
            lgRestDurationInMS = ((intRestDurationMForRound[intRoundTracker] * 60) + intRestDurationSForRound[intRoundTracker]) * 1000;
            lgPrepDurationInMS = ((intPrepDurationM * 60) + intPrepDurationS) * 1000;

            //START THE TIMER by flagging it and starting the prep timer
            timerState = "prep";
            // From here the phases chain through the countdowns' onFinish handlers.
            timerController(timerState);
        }
    }

    /**
     * Rebuilds the weighted pool for the current slot's workout. For each wo_suffix position q it
     * reads the weight stored under the prefix plus that suffix, with a missing weight reading 0,
     * and adds "q" that many times. Position q must therefore be shout index q in shoutResourceId
     * and shoutDuration. Example: weight 3 at q = 0 and weight 1 at q = 2 give ["0","0","0","2"].
     */
    public void CreateWorkoutShoutArray()
    {

        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
        //Figure out which workout we are doing
        String spWorkoutName = strWorkoutNameForRound[intRoundTracker];
        String spWorkoutNameReference = strWorkoutPrefixForRound[intRoundTracker];    // used to access shared preference data below


        // Cleared first because this runs at every round start and every resume; otherwise the
        // pool would grow each time.
        workoutShoutArray.clear();  // empty array to refresh for each round

        String woSuffix[] = getResources().getStringArray(R.array.wo_suffix);
        int arrayLength = woSuffix.length;
        int q;
        for (q = 0; q < arrayLength; q++) {
            AddToWorkoutShoutArray(workoutSettings.getInt(spWorkoutNameReference + woSuffix[q], 0), q);
        }

    }

    /**
     * Adds the string form of index q, i times. A weight of 0 or less adds nothing, which leaves
     * that shout out of the round.
     */
    public void AddToWorkoutShoutArray(int i, int q)  // add shout index q to the array i times based on workout settings
    {
        int c;

        for (c = 0; c < i; c++)
        {
            workoutShoutArray.add(Integer.toString(q));
        }
    }

    /**
     * Counts prep down in 100 ms ticks and updates the clock. It plays the optional end-of-prep
     * warning once and starts the first round's announcement once the time left falls below
     * flTTSDelay. Its onFinish hands "round" to the controller.
     */
    public void startPrepTimer(long lgPrepDurationMS)  //prep countdown
    {
        AnimateMessage("Get Ready");

        booPreRoundSpeechDone = false;

        tvRoundTimer.setBackground(ContextCompat.getDrawable(getApplication(),R.drawable.prep_timer_running));
        tvRoundTimer.setTextColor(ContextCompat.getColor(getApplication(),R.color.mainTextColor));

        cdtPrep = new CountDownTimer(lgPrepDurationMS,100) {
            @Override
            public void onTick(long prepMillisUntilFinished) {

                lgPrepMSLeft = prepMillisUntilFinished;
                // The cast comes before the division, which is whole-number division: 75400 ms
                // gives 75 s, then 1 min and 15 s, shown as "01:15".
                int prepSecondsRemaining = (int)prepMillisUntilFinished / 1000;
                int prepMinutesRemaining = prepSecondsRemaining / 60;
                prepSecondsRemaining = prepSecondsRemaining - (prepMinutesRemaining * 60);
                tvRoundTimer.setText(TimeDisplay(prepMinutesRemaining,prepSecondsRemaining));

                // The seconds left are truncated, so with a warning time of 10 the test first
                // holds below 10000 ms, since 9999 / 1000 = 9. Only Start clears the played flag,
                // so resuming does not play the warning again.
                if (booEndOfPrepWarning && (lgPrepMSLeft / 1000) < intEndOfPrepWarningTime && !booEndOfPrepWarningPlayed)
                {
                    PlayEndOfPrepOrRestWarning();
                    booEndOfPrepWarningPlayed = true;
                }

                // Announces round 1 with the name SetTheTimer stored for that round number.
                if (!booPreRoundSpeechDone && lgPrepMSLeft < flTTSDelay)
                {

                    SayString(Integer.toString(intCurrentRoundNumber),strWorkoutNameForTTS[intCurrentRoundNumber]);
                    booPreRoundSpeechDone = true;
                }



            }

            @Override
            public void onFinish() {
                // timerState moves to "round" before the controller starts the round, so a pause
                // from here on resumes the round, not prep.
                timerState = "round";
                lgPrepMSLeft = 0;
                timerController(timerState);
            }
        }.start();
    }

    /**
     * Also used to resume a paused round with the remaining ms. Each resume therefore rebuilds the
     * shout list and plays the start bell again; the end-of-round flag is cleared only when a new
     * round begins.
     */
    public void startRoundTimer(long lgRoundDurationMS) // used to count down round duration time
    {
        // Builds the pool from intRoundTracker, which already points at this round's slot.
        CreateWorkoutShoutArray();

        AnimateMessage("Round " + Integer.toString(intCurrentRoundNumber) + " of " + Integer.toString(intNumberOfRounds));

        // On resume, a chime interval with more than 100 ms left continues where it stopped;
        // otherwise a full interval starts. Start clears lgRepeatMSLeft for a new workout.
        if (booRepeatingChime)
        {
            if (lgRepeatMSLeft > 100)
            {
                startRepeatingChimeTimer(lgRepeatMSLeft);  // use time left from pause
            }
            else
            {
                startRepeatingChimeTimer(lgRepeatingChimeTimeMS);  // use new max time
            }
        }

        tvRoundTimer.setBackground(ContextCompat.getDrawable(getApplication(),R.drawable.round_timer_running));
        tvRoundTimer.setTextColor(ContextCompat.getColor(getApplication(),R.color.mainTextColor));

        PlayStartOfRound();  // play if next round sound to signal the start of the round

        tvRoundTimer.setTextSize(72);
        // Uses the same 100 ms countdown and whole-second display as prep. Each tick keeps
        // lgRoundMSLeft for pause and for the chime's reschedule check.
        cdtRound = new CountDownTimer(lgRoundDurationMS,100) {
            @Override
            public void onTick(long roundMillisUntilFinished) {

                lgRoundMSLeft = roundMillisUntilFinished;  // time left in round for pause function
                intRoundTimeRemainingInMilliS = (int)lgRoundMSLeft;

                int roundSecondsRemaining = (int)roundMillisUntilFinished / 1000;
                int roundMinutesRemaining = roundSecondsRemaining / 60;
                roundSecondsRemaining = roundSecondsRemaining - (roundMinutesRemaining * 60);
                tvRoundTimer.setText(TimeDisplay(roundMinutesRemaining, roundSecondsRemaining));  // displays the time left on the clock

                // Fires once per round, when fewer whole seconds remain than the warning time.
                // Rest's onFinish clears the flag for the next round.
                if (booEndOfRoundWarning && (lgRoundMSLeft / 1000) < intEndOfRoundWarningTime && !booEndOfRoundWarningPlayed)
                {
                    PlayEndOfRoundWarning();
                    booEndOfRoundWarningPlayed = true;
                }


            }

            @Override
            public void onFinish() {
                tvRoundTimer.setBackground(ContextCompat.getDrawable(getApplication(),R.drawable.rounded_textview));
                tvRoundTimer.setTextColor(ContextCompat.getColor(getApplication(),R.color.mainTextColor));

                // State and remaining times are reset first. CancelAllTimers then stops the
                // pending shout, chime, stop and get-up timers, so no command plays during rest.
                timerState = "rest";
                lgRoundMSLeft = 0;
                lgRepeatMSLeft = 0;
                lgShoutMSLeft = 0;

                PlayEndOfRound();
                booEndOfRestWarningPlayed = false;  // the coming rest has not played the warning
                CancelAllTimers();

                // intRoundTracker still points at the round that just ended, because only rest's
                // onFinish advances it, so the logged minutes use this round's length.
                LogMinutesStatistic();

                // Resets the clock to slot 0's round time; the rest countdown's first tick
                // overwrites it.
                tvRoundTimer.setText(TimeDisplay(intRoundDurationM, intRoundDurationS));
                timerController(timerState);

            }
        }.start();

        // A one-second delay before the first shout of a new or resumed round. It sits in
        // cdtShout, so a pause during that second cancels it.
        cdtShout = new CountDownTimer (1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {


            }

            @Override
            public void onFinish() {
                startShoutTimer();

            }
        }.start();
    }

    /**
     * Each call plays one random shout from the pool and starts a timer for its length. That
     * timer's onFinish calls this method again, directly or after a stop or get-up delay, so
     * shouts chain until the round ends or is paused. With an empty pool nothing plays and the
     * chain stops for this round.
     */
    public void startShoutTimer()
    {
        //***********************MEASURE SHOUT *******************************
        calTimerStart = Calendar.getInstance(); // starts a timer to measure the shout

        if (workoutShoutArray.size() > 0)
        {
            Random randomGenerator = new Random();
            // A uniform pick over the pool, so each index comes up in proportion to its weight.
            int RandomSelection = randomGenerator.nextInt(workoutShoutArray.size());

            int index = Integer.valueOf(workoutShoutArray.get(RandomSelection));
            intLastShoutIndex = index;

            double dblIntensityModifier = intIntensityForRound[intRoundTracker] / 100.00;

            PlayShout(index); // get random shout
            UpdateStatistics(index); // record shouts to preferences

            //create a new timers for how ever long the shouts are
            double dblShoutDurationTemp = Long.parseLong(shoutDuration[index]) / dblIntensityModifier;
            // The clip's base length in ms is divided by the intensity fraction, so lower
            // intensity leaves more time: 2000 ms at 80% gives 2500 ms, and at 100% it stays 2000
            // ms. shoutDuration entries must be whole-number strings for Long.parseLong.
            long lngShoutDurationTemp = (long) (dblShoutDurationTemp);

            // A new timer for every shout, so CancelAllTimers always reaches the current link of
            // the chain.
            cdtShout = new CountDownTimer (lngShoutDurationTemp,1000) {
                @Override
                public void onTick(long shoutMillisUntilFinished) {


                    lgShoutMSLeft = shoutMillisUntilFinished;  // send for pause function to use

                }

                @Override
                public void onFinish() {

                    calTimerFinish = Calendar.getInstance();

                    // Wall-clock time in ms from the shout's start to the end of its timer.
                    long lngTimeLapseOfShout = calTimerFinish.getTimeInMillis() - calTimerStart.getTimeInMillis();

                    // Exercise shouts get a spoken follow-up and a 1.5 s pause before the next
                    // shout; every other index chains straight on.
                    switch (intLastShoutIndex)
                    {
                        case 30: // jumping jacks
                        case 37: // lunges
                        case 34: // jumping squats
                            startStopTimer();
                            lgShoutMSLeft = 0;
                            break;

                        case 31:         // crunches
                        case 32:      // plank
                        case 33:           // push ups
                        case 35:    // side bridge
                        case 36:   // leg raises
                            startGetUpTimer();
                            lgShoutMSLeft = 0;
                            break;

                        default:
                            // launch the next shout timer
                            startShoutTimer();
                            lgShoutMSLeft = 0;
                            break;
                    } // end switch

                }
            }.start();
        }
    } // end start shout timer

    /**
     * Says "stop", waits 1.5 s and continues the shout chain. It is held in cdtStop, so a pause or
     * the end of the round cancels it.
     */
    public void startStopTimer()
    {
        PlayStop();

        cdtStop = new CountDownTimer(1500,1500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                startShoutTimer();

            }
        }.start();
    }

    /**
     * Works like startStopTimer but plays the get-up sound and uses cdtGetUp.
     */
    public void startGetUpTimer()
    {
        PlayGetUp();
        cdtGetUp = new CountDownTimer (1500,1500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                startShoutTimer();

            }
        }.start();
    }

    /**
     * Counts rest down like prep, with the end-of-rest warning and the next round's announcement.
     * Its onFinish either ends the workout or moves to the next named slot and starts that round.
     */
    public void startRestTimer(long lgRestDurationMS)  // REST COUNTDOWN
    {
        AnimateMessage("Rest");

        // Cleared at every rest start so the announcement for the next round can play.
        booPreRoundSpeechDone = false;

        tvRoundTimer.setBackground(ContextCompat.getDrawable(getApplication(),R.drawable.rest_timer_running));
        tvRoundTimer.setTextColor(ContextCompat.getColor(getApplication(),R.color.mainTextColor));

        cdtRest = new CountDownTimer(lgRestDurationMS,100) {
            @Override
            public void onTick(long restMillisUntilFinished) {

                lgRestMSLeft = restMillisUntilFinished;
                int restSecondsRemaining = (int)restMillisUntilFinished / 1000;
                int restMinutesRemaining = restSecondsRemaining / 60;
                restSecondsRemaining = restSecondsRemaining - (restMinutesRemaining * 60);
                tvRoundTimer.setText(TimeDisplay(restMinutesRemaining,restSecondsRemaining));

                // The same test as the prep warning, using the rest warning time. The round's
                // onFinish clears the flag.
                if (booEndOfRestWarning && (lgRestMSLeft / 1000) < intEndOfRestWarningTime && !booEndOfRestWarningPlayed)
                {
                    PlayEndOfPrepOrRestWarning();
                    booEndOfRestWarningPlayed = true;
                }

                // Skips the announcement after the last round. With 3 rounds, the rest after round
                // 2 announces round 3 and the rest after round 3 announces nothing, which also
                // keeps index n + 1 within the range SetTheTimer filled.
                if (intCurrentRoundNumber <= intNumberOfRounds - 1 && !booPreRoundSpeechDone && lgRestMSLeft < flTTSDelay)
                {
                    SayString(Integer.toString(intCurrentRoundNumber + 1),strWorkoutNameForTTS[intCurrentRoundNumber + 1]);
                    booPreRoundSpeechDone = true;
                }

            }

            @Override
            public void onFinish() {
                lgRestMSLeft = 0;
                SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);

                // The rest after the last round still runs in full before "done".
                if (intCurrentRoundNumber == intNumberOfRounds)
                {
                    timerState = "done";
                } // last round is over
                else // determine the next round by its name value
                {
                    // The do-while moves at least one slot before testing, wrapping from 4 to 0.
                    // Example: with slots 0 and 2 named, the tracker goes 0 → 1 ("Empty") → 2 and
                    // stops at slot 2.
                    intCurrentRoundNumber = intCurrentRoundNumber + 1;
                    do  // increment through rounds until we get one with a name
                    {

                        intRoundTracker = intRoundTracker + 1; // increment the tracker

                        if (intRoundTracker == 5)
                        {
                            intRoundTracker = 0;
                        }

                    } while (strWorkoutNameForRound[intRoundTracker].equals("Empty"));  // keep looping until one is found that is not empty


                    //determine next rounds durations
                    lgRoundDurationInMS = ((intRoundDurationMForRound[intRoundTracker] * 60) + intRoundDurationSForRound[intRoundTracker]) * 1000;
                    // The next round and rest lengths come from the new slot, so each rest matches
                    // its own round's slot, as SetTheTimer's total assumes.
                    lgRestDurationInMS = ((intRestDurationMForRound[intRoundTracker] * 60) + intRestDurationSForRound[intRoundTracker]) * 1000;
                    timerState = "round";
                    booEndOfRoundWarningPlayed = false; // the next round has not played the warning

                }
                timerController(timerState);

            }
        }.start();
    }

    /**
     * Plays the chime after lgRCTime ms and tracks the time left for pause. It schedules a full
     * interval again only while the round has more than one interval left. Example: a 30 s chime
     * in a 5:00 round sounds at about 4:30, 4:00 and so on. The end of the round cancels any chime
     * still pending.
     */
    public void startRepeatingChimeTimer(long lgRCTime)
    {
        cdtRepeat = new CountDownTimer(lgRCTime,100) {
            @Override
            public void onTick(long rcMillisUntilFinished) {

                lgRepeatMSLeft = rcMillisUntilFinished;

            }

            @Override
            public void onFinish() {
                PlayRepeatingChime();  // tell it to sound an alert at the end
                lgRepeatMSLeft = 0;

                if (lgRoundMSLeft > (intRepeatingChimeTime * 1000))
                {
                    startRepeatingChimeTimer(lgRepeatingChimeTimeMS);  // keep playing this timer if the above condition is met
                }

            }
        }.start();
    }

    /**
     * Starts the countdown for the state passed in; that countdown's onFinish later sets the next
     * state and calls back here. Any value other than the four cases, such as "none", does
     * nothing.
     */
    public void timerController(String timerState)
    {
        switch (timerState)  //state of machine to direct how the timers flow
        {
            case "prep":
                startPrepTimer(lgPrepDurationInMS);
                break;

            case "round":
                startRoundTimer(lgRoundDurationInMS);
                break;

            case "rest":
                startRestTimer(lgRestDurationInMS);
                break;

            // Ends the workout: clears the running flag, opens the statistics screen and reloads
            // the settings, so the clock shows the first round again. timerState stays "done", so
            // Pause finds no phase to resume.
            case "done":
                booTimerRunning = false;
                DisplayWorkoutStats();
                SetTheTimer();

                AnimateMessage("Tap Start");

                tvRoundTimer.setBackground(ContextCompat.getDrawable(getApplication(),R.drawable.round_timer_running));

                break;
        }
    }

    /**
     * Stores the prompt text under "editTimeText" before it opens EnterTime.
     */
    public void txtRoundLengthOnClick(View v)  //this launches the edit time settings
    {
        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = workoutSettings.edit();

        editor.putString("editTimeText","Enter Round Length");
        editor.commit();

        Intent intent = new Intent(this, EnterTime.class);
        startActivity(intent);
    }

    /**
     * Pads each part to at least two digits: (5, 0) gives "05:00" and (125, 7) gives "125:07".
     */
    public String TimeDisplay(int Minutes, int Seconds)
    {
        String MinString;
        String SecString;

        if (Minutes < 10)
        {
            MinString = "0" + String.valueOf(Minutes);
        }
        else
        {
            MinString = String.valueOf(Minutes);
        }

        if (Seconds < 10)
        {
            SecString = "0" + String.valueOf(Seconds);
        }
        else
        {
            SecString = String.valueOf(Seconds);
        }

        return MinString + ":" + SecString;
    }

    //**************************   RECORD STATISTICS *****************************************
    public void UpdateStatistics(int indexValue)  // updates the preferences
    {

        // Adds to the last-workout and total counters for the shout index just played; an index
        // with no case changes nothing. Missing keys read 99, but ResetStatistics writes every key
        // before a workout.
        float tempJJTime; // variables for timed exercises, adjusted for intensity
        float tempCrunchesTime;
        float tempPlankTime;
        float tempPushUpsTime;
        float tempJSTime;
        float tempSBTime;
        float tempLRTime;
        float tempLungesTime;


        SharedPreferences statistics = getSharedPreferences(STATISTICS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = statistics.edit();

        // Punch cases add 1, 2, 3 or 4 according to their index group. Kick cases add 1, and the
        // elbow and knee cases add 5 or 10.
        switch (indexValue)
        {
            //punch counters
            case 0:
            case 23:
            case 24:
            case 26:
            case 27:
            case 29:
                editor.putInt("lwPunches",statistics.getInt("lwPunches",99) + 1);
                editor.putInt("totPunches",statistics.getInt("totPunches",99) + 1);
                editor.commit();
                break;

            case 1:
            case 25:
            case 28:
            case 45:
                editor.putInt("lwPunches",statistics.getInt("lwPunches",99) + 2);  // add 2 punches to workout stats
                editor.putInt("totPunches",statistics.getInt("totPunches",99) + 2);
                editor.commit();
                break;

            case 2:
            case 46:
            case 47:
                editor.putInt("lwPunches",statistics.getInt("lwPunches",99) + 3);
                editor.putInt("totPunches",statistics.getInt("totPunches",99) + 3);
                editor.commit();
                break;

            case 3:
            case 48:
            case 49:
            case 50:
            case 51:
                editor.putInt("lwPunches",statistics.getInt("lwPunches",99) + 4);
                editor.putInt("totPunches",statistics.getInt("totPunches",99) + 4);
                editor.commit();
                break;

            // determine kick amount and add to preference
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                editor.putInt("lwKicks",statistics.getInt("lwKicks",99) + 1);
                editor.putInt("totKicks",statistics.getInt("totKicks",99) + 1);
                editor.commit();
                break;

            // determine elbow amount and add
            case 19:
                editor.putInt("lwElbows",statistics.getInt("lwElbows",99) + 5);
                editor.putInt("totElbows",statistics.getInt("totElbows",99) + 5);
                editor.commit();
                break;

            case 20:
                editor.putInt("lwElbows",statistics.getInt("lwElbows",99) + 10);
                editor.putInt("totElbows",statistics.getInt("totElbows",99) + 10);
                editor.commit();
                break;

            // determine knee amount and add
            case 21:
                editor.putInt("lwKnees",statistics.getInt("lwKnees",99) + 5);
                editor.putInt("totKnees",statistics.getInt("totKnees",99) + 5);
                editor.commit();
                break;

            case 22:
                editor.putInt("lwKnees",statistics.getInt("lwKnees",99) + 10);
                editor.putInt("totKnees",statistics.getInt("totKnees",99) + 10);
                editor.commit();
                break;

            // determine workout amount and add
            case 30: // jumping jacks
                // Each exercise adds 15 s scaled by intensity, as the shout duration is: 100% adds
                // 15 s and 75% adds 15 / 0.75 = 20 s.
                tempJJTime = 15.0f / (intIntensityForRound[intRoundTracker] / 100.0f);
                editor.putFloat("lwJumpingJacksTime", statistics.getFloat("lwJumpingJacksTime", 99) + tempJJTime);
                editor.putFloat("totJumpingJacksTime", statistics.getFloat("totJumpingJacksTime", 99) + tempJJTime);
                editor.commit();
                break;

            case 31: // crunches
                tempCrunchesTime = 15.0f / (intIntensityForRound[intRoundTracker] / 100.0f);
                editor.putFloat("lwCrunchesTime", statistics.getFloat("lwCrunchesTime", 99) + tempCrunchesTime);
                editor.putFloat("totCrunchesTime", statistics.getFloat("totCrunchesTime", 99) + tempCrunchesTime);
                editor.commit();
                break;

            case 32: // plank
                tempPlankTime = 15.0f / (intIntensityForRound[intRoundTracker] / 100.0f);
                editor.putFloat("lwPlankTime", statistics.getFloat("lwPlankTime", 99) + tempPlankTime);
                editor.putFloat("totPlankTime", statistics.getFloat("totPlankTime", 99) + tempPlankTime);
                editor.commit();
                break;

            case 33: // pushups
                tempPushUpsTime = 15.0f / (intIntensityForRound[intRoundTracker] / 100.0f);
                editor.putFloat("lwPushUpsTime", statistics.getFloat("lwPushUpsTime", 99) + tempPushUpsTime);
                editor.putFloat("totPushUpsTime", statistics.getFloat("totPushUpsTime", 99) + tempPushUpsTime);
                editor.commit();
                break;

            case 34: // jumping squats
                tempJSTime = 15.0f / (intIntensityForRound[intRoundTracker] / 100.0f);
                editor.putFloat("lwJumpingSquatsTime", statistics.getFloat("lwJumpingSquatsTime", 99) + tempJSTime);
                editor.putFloat("totJumpingSquatsTime", statistics.getFloat("totJumpingSquatsTime", 99) + tempJSTime);
                editor.commit();
                break;

            case 35: // side bridge
                tempSBTime = 15.0f / (intIntensityForRound[intRoundTracker] / 100.0f);
                editor.putFloat("lwSideBridgeTime", statistics.getFloat("lwSideBridgeTime", 99) + tempSBTime);
                editor.putFloat("totSideBridgeTime", statistics.getFloat("totSideBridgeTime", 99) + tempSBTime);
                editor.commit();
                break;

            case 36: // leg raises
                tempLRTime = 15.0f / (intIntensityForRound[intRoundTracker] / 100.0f);
                editor.putFloat("lwLegRaisesTime", statistics.getFloat("lwLegRaisesTime", 99) + tempLRTime);
                editor.putFloat("totLegRaisesTime", statistics.getFloat("totLegRaisesTime", 99) + tempLRTime);
                editor.commit();
                break;

            case 37: // lunges
                tempLungesTime = 15.0f / (intIntensityForRound[intRoundTracker] / 100.0f);
                editor.putFloat("lwLungesTime", statistics.getFloat("lwLungesTime", 99) + tempLungesTime);
                editor.putFloat("totLungesTime", statistics.getFloat("totLungesTime", 99) + tempLungesTime);
                editor.commit();
                break;

            case 41:    // shoots
                editor.putInt("lwShoots",statistics.getInt("lwShoots",99) + 1);
                editor.putInt("totShoots",statistics.getInt("totShoots",99) + 1);
                editor.commit();
                break;

            case 42:   // sprawls
                editor.putInt("lwSprawls",statistics.getInt("lwSprawls",99) + 1);
                editor.putInt("totSprawls",statistics.getInt("totSprawls",99) + 1);
                editor.commit();
                break;

            // Other indexes commit an editor that holds no changes.
            default:
                editor.commit();
                break;
        }



    }

    /**
     * Always zeroes the last-workout counters, and zeroes the totals only when booAllStats is
     * true. Start passes false; the first-run setup passes true. All keys are committed together.
     */
    public void ResetStatistics(boolean booAllStats)
    {
        SharedPreferences statistics = getSharedPreferences(STATISTICS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = statistics.edit();

        // clear last workout stats
        editor.putFloat("lwMinutes",0);
        editor.putInt("lwPunches",0);        // sets all values to zero
        editor.putInt("lwKicks",0);
        editor.putInt("lwElbows",0);
        editor.putInt("lwKnees",0);
        editor.putFloat("lwJumpingJacksTime",0);
        editor.putFloat("lwCrunchesTime",0);
        editor.putFloat("lwPlankTime", 0);
        editor.putFloat("lwPushUpsTime", 0);
        editor.putFloat("lwJumpingSquatsTime", 0);
        editor.putFloat("lwSideBridgeTime", 0);
        editor.putFloat("lwLegRaisesTime",0);
        editor.putFloat("lwLungesTime", 0);
        editor.putInt("lwShoots",0);
        editor.putInt("lwSprawls",0);

        if (booAllStats)
        {
            editor.putFloat("totMinutes",0);
            editor.putInt("totPunches",0);
            editor.putInt("totKicks",0);
            editor.putInt("totElbows",0);
            editor.putInt("totKnees",0);
            editor.putFloat("totJumpingJacksTime",0);
            editor.putFloat("totCrunchesTime",0);
            editor.putFloat("totPlankTime", 0);
            editor.putFloat("totPushUpsTime", 0);
            editor.putFloat("totJumpingSquatsTime", 0);
            editor.putFloat("totSideBridgeTime", 0);
            editor.putFloat("totLegRaisesTime",0);
            editor.putFloat("totLungesTime", 0);
            editor.putInt("totShoots",0);
            editor.putInt("totSprawls",0);
        }


        editor.commit();

    }

    public void LogStatistics()
    {
    }

    /**
     * Serves both the prep and the rest warnings. Like every Play method, it makes a new player at
     * the chosen volume, starts it at once and releases it when playback completes, so several
     * sounds may overlap.
     */
    public void PlayEndOfPrepOrRestWarning()
    {
        mpWarning = MediaPlayer.create(this,R.raw.sndendofrestwarning);

        mpWarning.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mpWarning.setVolume(flBellVolume,flBellVolume);
        mpWarning.start();


    }

    public void PlayStartOfRound()
    {
        mpBell = MediaPlayer.create(this,R.raw.sndstartofround);
        mpBell.setVolume(flBellVolume,flBellVolume);
        mpBell.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mpBell.setVolume(flBellVolume,flBellVolume);
        mpBell.start();
    }

    public void PlayEndOfRound()
    {
        mpBell = MediaPlayer.create(this,R.raw.sndendofround);
        mpBell.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mpBell.setVolume(flBellVolume,flBellVolume);
        mpBell.start();
    }

    public void PlayEndOfRoundWarning()
    {
        mpWarning = MediaPlayer.create(this,R.raw.sndendofroundwarning);
        mpWarning.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mpWarning.setVolume(flBellVolume,flBellVolume);
        mpWarning.start();
    }

    /**
     * The get-up, stop and shout sounds use the command volume; the bells, warnings and chime use
     * the bell volume.
     */
    public void PlayGetUp()
    {
        mpGetUp = MediaPlayer.create(this,R.raw.sndgetup);
        mpGetUp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mpGetUp.setVolume(flCommandVolume,flCommandVolume);
        mpGetUp.start();
    }

    public void PlayStop()
    {
        mpStop = MediaPlayer.create(this,R.raw.sndstop);
        mpStop.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mpStop.setVolume(flCommandVolume,flCommandVolume);
        mpStop.start();
    }

    public void PlayRepeatingChime()
    {
        mpChime = MediaPlayer.create(this,R.raw.sndrepeatingchime);
        mpChime.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mpChime.setVolume(flBellVolume,flBellVolume);
        mpChime.start();
    }

    /**
     * Plays the clip for shout index shoutIndex through the id table built in onCreate.
     */
    public void PlayShout(int shoutIndex)
    {
        mpShout =  MediaPlayer.create(this,shoutResourceId[shoutIndex]);
        mpShout.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mpShout.setVolume(flCommandVolume,flCommandVolume);
        mpShout.start();
    }

    /**
     * Counts each activity creation in "runcount" and shows the rating dialog when the count
     * equals "ratingpromptcount" and no rating choice has been made. Example: a prompt count of 10
     * shows it on the tenth run. Later moves the prompt to 20; Rate App and Never set "rated", and
     * then the dialog does not show again.
     */
    public void RateAppProcedure()
    {
        SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = workoutSettings.edit();

        // A missing "rated" reads true, so nothing shows until the first-run setup has stored
        // false.
        Boolean booRatingDone = workoutSettings.getBoolean("rated",true);
        // A missing count reads as 0, as first-run writes it, since on first run this may run
        // before the background setup has stored it.
        int intRunCount = workoutSettings.getInt("runcount",0);
        intRunCount++;
        int intRatingPromptCount = workoutSettings.getInt("ratingpromptcount",99);

        editor.putInt("runcount", intRunCount);
        editor.commit();

        if (!booRatingDone && intRunCount == intRatingPromptCount)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Please Rate FightTime Trainer");
            builder.setMessage("Thanks for using FightTime Trainer.  A good rating from you helps other martial artists discover our app.  " +
                    "Would you please give us a rating?");
            builder.setPositiveButton("Rate App", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = workoutSettings.edit();

                    editor.putBoolean("rated",true);
                    editor.commit();

                    String storeUrl = "https://play.google.com/store/apps/details?id=com.selvaro.fighttimetrainer&hl=en";
                    Uri uri = Uri.parse(storeUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));

                }
            });
            builder.setNeutralButton("Never", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = workoutSettings.edit();

                    editor.putBoolean("rated",true);
                    editor.commit();
                }
            });
            builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    SharedPreferences workoutSettings = getSharedPreferences(WORKOUTSETTINGS,Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = workoutSettings.edit();

                    editor.putInt("ratingpromptcount",workoutSettings.getInt("ratingpromptcount",99) + 10);
                    editor.commit();

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }



    }

    /**
     * Shown on first run and after a wipe. The message view exists only once the dialog is shown,
     * so its spacing and size are set after show().
     */
    public void DisplayWelcomeMessage()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Welcome to FightTime Trainer");
        builder.setMessage("FightTime Trainer will call out commands while you shadowbox or hit your heavy bag. \n\n" +
                "FightTime Trainer says over 70 commands and you can customize which ones get called and how often.  \n\n" +
                "Go to the Instructions page on the side menu for more details.");

        builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog tempDialog = builder.show();
        TextView textView = tempDialog.findViewById(android.R.id.message);  //text size and line spacing
        textView.setLineSpacing(1.2f,1.2f);
        textView.setTextSize(14.0f);

    }

    /**
     * Shown on the update path in place of the welcome message.
     */
    public void DisplayUpdateMessage()
    {
        String strMsgTitle = "FightTime Trainer Update 1.10";
        String strMsgContent = "";

        strMsgContent = "What's New? \n\n" +
                "This update makes the timer announce the round number and the workout name before the round.  " +
                "It uses the English-US Text-to-Speech voice.  You may need to add English-US as a language option in your" +
                " phone's Language and Input settings to make it work.  You can turn off this option in the Timer Settings menu.    \n\n" +
                "Bug Fix: This update fixes a bug that caused the end of rest warning to play at the wrong time if the " +
                "rest period was greater than one minute." ;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(strMsgTitle);
        builder.setMessage(strMsgContent);

        builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog tempDialog = builder.show();
        TextView textView = tempDialog.findViewById(android.R.id.message);  //text size and line spacing
        textView.setLineSpacing(1.2f,1.2f);
        textView.setTextSize(14.0f);



    }

    /**
     * Opens the post-workout statistics screen. It is called at "done" and when a paused workout
     * is stopped by holding the button.
     */
    public void DisplayWorkoutStats()
    {
        Intent intent = new Intent(getApplicationContext(), PostWorkoutStatistics.class);
        startActivity(intent);
    }

    /**
     * Adds the full length of the slot just played, in minutes: 5:00 adds 5.0 and 2:30 adds 150 /
     * 60 = 2.5.
     */
    public void LogMinutesStatistic()  // records the minutes of a round
    {
        SharedPreferences statistics = getSharedPreferences(STATISTICS,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = statistics.edit();

        float flRoundLength = ((intRoundDurationMForRound[intRoundTracker] * 60) + intRoundDurationSForRound[intRoundTracker]) / 60.0f; // seconds divided by 60

        editor.putFloat("lwMinutes",statistics.getFloat("lwMinutes",99.0f) + flRoundLength);
        editor.putFloat("totMinutes",statistics.getFloat("totMinutes",99.0f) + flRoundLength);
        editor.commit();
    }

    /**
     * At most one decimal, with grouping: 1234.56 gives "1,234.6" in an English locale, and 3.0
     * gives "3".
     */
    public String FormattedFloat(float passedFloat)
    {
        NumberFormat formatter = new DecimalFormat("#,###,###.#");
        String FormattedString = formatter.format(passedFloat);

        return FormattedString;
    }

    /**
     * Moves the label one screen width to the left, then animates its translation back to 0, so
     * the text slides in from the left edge. withLayer uses a hardware layer during the slide.
     */
    public void AnimateMessage(String strMessage)
    {
        tvRoundTimerLabel.setText(strMessage);
        tvRoundTimerLabel.setX(displaymetrics.widthPixels * -1);
        tvRoundTimerLabel.animate().translationX(0).withLayer();
    }

    /**
     * Pauses a running workout before asking, so it stays paused if the user answers No.
     */
    @Override
    public void onBackPressed() {

        if(booTimerRunning && !booPaused)
        {
            btnPause.performClick();
        }

        new AlertDialog.Builder(this)
                .setMessage("Exit FightTime Trainer?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes releases the wake lock and lets the default back handling finish the
                        // activity; onDestroy then finds the lock already released.
                        wl.release();
                        MainActivity.super.onBackPressed();
                    }
                }).setNegativeButton("No", null).show();
    }


    /**
     * Runs the first-run setup off the main thread, then re-enables the screen on the main thread.
     */
    private class VersionCheck extends AsyncTask<Integer, Integer, Long> {



        @Override
        protected Long doInBackground(Integer... integers) {

            // No progress is published, and the result is always null.
            VersionCheckAndRate();

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(Long result) {

            // Undoes what the startup switch in onCreate set up, and reloads the slots and
            // settings now that the defaults are stored.
            pbProgressBar.setVisibility(View.GONE);
            tvPleaseWait.setVisibility(View.GONE);
            btnStart.setEnabled(true);
            btnPause.setEnabled(true);
            booLoading = false;
            PopulateWorkoutNameArray();
            SetTheTimer();
        }

    }

}
