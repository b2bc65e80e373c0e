/*
 * Drives the workout editor through the shared App helper. Each test launches the main screen,
 * dismisses its start dialog and opens the editor from drawer entry 3, then reads the shout rows
 * and the "workoutSettings" preferences. Reset and Clear are answered through the confirmation
 * dialog each one raises. The tests check that counts are stored under keys made of "wo_", the
 * workout name without spaces and the shout name, so that editing one workout leaves another
 * workout's keys alone.
 */
package com.selvaro.fighttimetrainer;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Edit a workout's shout counts, reset it and clear it. */
@RunWith(RobolectricTestRunner.class)
public class EditWorkoutTest {

    EditWorkout edit;
    SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        App.prepare();
        MainActivity main = App.launch();
        // The launch shows a dialog first; it is dismissed before the drawer is used.
        App.dialog().dismiss();
        settings = App.settings();
        // Drawer position 3 opens the editor, and App.next checks the started intent names that
        // screen.
        App.drawer(main, 3);
        edit = App.next(main, EditWorkout.class);
    }

    /** Row q as "name count share". */
    String row(int q) {
        // Reads the adapter's model item rather than the row view, so the text comes from the
        // model's fields and not from what is drawn.
        DataModelEdit row = (DataModelEdit) ((ListView) edit.findViewById(R.id.lvEditWorkout)).getAdapter().getItem(q);
        return row.getCommandDescription() + " " + row.getCommandValue() + " " + row.getCommandPercentage();
    }

    /**
     * Taps the named button, then the given button of the dialog it raised, for example
     * DialogInterface.BUTTON_POSITIVE to confirm; the idle lets the click's work finish before the
     * caller asserts.
     */
    void answer(String button, int which) {
        App.tap(edit, button);
        App.dialog().getButton(which).performClick();
        App.idle();
    }

    @Test
    public void countsAreListedEditedResetAndCleared() throws Exception {
        assertEquals("Mixed Martial Arts", ((TextView) edit.findViewById(R.id.tvEditWorkoutNameValue)).getText().toString());
        // The 52 rows include shouts with a count of zero, which show "--" in place of a share.
        assertEquals(52, ((ListView) edit.findViewById(R.id.lvEditWorkout)).getAdapter().getCount());
        assertEquals("Jab 5 (6%)", row(0));
        assertEquals("Jumping Jacks 0 --", row(30));

        edit.findViewById(R.id.cardEditWorkoutName).performClick();
        // Name dialog entry 2 is Boxing, and the list reloads with Boxing's counts.
        App.pick(2);
        assertEquals("Boxing", ((TextView) edit.findViewById(R.id.tvEditWorkoutNameValue)).getText().toString());
        assertEquals("Jab 9 (8%)", row(0));
        assertEquals("Front Kick 0 --", row(10));

        ((ListView) edit.findViewById(R.id.lvEditWorkout)).performItemClick(null, 10, 10);
        SetShoutFrequency frequency = App.next(edit, SetShoutFrequency.class);
        assertEquals("Front Kick", ((TextView) frequency.findViewById(R.id.tvCommandName)).getText().toString());
        // Tapping "7" stores the count at once under the workout-and-shout key, before the screen
        // is left.
        App.tap(frequency, "7");
        assertEquals(7, settings.getInt("wo_Boxing_FrontKick", -1));
        // Resuming the editor makes it reread the stored counts, so the row now shows 7 and its
        // new share.
        App.back(edit);
        assertEquals("Front Kick 7 (6%)", row(10));

        // Reset puts Front Kick back to 0 for Boxing; Clear then sets Jab, like every row, to 0.
        answer("Reset", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Front Kick 0 --", row(10));
        answer("Clear", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Jab 0 --", row(0));
    }

    @Test
    public void resetAndClearTouchOnlyTheChosenWorkoutAndNoKeepsIt() throws Exception {
        edit.findViewById(R.id.cardEditWorkoutName).performClick();
        App.pick(2);
        // Seeds a Jab count in both workouts so the test can see which workout Reset and Clear
        // touch.
        settings.edit().putInt("wo_MixedMartialArts_Jab", 8).putInt("wo_Boxing_Jab", 1).commit();

        // A negative answer leaves the stored counts as they were; a positive one changes only
        // Boxing's keys (0 after Clear; Jab 9 and Cross 8 after Reset), and Mixed Martial Arts
        // keeps its 8.
        answer("Clear", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, settings.getInt("wo_Boxing_Jab", -1));
        answer("Clear", DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, settings.getInt("wo_Boxing_Jab", -1));
        assertEquals(0, settings.getInt("wo_Boxing_Cross", -1));
        assertEquals(8, settings.getInt("wo_MixedMartialArts_Jab", -1));

        answer("Reset", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, settings.getInt("wo_Boxing_Jab", -1));
        answer("Reset", DialogInterface.BUTTON_POSITIVE);
        assertEquals(9, settings.getInt("wo_Boxing_Jab", -1));
        assertEquals(8, settings.getInt("wo_Boxing_Cross", -1));
        assertEquals(8, settings.getInt("wo_MixedMartialArts_Jab", -1));

        // Recreating while the Clear dialog is open checks that the dialog survives and that its
        // positive button still clears.
        App.tap(edit, "Clear");
        edit = App.recreate(edit);
        App.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals(0, settings.getInt("wo_Boxing_Jab", -1));
    }

    @Test
    public void resetAndClearBeforeAnyWorkoutIsPickedKeepTheScreen() throws Exception {
        // Without the saved name and prefix, a fresh editor starts with no workout picked; Reset
        // and Clear must still update the list in place (Jab 99, then 0).
        settings.edit().remove("editWorkoutName0").remove("editWorkoutPrefix0").commit();
        edit = (EditWorkout) App.start(new Intent(edit, EditWorkout.class));
        answer("Reset", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Jab 99 (2%)", row(0));
        answer("Clear", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Jab 0 --", row(0));
    }
}
