/*
 * Checks what the main screen does on its first launch and on later ones, and draws a picture of
 * it. The first launch stores version 4, shows the welcome dialog and lists three default rounds.
 * Setting the stored version back to 3 makes the next launch show the update dialog, and the
 * launch after that shows no dialog. picture lays the screen out at 1080 by 1920 and saves it as a
 * PNG; native graphics mode lets it be drawn for real.
 */
package com.selvaro.fighttimetrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** The start. Also the README's start command: it leaves target/start-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() {
        App.prepare();
    }

    static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    @Test
    public void firstStartWritesDefaultsWelcomesAndListsTheRounds() throws Exception {
        MainActivity a = App.launch();

        AlertDialog welcome = App.dialog();
        assertTrue(welcome.isShowing());
        assertEquals("Welcome to FightTime Trainer", title(welcome));
        assertEquals(4, App.settings().getInt("version", -1));
        // The progress bar is hidden and Start is enabled once the launch has idled.
        assertEquals(View.GONE, a.findViewById(R.id.pbProgress).getVisibility());
        assertTrue(a.findViewById(R.id.btnStart).isEnabled());

        ListView rounds = a.findViewById(R.id.lvRoundList);
        assertEquals(3, rounds.getAdapter().getCount());
        assertEquals("3 Mixed Martial Arts 05:00 01:00 100%", App.round(a, 2));
        // 18:30 is three 5:00 rounds, three 1:00 rests and the 0:30 prep.
        assertEquals("18:30", App.text(a, R.id.tvDurationValue));
        assertEquals("00:30", App.text(a, R.id.tvPrepDurationValue));
        assertEquals("3", App.text(a, R.id.tvNumberOfRoundsValue));
        assertEquals("05:00", App.text(a, R.id.tvRoundTimer));
        picture(a);

        // An older stored version makes the next launch show the update dialog instead of the
        // welcome.
        App.settings().edit().putInt("version", 3).commit();
        App.launch();
        assertEquals("FightTime Trainer Update 1.10", title(App.dialog()));

        // Once the version is current, a launch adds no shown dialog, and firstrun has been
        // cleared.
        int shown = ShadowDialog.getShownDialogs().size();
        App.launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertFalse(App.settings().getBoolean("firstrun", true));
    }

    static void picture(MainActivity a) throws Exception {
        View root = a.getWindow().getDecorView();
        // Exact measure specs fix the size, so the picture does not depend on the test display.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and try-with-resources closes
        // the file even if compression throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
