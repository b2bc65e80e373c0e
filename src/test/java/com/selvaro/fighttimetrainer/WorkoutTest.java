/*
 * Robolectric tests that drive MainActivity through whole workouts and check its labels, clock,
 * announcements, played sounds and logged statistics. setUp writes a short two-round workout into
 * the settings. a() launches the activity that the tests use, once per test, and start() presses
 * Start on it. label(), clock() and sounds() read the field a, so a test must call a() or start()
 * before them. sounds() drains the recorded players, so each assertion sees only the sounds played
 * since the previous drain.
 */
package com.selvaro.fighttimetrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A workout runs, pauses, resumes, stops and exits. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    /**
     * Null until a() first runs; label(), clock() and sounds() dereference it directly.
     */
    MainActivity a;
    /**
     * Position i here is taken to be the shout whose raw id sits at position i of shoutResourceId,
     * which lets assertOnlyShoutsOf turn a shout index into its count key.
     */
    String[] suffixes;

    /** Two rounds of 0:20 with 0:10 rest after a 0:10 prep; slot 1 holds Boxing. */
    @Before
    public void setUp() throws Exception {
        // The settings below are committed after this first launch, so the activity that a()
        // launches later starts with them in place.
        App.prepare();
        App.launch();
        App.dialog().dismiss();
        // Timeline these values give, in ms after Start: prep 0–10000, round 1 10000–30000, rest
        // 30000–40000, round 2 40000–60000; the 5 s warnings fall 5000 ms before each phase ends,
        // and the 15 s chime falls inside each 20 s round.
        App.settings().edit()
                .putInt("numberOfRounds", 2).putInt("prepDurationS", 10)
                .putInt("roundDurationM0", 0).putInt("roundDurationS0", 20)
                .putInt("restDurationM0", 0).putInt("restDurationS0", 10)
                .putInt("roundDurationM1", 0).putInt("roundDurationS1", 20)
                .putInt("restDurationM1", 0).putInt("restDurationS1", 10)
                .putString("workoutName1", "Boxing").putString("workoutPrefix1", "wo_Boxing")
                .putBoolean("endOfPrepWarning", true).putInt("endOfPrepWarningTime", 5)
                .putInt("endOfRoundWarningTime", 5).putInt("endOfRestWarningTime", 5)
                .putInt("repeatingChimeTime", 15).commit();
        suffixes = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.wo_suffix);
    }

    MainActivity a() throws Exception {
        if (a == null) {
            // Players are cleared after the launch, so sounds() never reports what was played
            // while the activity was being created.
            a = App.launch();
            App.players.clear();
        }
        return a;
    }

    String label() {
        return ((TextView) a.findViewById(R.id.tvRoundTimerLabel)).getText().toString();
    }

    String clock() {
        return ((TextView) a.findViewById(R.id.tvRoundTimer)).getText().toString();
    }

    /** Sets every count of the workout to 0 but the given shouts' (index, count, ...). */
    void counts(String prefix, int... indexCount) {
        SharedPreferences.Editor editor = App.settings().edit();
        for (String suffix : suffixes) editor.putInt(prefix + suffix, 0);
        // Reads the arguments as index/count pairs, e.g. (1, 3, 42, 1) sets suffix 1 to 3 and
        // suffix 42 to 1; an odd count of arguments runs past the end of the array.
        for (int i = 0; i < indexCount.length; i += 2) editor.putInt(prefix + suffixes[indexCount[i]], indexCount[i + 1]);
        editor.commit();
    }

    /** The sounds played since the last call: shouts as their index, the rest as their raw id. */
    List<Integer> sounds() {
        List<Integer> sounds = new ArrayList<>();
        List<Integer> shouts = new ArrayList<>();
        for (int id : a.shoutResourceId) shouts.add(id);
        // indexOf gives the first position, so a raw id listed twice in shoutResourceId always
        // maps to its lower index.
        for (int id : App.played()) sounds.add(shouts.contains(id) ? shouts.indexOf(id) : id);
        // Clearing here makes the next call return only the sounds played after this one.
        App.players.clear();
        return sounds;
    }

    static int count(List<Integer> sounds, int sound) {
        int n = 0;
        for (int s : sounds) if (s == sound) n++;
        return n;
    }

    void assertOnlyShoutsOf(String prefix, List<Integer> sounds) {
        int shouts = 0;
        for (int s : sounds) {
            // Values below 100 are shout indices; generated raw resource ids are far larger than
            // 100, so phase sounds such as the start-of-round chime are skipped.
            if (s < 100) {
                shouts++;
                assertTrue(prefix + " " + s, App.settings().getInt(prefix + suffixes[s], 0) > 0);
            }
        }
        // More than three shouts are required, so a round that called almost nothing fails even
        // when every shout it did call has a positive count.
        assertTrue(shouts > 3);
    }

    void start() throws Exception {
        a().findViewById(R.id.btnStart).performClick();
        App.idle();
    }

    @Test
    public void workoutRunsFromStartToThePostWorkoutStatistics() throws Exception {
        start();
        assertEquals("Get Ready", label());
        // 5200 ms into the 10 s prep leaves 4800 ms, which shows as 00:04; the end-of-prep warning
        // at 5 s left is expected with the end-of-rest sound.
        App.idle(5200);
        assertEquals("00:04", clock());
        assertEquals("Round 1. Mixed Martial Arts", App.spoken());
        assertEquals(Arrays.asList(R.raw.sndendofrestwarning), sounds());

        // 10100 ms after Start, just past the end of the prep.
        App.idle(4900);
        assertEquals("Round 1 of 2", label());
        App.idle(20000);
        assertEquals("Rest", label());
        List<Integer> round = sounds();
        assertEquals(R.raw.sndstartofround, (int) round.get(0));
        assertEquals(R.raw.sndendofround, (int) round.get(round.size() - 1));
        // Within a 20 s round the chime at 15 s and the warning at 5 s left each play once.
        assertEquals(1, count(round, R.raw.sndrepeatingchime));
        assertEquals(1, count(round, R.raw.sndendofroundwarning));
        assertOnlyShoutsOf("wo_MixedMartialArts", round);
        // One finished 20 s round logs 20/60 minutes.
        assertEquals(20 / 60f, App.statistics().getFloat("lwMinutes", 0), 0.001);
        for (String figure : new String[] {"Punches", "Kicks", "Elbows", "Knees", "Shoots", "Sprawls"}) {
            assertEquals(App.statistics().getInt("tot" + figure, -1), App.statistics().getInt("lw" + figure, -2));
        }

        App.idle(6000);
        // At 36100 ms, still inside the rest, the next round is announced with slot 1's name.
        assertEquals("Round 2. Boxing", App.spoken());
        App.idle(4000);
        assertEquals("Round 2 of 2", label());
        App.idle(30000);
        assertOnlyShoutsOf("wo_Boxing", sounds());
        assertEquals("Tap Start", label());
        // Two 20 s rounds give 40/60 minutes.
        assertEquals(40 / 60f, App.statistics().getFloat("lwMinutes", 0), 0.001);
        App.next(a, PostWorkoutStatistics.class);
    }

    @Test
    public void pauseResumeHoldToStopDrawerAndBack() throws Exception {
        start();
        App.idle(15000);
        Button pause = a.findViewById(R.id.btnPause);
        pause.performClick();
        assertEquals("Paused", label());
        assertEquals("Resume\n(Hold to Stop)", pause.getText().toString());
        // The remaining time is kept so that the resume below can be timed to land 300 ms either
        // side of the round's end.
        long left = a.lgRoundMSLeft;
        String shown = clock();
        sounds();
        App.idle(10000);
        assertEquals(shown, clock());
        assertEquals(0, sounds().size());

        pause.performClick();
        // Resuming and then running left - 300 ms keeps round 1 going; 300 ms more than left ends
        // it, which shows that the remaining time survived the pause.
        App.idle(left - 300);
        assertEquals("Round 1 of 2", label());
        App.idle(600);
        assertEquals("Rest", label());

        ((DrawerLayout) a.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        App.idle();
        assertEquals("Paused", label());
        ((DrawerLayout) a.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);

        a.onBackPressed();
        android.support.v7.app.AlertDialog exit = App.dialog();
        assertEquals("Exit FightTime Trainer?",
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining the exit dialog leaves the workout paused, and the activity is not finishing.
        App.idle(5000);
        assertEquals("Paused", label());
        assertFalse(a.isFinishing());

        sounds();
        pause.performLongClick();
        assertEquals(Arrays.asList(R.raw.sndstop), sounds());
        assertEquals("Tap Start", label());
        App.next(a, PostWorkoutStatistics.class);
    }

    @Test
    public void weightedPickCallsOnlyCountedShoutsAndCountsWhatItCalls() throws Exception {
        counts("wo_MixedMartialArts", 1, 3, 42, 1);
        a().CreateWorkoutShoutArray();
        // Each index is repeated by its count: index 1 with count 3 gives three entries, and index
        // 42 with count 1 gives one.
        assertEquals(Arrays.asList("1", "1", "1", "42"), a.workoutShoutArray);

        start();
        // 30000 ms covers the 10 s prep plus the 20 s round 1.
        App.idle(30000);
        List<Integer> round = sounds();
        assertOnlyShoutsOf("wo_MixedMartialArts", round);
        // Each call of shout 1 is expected to add two punches, and each call of shout 42 one
        // sprawl.
        assertEquals(2 * count(round, 1), App.statistics().getInt("lwPunches", -1));
        assertEquals(2 * count(round, 1), App.statistics().getInt("totPunches", -1));
        assertEquals(count(round, 42), App.statistics().getInt("lwSprawls", -1));
    }

    @Test
    public void intensityScalesTheShoutTimeAndTheLoggedExerciseTime() throws Exception {
        counts("wo_MixedMartialArts", 30, 1);
        counts("wo_Boxing", 32, 1);
        // Rounds become 40 s long, and the prep warning and chime are off, so the sound lists hold
        // only phase sounds and shouts.
        App.settings().edit().putInt("intensity0", 50).putInt("roundDurationS0", 40)
                .putInt("roundDurationS1", 40).putBoolean("endOfPrepWarning", false)
                .putBoolean("repeatingChime", false).commit();
        start();
        App.idle(40500);
        // 30500 ms into round 1 only one call of shout 30 has been made.
        assertEquals(Arrays.asList(R.raw.sndstartofround, 30), sounds());
        App.idle(1000);
        assertEquals(Arrays.asList(R.raw.sndstop), sounds());
        App.idle(18000);
        // At intensity 50, slot 0 logs 30 s for the first call plus 30 s for each later call
        // drained here.
        assertEquals(30f * count(sounds(), 30) + 30f, App.statistics().getFloat("lwJumpingJacksTime", -1), 0.01);

        App.idle(16000);
        assertEquals(Arrays.asList(R.raw.sndstartofround, 32), sounds());
        App.idle(1000);
        assertEquals(Arrays.asList(R.raw.sndgetup), sounds());
        App.idle(30000);
        // Slot 1 has no intensity set and logs 15 s per call of shout 32.
        assertEquals(15f * (count(sounds(), 32) + 1), App.statistics().getFloat("lwPlankTime", -1), 0.01);
    }

    @Test
    public void slotSteppingSkipsEmptySlotsAlikeForListAnnouncementAndRound() throws Exception {
        App.settings().edit().putInt("numberOfRounds", 3)
                .putString("workoutName1", "Empty").putString("workoutPrefix1", "wo_Empty")
                .putString("workoutName2", "Boxing").putString("workoutPrefix2", "wo_Boxing")
                .putInt("roundDurationM2", 0).putInt("roundDurationS2", 15)
                .putInt("restDurationM2", 0).putInt("restDurationS2", 10).commit();
        List<String> rows = new ArrayList<>();
        android.widget.ListAdapter list = ((android.widget.ListView) a().findViewById(R.id.lvRoundList)).getAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            DataModel row = (DataModel) list.getItem(i);
            rows.add(row.getWorkoutDescription() + " " + row.getRoundDuration());
        }
        // Slot 1 is skipped in the list, and round 3 wraps back to slot 0.
        assertEquals(Arrays.asList("Mixed Martial Arts 00:20", "Boxing 00:15", "Mixed Martial Arts 00:20"), rows);

        start();
        App.idle(38000);
        assertEquals("Round 2. Boxing", App.spoken());
        App.idle(2100);
        assertEquals("Round 2 of 3", label());
        // Round 2 runs with the 15 s duration of the slot it announced, not with slot 1's.
        assertTrue(a.lgRoundMSLeft <= 15000);
        App.idle(23000);
        assertEquals("Round 3. Mixed Martial Arts", App.spoken());
        App.idle(2000);
        assertEquals("Round 3 of 3", label());
        // Above 15000 ms only slot 0's 20 s round fits, so round 3 took slot 0.
        assertTrue(a.lgRoundMSLeft > 15000);
    }

    @Test
    public void eachWarningFiresOncePerPhaseThoughPausedAfterIt() throws Exception {
        start();
        Button pause = a.findViewById(R.id.btnPause);
        int[] phases = {10000, 20000, 10000};
        int[] warnings = {R.raw.sndendofrestwarning, R.raw.sndendofroundwarning, R.raw.sndendofrestwarning};
        for (int p = 0; p < 3; p++) {
            // Stops 3000 ms before the phase ends, past its 5 s warning point; the pause and
            // resume then check that resuming does not replay the warning.
            App.idle(phases[p] - 3000);
            pause.performClick();
            pause.performClick();
            App.idle(3100);
            assertEquals(1, count(sounds(), warnings[p]));
        }
    }
}
