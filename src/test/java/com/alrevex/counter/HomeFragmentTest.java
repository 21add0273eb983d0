/*
 * Drives the Home screen inside a fresh MainActivity for each test. Each test fills the age,
 * weight and height fields, picks gender, activity and target, presses Count, and then checks the
 * result text, the stored Sqlite row or the colours of the gender buttons. The helper count
 * performs those steps and returns what result_txtView shows. The helper result builds the text a
 * given calorie figure should produce, so each check fits on one line. The tests also cover empty
 * fields, which store nothing, and each field and its seek bar, which follow each other.
 */
package com.alrevex.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrevex.counter.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest
{
    MainActivity main;

    @Before
    public void openHome()
    {
        // setup drives the activity to resumed, and the tests look up Home's views right after it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Fills the three fields, checks the two choices and presses Count; returns the result text
    String count(String age, String weight, String height, int activityId, int targetId)
    {
        ((EditText) main.findViewById(R.id.ageEditText)).setText(age);
        ((EditText) main.findViewById(R.id.weightEditText)).setText(weight);
        ((EditText) main.findViewById(R.id.heightEditText)).setText(height);
        // Both choices are clicked before Count, so the result reflects them and not choices left
        // over from an earlier call.
        main.findViewById(activityId).performClick();
        main.findViewById(targetId).performClick();
        main.findViewById(R.id.countButton).performClick();
        return ((TextView) main.findViewById(R.id.result_txtView)).getText().toString();
    }

    String result(String calories)
    {
        // Built from string resources, so the expected text matches whatever locale the resources
        // resolve to.
        return main.getString(R.string.you_need_string) + calories + "\n" + main.getString(R.string.per_day_string);
    }

    @Test
    public void countShowsTheRoundedNeedAndStoresTheRow()
    {
        // Medium activity with the decrease target: the stored calories keep the fraction
        // 2040.0625, while the shown text is rounded to 2040.
        assertEquals(result("2040"), count("30", "70", "175", R.id.medium_radioBtn, R.id.decrease_radioBtn));
        // status_txtView shows 1 after this first stored count.
        assertEquals("1", ((TextView) main.findViewById(R.id.status_txtView)).getText().toString());
        // Count starts an animation on the result view, so an animation is set on it here.
        assertNotNull(main.findViewById(R.id.result_txtView).getAnimation());

        // A new Sqlite on the same context reads back the row the fragment wrote. Column 0 holds
        // the BMI, column 1 is not checked, and columns 2 to 4 hold calories, weight and height.
        Cursor cursor = new Sqlite(main).getAll();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // The id column holds the BMI: 70 kg / (1.75 m)^2
        assertEquals(22.857142857, cursor.getDouble(0), 1e-9);
        assertEquals(2040.0625, cursor.getDouble(2), 1e-9);
        // Delta 0: weight and height are stored exactly as typed.
        assertEquals(70, cursor.getDouble(3), 0);
        assertEquals(175, cursor.getDouble(4), 0);
        cursor.close();
    }

    @Test
    public void femaleUsesHerFormulaAndShowsYellow()
    {
        ImageButton female = main.findViewById(R.id.female_imageBtn), male = main.findViewById(R.id.male_imageBtn);
        int yellow = main.getColor(R.color.yellow), white = main.getColor(R.color.white);

        // Choosing female tints her button and label yellow and turns the male ones white.
        female.performClick();
        assertEquals(yellow, female.getImageTintList().getDefaultColor());
        assertEquals(white, male.getImageTintList().getDefaultColor());
        assertEquals(yellow, ((TextView) main.findViewById(R.id.female_mTxtView)).getCurrentTextColor());
        assertEquals(white, ((TextView) main.findViewById(R.id.male_mTxtView)).getCurrentTextColor());
        // 1482.75 x 1.2 = 1779.3
        assertEquals(result("1779"), count("30", "70", "175", R.id.idle_radioBtn, R.id.stability_radioBtn));

        // Switching back to male restores his tint and his formula: the same inputs give 1966,
        // that is 1638.75 x 1.2 = 1966.5 rounded half-even.
        male.performClick();
        assertEquals(white, female.getImageTintList().getDefaultColor());
        assertEquals(yellow, ((TextView) main.findViewById(R.id.male_mTxtView)).getCurrentTextColor());
        assertEquals(result("1966"), count("30", "70", "175", R.id.idle_radioBtn, R.id.stability_radioBtn));
    }

    @Test
    public void eachActivityAndTargetChoiceCounts()
    {
        // Male BMR 1638.75; half-even rounding: 2266.5 shows as 2266
        assertEquals(result("2130"), count("30", "70", "175", R.id.low_radioBtn, R.id.stability_radioBtn));
        // The same male inputs are used throughout, and only the activity or target changes, so
        // each expected figure tests one choice.
        assertEquals(result("2786"), count("30", "70", "175", R.id.high_radioBtn, R.id.stability_radioBtn));
        assertEquals(result("2266"), count("30", "70", "175", R.id.idle_radioBtn, R.id.increase_radioBtn));
    }

    @Test
    public void anyEmptyFieldStoresNothing()
    {
        // Any single empty field is enough to refuse the count, and the fill_all_fields text takes
        // the result's place.
        String fill = main.getString(R.string.fill_all_fields_string);
        assertEquals(fill, count("", "70", "175", R.id.idle_radioBtn, R.id.stability_radioBtn));
        assertEquals(fill, count("30", "", "175", R.id.idle_radioBtn, R.id.stability_radioBtn));
        assertEquals(fill, count("30", "70", "", R.id.idle_radioBtn, R.id.stability_radioBtn));
        // The status stays empty because none of the three counts was stored.
        assertEquals("", ((TextView) main.findViewById(R.id.status_txtView)).getText().toString());

        Cursor cursor = new Sqlite(main).getAll();
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    /**
     * Sends a down and an up event for each key code, as a keyboard does, so the text changes one
     * character at a time.
     */
    void type(EditText field, int... keys)
    {
        for (int key : keys) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }

    @Test
    public void fieldsAndSeekBarsStayInStep()
    {
        int[][] pairs = {{R.id.ageEditText, R.id.ageSeekBar}, {R.id.weightEditText, R.id.weightSeekBar},
                {R.id.heightEditText, R.id.heightSeekBar}};
        for (int[] pair : pairs) {
            EditText field = main.findViewById(pair[0]);
            SeekBar seekBar = main.findViewById(pair[1]);

            // Typing 3 then 0 gives "30" and moves the seek bar to 30.
            type(field, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_0);
            assertEquals("30", field.getText().toString());
            assertEquals(30, seekBar.getProgress());

            // Weight and height take decimals, and their seek bars follow the whole part
            if (pair[0] != R.id.ageEditText) {
                type(field, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5);
                assertEquals("30.5", field.getText().toString());
                assertEquals(30, seekBar.getProgress());
            }

            // The user moves the seek bar one step
            seekBar.setKeyProgressIncrement(1);
            // A right arrow press moves the bar by the increment of 1, from 30 to 31. The field is
            // rewritten as the whole number "31", which drops the ".5" typed into weight and
            // height.
            seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            assertEquals("31", field.getText().toString());
        }
    }
}
