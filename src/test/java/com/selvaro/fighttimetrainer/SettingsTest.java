/*
 * Covers the round and timer settings screens and the time entry screens, which all write the
 * "workoutSettings" preferences that the main screen then shows. Each test launches the main
 * screen and dismisses its start dialog, then reaches the other screens by taps whose started
 * intents App.next checks. Values are set by driving widgets directly: NumberPicker values, list
 * dialog picks, switch toggles and a SeekBar listener called by hand. The stored keys and the
 * shown text are then read back. Several steps recreate a screen, or come back to it, to check
 * that an answered dialog does not reappear and that new values are reread.
 */
package com.selvaro.fighttimetrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

/** Round settings, SetTime, timer settings and the round length from the clock. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    MainActivity main;
    SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        App.prepare();
        main = App.launch();
        App.dialog().dismiss();
        settings = App.settings();
    }

    /**
     * Runs the main looper after the click, so that whatever the click causes, such as a dialog or
     * a started intent, is in place.
     */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        App.idle();
    }

    /** Picks minutes and the seconds entry on SetTime and taps Set. */
    static void set(SetTime setTime, int minutes, int secondsIndex) {
        ((NumberPicker) setTime.findViewById(R.id.pickerMinute)).setValue(minutes);
        ((NumberPicker) setTime.findViewById(R.id.pickerSecond)).setValue(secondsIndex);
        // The seconds picker holds an index, not seconds: its entries step by five, so index 4
        // gives 20, index 6 gives 30 and index 9 gives 45.
        tap(setTime, R.id.btnSetTime);
    }

    EditRoundSettings roundSettings() throws Exception {
        // Drawer entry 1 opens round settings.
        App.drawer(main, 1);
        return App.next(main, EditRoundSettings.class);
    }

    @Test
    public void roundSettingsChangeTheSlotsAndTheMainScreen() throws Exception {
        EditRoundSettings rounds = roundSettings();
        // Slot 0 starts with the default workout, a 5:00 round, a 1:00 rest and full intensity.
        assertEquals("Mixed Martial Arts 05:00 01:00 100%", App.text(rounds, R.id.tvWorkoutNameValue0) + " "
                + App.text(rounds, R.id.tvRoundDurationValue0) + " " + App.text(rounds, R.id.tvRestDurationValue0) + " "
                + App.text(rounds, R.id.tvIntensityValue0));

        // Picking entry 2 (Boxing) for slot 1 saves both the name and the prefix key
        // "workoutPrefix1".
        tap(rounds, R.id.tvWorkoutNameValue1);
        App.pick(2);
        assertEquals("Boxing", App.text(rounds, R.id.tvWorkoutNameValue1));
        assertEquals("wo_Boxing", settings.getString("workoutPrefix1", null));
        // The screen is recreated while the intensity dialog is open, so the pick must work on the
        // dialog shown after recreation; entry 3 gives 80%.
        tap(rounds, R.id.tvIntensityValue1);
        rounds = App.recreate(rounds);
        App.pick(3);
        assertEquals("80%", App.text(rounds, R.id.tvIntensityValue1));
        // A second recreate checks that the answered dialog is not shown again.
        rounds = App.recreate(rounds);
        assertFalse(App.dialog().isShowing());

        // Slot 1's round duration opens SetTime; 2 minutes and index 6 give 02:30, which shows
        // once round settings resumes.
        tap(rounds, R.id.tvRoundDurationValue1);
        set(App.next(rounds, SetTime.class), 2, 6);
        App.back(rounds);
        assertFalse(App.dialog().isShowing());
        assertEquals("02:30", App.text(rounds, R.id.tvRoundDurationValue1));

        // Back starts the main screen with the slot's new row. The total 16:00 is the rounds 5:00
        // + 2:30 + 5:00, plus three 1:00 rests, plus the 0:30 prep.
        rounds.onBackPressed();
        MainActivity after = App.next(rounds, MainActivity.class);
        assertEquals("2 Boxing 02:30 01:00 80%", App.round(after, 1));
        assertEquals("16:00", App.text(after, R.id.tvDurationValue));
    }

    @Test
    public void roundOneRefusesEmptyWhereOtherRoundsTakeIt() throws Exception {
        EditRoundSettings rounds = roundSettings();
        // The same pick, entry 0, gives Mixed Martial Arts and its prefix on slot 0, but Empty on
        // slot 2.
        tap(rounds, R.id.tvWorkoutNameValue0);
        App.pick(2);
        tap(rounds, R.id.tvWorkoutNameValue0);
        App.pick(0);
        assertEquals("Mixed Martial Arts", App.text(rounds, R.id.tvWorkoutNameValue0));
        assertEquals("wo_MixedMartialArts", settings.getString("workoutPrefix0", null));
        tap(rounds, R.id.tvWorkoutNameValue2);
        App.pick(2);
        tap(rounds, R.id.tvWorkoutNameValue2);
        App.pick(0);
        assertEquals("Empty", App.text(rounds, R.id.tvWorkoutNameValue2));
    }

    @Test
    public void setTimeIsPresetFromTheStoreAndSavesTheRestItWasOpenedFor() throws Exception {
        EditRoundSettings rounds = roundSettings();
        // Rest for slot 3 is titled "Set Rest 4": keys count slots from 0, while the screen counts
        // them from 1.
        tap(rounds, R.id.tvRestDurationValue3);
        SetTime setTime = App.next(rounds, SetTime.class);
        assertEquals("Set Rest 4 Duration", App.text(setTime, R.id.tvTitle));
        NumberPicker minutes = setTime.findViewById(R.id.pickerMinute);
        NumberPicker seconds = setTime.findViewById(R.id.pickerSecond);
        // The pickers open on the stored 1:00. The minutes list reaches 59, and the seconds list's
        // entry 11 is 55.
        assertEquals(1, minutes.getValue());
        assertEquals(0, seconds.getValue());
        assertEquals("59", minutes.getDisplayedValues()[59]);
        assertEquals("55", seconds.getDisplayedValues()[11]);

        set(setTime, 0, 9);
        // Only slot 3's rest keys change (0 minutes, 45 seconds); slot 0's rest minutes stay at 1,
        // and SetTime finishes after saving.
        assertEquals(Arrays.asList(0, 45), Arrays.asList(settings.getInt("restDurationM3", -1), settings.getInt("restDurationS3", -1)));
        assertEquals(1, settings.getInt("restDurationM0", -1));
        assertEquals(true, setTime.isFinishing());
    }

    @Test
    public void aZeroRoundIsSavedAsFiveSecondsWhileAZeroRestOrPrepStays() throws Exception {
        EditRoundSettings rounds = roundSettings();
        tap(rounds, R.id.tvRoundDurationValue2);
        set(App.next(rounds, SetTime.class), 0, 0);
        assertEquals(0, settings.getInt("roundDurationM2", -1));
        assertEquals(5, settings.getInt("roundDurationS2", -1));
        tap(rounds, R.id.tvRestDurationValue2);
        set(App.next(rounds, SetTime.class), 0, 0);
        assertEquals(0, settings.getInt("restDurationS2", -1) + settings.getInt("restDurationM2", -1));

        // Drawer entry 2 opens timer settings from round settings.
        App.drawer(rounds, 2);
        EditTimerSettings timer = App.next(rounds, EditTimerSettings.class);
        tap(timer, R.id.cardPrepDuration);
        set(App.next(timer, SetTime.class), 0, 0);
        assertEquals(0, settings.getInt("prepDurationS", -1) + settings.getInt("prepDurationM", -1));
    }

    @Test
    public void timerSettingsAreSavedAtOnceAndReachTheMainScreen() throws Exception {
        // Timer settings can also be reached from the options menu.
        shadowOf(main).clickMenuItem(R.id.action_timer_settings);
        EditTimerSettings timer = App.next(main, EditTimerSettings.class);
        assertEquals("00:30", App.text(timer, R.id.tvEditPrepDurationValue));

        tap(timer, R.id.cardNumberOfRounds);
        // Entry 4 of the rounds dialog gives 5 rounds; the recreate then checks that the answered
        // dialog stays closed.
        App.pick(4);
        assertEquals("5", App.text(timer, R.id.tvEditNumberOfRoundsValue));
        timer = App.recreate(timer);
        assertFalse(App.dialog().isShowing());

        tap(timer, R.id.cardPrepDuration);
        SetTime setTime = App.next(timer, SetTime.class);
        assertEquals("Set Preparation Timer Duration", App.text(setTime, R.id.tvTitle));
        set(setTime, 0, 4);
        App.back(timer);
        assertFalse(App.dialog().isShowing());
        assertEquals("00:20", App.text(timer, R.id.tvEditPrepDurationValue));

        int[] cards = {R.id.cardRepeatingChimeTime, R.id.cardEndOfPrepWarningTime, R.id.cardEndOfRoundWarningTime, R.id.cardEndOfRestWarningTime};
        String[] times = {"repeatingChimeTime", "endOfPrepWarningTime", "endOfRoundWarningTime", "endOfRestWarningTime"};
        // Entry i + 2 of each warning card's dialog is stored as the number at the same index of
        // warning_values.
        for (int i = 0; i < cards.length; i++) {
            tap(timer, cards[i]);
            App.pick(i + 2);
            assertEquals(timer.getResources().getStringArray(R.array.warning_values)[i + 2],
                    Integer.toString(settings.getInt(times[i], -1)));
        }

        int[] switches = {R.id.swRepeatingChime, R.id.swEndOfPrepWarning, R.id.swEndOfRoundWarning,
                R.id.swEndOfRestWarning, R.id.swSayRoundNumber, R.id.swSayRoundName};
        String[] keys = {"repeatingChime", "endOfPrepWarning", "endOfRoundWarning", "endOfRestWarning", "sayRoundNumber", "sayRoundName"};
        for (int i = 0; i < switches.length; i++) {
            // Each toggle must flip the stored boolean at once. Using was as the default makes a
            // missing key fail the check.
            boolean was = settings.getBoolean(keys[i], false);
            ((Switch) timer.findViewById(switches[i])).toggle();
            assertEquals(keys[i], !was, settings.getBoolean(keys[i], was));
        }

        // Letting go of a slider stores progress / 100 (75 gives 0.75, 40 gives 0.4) and plays a
        // sound at that left volume: sndstartofround for the bell and sndrighthook for commands.
        slide(timer, R.id.sbBellVolume, 75);
        assertEquals(0.75f, settings.getFloat("bellVolume", -1), 0.001);
        assertEquals(R.raw.sndstartofround, lastPlayer().getSourceResId());
        assertEquals(0.75f, lastPlayer().getLeftVolume(), 0.001);
        slide(timer, R.id.sbCommandVolume, 40);
        assertEquals(0.4f, settings.getFloat("commandVolume", -1), 0.001);
        assertEquals(R.raw.sndrighthook, lastPlayer().getSourceResId());
        assertEquals(0.4f, lastPlayer().getLeftVolume(), 0.001);

        // The Round Settings button opens round settings. Back on the timer screen then starts the
        // main screen, which shows the new prep time and round count.
        App.tap(timer, "Round Settings");
        App.next(timer, EditRoundSettings.class);

        timer.onBackPressed();
        MainActivity after = App.next(timer, MainActivity.class);
        assertEquals("00:20", App.text(after, R.id.tvPrepDurationValue));
        assertEquals("5", App.text(after, R.id.tvNumberOfRoundsValue));
    }

    /**
     * The newest player, since the listener set in App.prepare appends each player as it is
     * created.
     */
    static ShadowMediaPlayer lastPlayer() {
        return App.players.get(App.players.size() - 1);
    }

    /** Drags the slider to progress and lets go. */
    static void slide(Activity a, int id, int progress) {
        SeekBar bar = a.findViewById(id);
        // The listener is called by hand around setProgress in drag order: start, a change marked
        // as coming from the user, then stop.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void theClockOpensEnterTimeWhoseRoundLengthTheMainScreenShows() throws Exception {
        // Tapping the main clock opens EnterTime, preset to the round length of 05:00.
        tap(main, R.id.tvRoundTimer);
        EnterTime enter = App.next(main, EnterTime.class);
        assertEquals("Enter Round Length", App.text(enter, R.id.tvHeading));
        EditText minutes = enter.findViewById(R.id.etMinutes);
        EditText seconds = enter.findViewById(R.id.etSeconds);
        assertEquals("05:00", minutes.getText() + ":" + seconds.getText());

        minutes.setText("3");
        // A seconds entry above 59 is held at 59 as it is typed, so 3 and 75 save as 03:59, which
        // both the clock and the first round row show.
        seconds.setText("75");
        assertEquals("59", seconds.getText().toString());
        App.tap(enter, "Save");
        MainActivity after = App.next(enter, MainActivity.class);
        assertEquals("03:59", App.text(after, R.id.tvRoundTimer));
        DataModel row = (DataModel) ((ListView) after.findViewById(R.id.lvRoundList)).getAdapter().getItem(0);
        assertEquals("03:59", row.getRoundDuration());

        tap(after, R.id.tvRoundTimer);
        enter = App.next(after, EnterTime.class);
        ((EditText) enter.findViewById(R.id.etMinutes)).setText("");
        App.tap(enter, "Save");
        assertEquals("00:59", App.text(App.next(enter, MainActivity.class), R.id.tvRoundTimer));
    }
}
