/*
 * Exercises the screens around the timer: statistics, the post-workout summary, instructions,
 * sharing, rating, the navigation drawer and the options menu. Each test launches the main screen
 * with App and dismisses its start dialog. Other screens are opened with an explicit intent
 * through open, or reached by a drawer or menu tap whose started intent App.next checks. Started
 * intents are read from the shadow activity rather than followed, so the share chooser and the
 * store link are checked without leaving the app. The rating tests drive repeated launches that
 * raise the stored "runcount" and look for the rating prompt after each one.
 */
package com.selvaro.fighttimetrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Statistics, post-workout statistics, instructions, share, rate and navigation. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The store page that both the rate screen and the prompt's positive button must open.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.selvaro.fighttimetrainer&hl=en";

    MainActivity main;

    @Before
    public void setUp() throws Exception {
        App.prepare();
        main = App.launch();
        App.dialog().dismiss();
    }

    /**
     * Starts the screen from the application context with an explicit intent, so no screen
     * launched it.
     */
    static Activity open(Class<? extends Activity> screen) throws Exception {
        return App.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void statisticsShowLastAndTotalFiguresAndResetAllToZero() throws Exception {
        // Seeds last-workout and total figures: 1234 should show with a grouping comma, and the
        // total plank time 150 should show as 2.5 (150 / 60).
        App.statistics().edit().putFloat("lwMinutes", 12.5f).putInt("totPunches", 1234)
                .putFloat("lwPlankTime", 45f).putFloat("totPlankTime", 150f).commit();
        // Drawer entry 4 opens the statistics screen.
        App.drawer(main, 4);
        Statistics stats = App.next(main, Statistics.class);
        assertEquals("12.5 1,234 45 2.5", App.text(stats, R.id.tvValueLWMinutes) + " " + App.text(stats, R.id.tvValueTotPunches)
                + " " + App.text(stats, R.id.tvValueLWPlank) + " " + App.text(stats, R.id.tvValueTotPlank));

        App.tap(stats, "Reset Statistics");
        assertEquals("Reset All Statistics?", ((TextView) App.dialog().findViewById(android.R.id.message)).getText().toString());
        // Declining keeps the figures; the recreate that follows checks the dismissed dialog is
        // not brought back and 1,234 is still shown.
        App.dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        stats = App.recreate(stats);
        assertFalse(App.dialog().isShowing());
        assertEquals("1,234", App.text(stats, R.id.tvValueTotPunches));
        App.tap(stats, "Reset Statistics");
        // Confirming zeroes every shown figure and the stored values, checked here with
        // totPlankTime.
        App.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals("0 0 0 0", App.text(stats, R.id.tvValueLWMinutes) + " " + App.text(stats, R.id.tvValueTotPunches)
                + " " + App.text(stats, R.id.tvValueLWPlank) + " " + App.text(stats, R.id.tvValueTotPlank));
        assertEquals(0f, App.statistics().getFloat("totPlankTime", -1), 0);
    }

    @Test
    public void postWorkoutStatisticsShowTheLastWorkoutAndClose() throws Exception {
        // Start, pause, then a long press on pause leads to the summary screen. The figures are
        // written before App.next creates that screen, so it reads them.
        main.findViewById(R.id.btnStart).performClick();
        main.findViewById(R.id.btnPause).performClick();
        main.findViewById(R.id.btnPause).performLongClick();
        App.statistics().edit().putFloat("lwMinutes", 3.5f).putInt("lwKicks", 12).putFloat("lwPlankTime", 22.5f).commit();
        PostWorkoutStatistics post = App.next(main, PostWorkoutStatistics.class);
        assertEquals("3.5 minutes", App.text(post, R.id.tvMinutesValue));
        assertEquals("12", App.text(post, R.id.tvKicksValue));
        assertEquals("22.5 seconds", App.text(post, R.id.tvPlankValue));
        // A count that has no stored value shows as 0.
        assertEquals("0", App.text(post, R.id.tvPunchesValue));
        post.findViewById(R.id.tvConfirm).performClick();
        assertTrue(post.isFinishing());
    }

    @Test
    public void instructionsTellHowToUseTheApp() throws Exception {
        // The help menu item opens the instructions screen, which carries the same eight-entry
        // drawer.
        shadowOf(main).clickMenuItem(R.id.action_help);
        Instructions help = App.next(main, Instructions.class);
        ArrayList<android.view.View> found = new ArrayList<>();
        help.getWindow().getDecorView().findViewsWithText(found, "Tap Start. After the prep countdown", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertEquals(8, ((ListView) help.findViewById(R.id.left_drawer)).getAdapter().getCount());
    }

    @Test
    public void shareSendsPlainTextOrOpensTheShareScreenWhoseButtonTweets() throws Exception {
        // On the main screen, drawer entry 6 sends a plain-text share through a chooser instead of
        // opening a screen.
        App.drawer(main, 6);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out FightTime Trainer."));

        // From the rate screen, the same entry opens the share screen, whose Tweet button sends a
        // view intent for a tweet link carrying the share text.
        Activity rate = open(RateApp.class);
        App.drawer(rate, 6);
        ShareApp shareApp = App.next(rate, ShareApp.class);
        App.tap(shareApp, "Tweet");
        Intent tweet = shadowOf(shareApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text=Check out FightTime Trainer"));
    }

    /** The prompt on the main screen, if the latest start showed one. */
    static AlertDialog prompt() {
        AlertDialog dialog = App.dialog();
        TextView title = dialog.findViewById(R.id.alertTitle);
        // Returns null when the latest dialog has been dismissed or carries a different title,
        // such as the welcome.
        return dialog.isShowing() && "Please Rate FightTime Trainer".equals(title.getText().toString()) ? dialog : null;
    }

    /** Starts the main screen until it asks for a rating; returns the start that asked. */
    int startUntilAsked(int most) throws Exception {
        // Counting starts from the stored run count plus one, so the value returned is the start
        // that showed the prompt; for example, with runcount 9 the first launch here is start 10.
        // It returns -1 if no start up to most asks.
        for (int start = App.settings().getInt("runcount", 0) + 1; start <= most; start++) {
            main = App.launch();
            if (prompt() != null) return start;
        }
        return -1;
    }

    @Test
    public void rateStoresRatedAndOpensTheStoreAndTheTenthStartAsks() throws Exception {
        App.settings().edit().clear().commit();
        // Background tasks are queued instead of run inline; the task queued by the launch is then
        // run by hand before the run count of 1 is checked.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        App.launch();
        background.get(0).run();
        App.idle();
        assertEquals(1, App.settings().getInt("runcount", -1));

        Activity rate = open(RateApp.class);
        // Rate App stores rated as true and opens the store page.
        App.tap(rate, "Rate App");
        assertTrue(App.settings().getBoolean("rated", false));
        assertEquals(STORE, shadowOf(rate).getNextStartedActivity().getDataString());

        // Clearing rated lets the prompt return; from a run count of 1, it first shows on start
        // 10.
        App.settings().edit().putBoolean("rated", false).commit();
        assertEquals(10, startUntilAsked(30));
    }

    @Test
    public void ratingPromptLaterAsksTenStartsOnNeverAndRateStopIt() throws Exception {
        // From a run count of 9, the first prompt comes on start 10. The negative button moves the
        // next prompt ten starts on, to 20. The neutral button sets rated, so no start up to 40
        // asks.
        App.settings().edit().putInt("runcount", 9).commit();
        assertEquals(10, startUntilAsked(30));
        prompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(20, startUntilAsked(30));
        prompt().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        App.idle();
        assertTrue(App.settings().getBoolean("rated", false));
        assertEquals(-1, startUntilAsked(40));

        // With rated cleared and ratingpromptcount set to 45, the prompt shows on start 45, so the
        // stored count decides when it next asks. The positive button sets rated and opens the
        // store.
        App.settings().edit().putBoolean("rated", false).putInt("ratingpromptcount", 45).commit();
        assertEquals(45, startUntilAsked(50));
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertTrue(App.settings().getBoolean("rated", false));
        assertEquals(STORE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * The screen each drawer position 0 to 7 opens. Position 6 is null because on the main screen
     * it sends a share chooser and opens no screen.
     */
    static final Class<?>[] MENU = {MainActivity.class, EditRoundSettings.class, EditTimerSettings.class,
            EditWorkout.class, Statistics.class, Instructions.class, null, RateApp.class};

    /**
     * Every screen that carries the drawer, each used as a starting point below.
     */
    static final Class<?>[] DRAWER_SCREENS = {MainActivity.class, EditRoundSettings.class, EditTimerSettings.class,
            EditWorkout.class, Statistics.class, Instructions.class, ShareApp.class, RateApp.class};

    @Test
    public void drawerOptionsMenuAndBackNavigate() throws Exception {
        ListAdapter entries = ((ListView) main.findViewById(R.id.left_drawer)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < entries.getCount(); i++) shown.add((String) entries.getItem(i));
        // The drawer shows exactly the menu_list string array, in order.
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.menu_list)), shown);

        int[] items = {R.id.action_round_settings, R.id.action_timer_settings, R.id.action_help};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            // The three menu items map to MENU positions 1, 2 and 5: round settings, timer
            // settings and instructions.
            assertEquals(MENU[i < 2 ? i + 1 : 5].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        for (Class<?> screen : DRAWER_SCREENS) {
            // Back on any other screen starts the main screen and finishes the screen that was
            // left.
            if (screen == MainActivity.class) continue;
            Activity a = open(screen.asSubclass(Activity.class));
            a.onBackPressed();
            App.next(a, MainActivity.class);
            assertTrue(a.isFinishing());
        }

        // After opening round settings, the main screen is destroyed; its wl must then not be
        // held.
        App.drawer(main, 1);
        App.controllers.get(main).pause().stop().destroy();
        assertFalse(main.wl.isHeld());
    }

    @Test
    public void everyDrawerEntryOpensTheScreenThatMenuListNames() throws Exception {
        for (Class<?> screen : DRAWER_SCREENS) {
            // Position 0 on the main screen starts nothing. Position 6 opens the share screen from
            // the rate and share screens and a chooser from any other screen. Every other pair
            // starts the screen that MENU names for that position.
            for (int position = 0; position < 8; position++) {
                Activity a = open(screen.asSubclass(Activity.class));
                assertEquals(8, ((ListView) a.findViewById(R.id.left_drawer)).getAdapter().getCount());
                App.drawer(a, position);
                Intent next = shadowOf(a).getNextStartedActivity();
                String where = screen.getSimpleName() + " " + position;
                // where names the screen and position in any failure message.
                if (screen == MainActivity.class && position == 0) {
                    assertNull(where, next);
                } else if (position == 6 && screen != RateApp.class && screen != ShareApp.class) {
                    assertEquals(where, Intent.ACTION_CHOOSER, next.getAction());
                } else {
                    Class<?> expected = position == 6 ? ShareApp.class : MENU[position];
                    assertEquals(where, expected.getName(), next.getComponent().getClassName());
                }
            }
        }
    }
}
