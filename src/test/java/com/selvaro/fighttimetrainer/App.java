package com.selvaro.fighttimetrainer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Runs the app under Robolectric the way a device would, and reads what it shows and plays. */
final class App {

    /** The players of the sounds played since prepare(), in order. */
    static final List<ShadowMediaPlayer> players = new ArrayList<>();

    static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** AsyncTasks run inline; every sound lasts half a second. */
    static void prepare() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        players.clear();
        controllers.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Starts the launcher activity from the manifest's launcher intent, as Android does. */
    static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (MainActivity) start(launch);
    }

    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Comes back to the screen from the one that it opened. */
    static void back(Activity to) {
        controllers.get(to).pause().stop().restart().start().resume();
        idle();
    }

    /** Opens the screen that the activity started, with the intent it started it with. */
    static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return expected.cast(start(intent));
    }

    /** Recreates the screen, as a rotation does, and returns the new one. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreate(T activity) {
        ActivityController<?> controller = controllers.remove(activity).recreate();
        controllers.put(controller.get(), controller);
        idle();
        return (T) controller.get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Row position of the main screen's round list, as "number workout round rest intensity". */
    static String round(Activity main, int position) {
        DataModel row = (DataModel) ((ListView) main.findViewById(R.id.lvRoundList)).getAdapter().getItem(position);
        return row.getRoundNumber() + " " + row.getWorkoutDescription() + " " + row.getRoundDuration() + " "
                + row.getRestDuration() + " " + row.getIntensity();
    }

    /** Taps the button that shows the text, as its layout wires it. */
    static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /** Taps entry position of the screen's drawer. */
    static void drawer(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.left_drawer);
        list.performItemClick(null, position, position);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps entry which of the latest list dialog. */
    static void pick(int which) {
        AlertDialog dialog = dialog();
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    /** Lets the latest text-to-speech engine come up, and returns what it said. */
    static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    static int[] played() {
        int[] ids = new int[players.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = players.get(i).getSourceResId();
        return ids;
    }

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("workoutSettings", 0);
    }

    static SharedPreferences statistics() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Statistics", 0);
    }
}
