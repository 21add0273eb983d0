/*
 * Checks the History screen end to end through MainActivity. With nothing stored it shows the
 * empty message and an empty list. After two counts made on the Home screen, it hides that message
 * and lists both rows in the order they were stored, with their number, rounded calories, weight
 * and height.
 */
package com.alrevex.counter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevex.counter.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest
{
    @Test
    public void historyListsEveryCountOldestFirst()
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.history_button).performClick();
        // The fragment transaction commits on the main looper, so idling it lets the History
        // screen attach before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.history_emptyTextView).getVisibility());
        assertEquals(0, ((ListView) main.findViewById(R.id.history_listView)).getAdapter().getCount());

        main.findViewById(R.id.home_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Age, weight and height for two counts; gender, activity and target are left as the Home
        // screen starts them.
        String[][] counts = {{"30", "70", "175"}, {"40", "82", "180"}};
        for (String[] fields : counts) {
            ((EditText) main.findViewById(R.id.ageEditText)).setText(fields[0]);
            ((EditText) main.findViewById(R.id.weightEditText)).setText(fields[1]);
            ((EditText) main.findViewById(R.id.heightEditText)).setText(fields[2]);
            // Each Count press stores one row, so two presses leave two rows.
            main.findViewById(R.id.countButton).performClick();
        }

        main.findViewById(R.id.history_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.history_emptyTextView).getVisibility());
        ListView list = main.findViewById(R.id.history_listView);
        // The list holds every stored count, not only the latest one.
        assertEquals(2, list.getAdapter().getCount());
        // Idle activity, stability: 1638.75 x 1.2 = 1966.5 (half-even) and 1740 x 1.2 = 2088
        String[][] rows = {{"1", "1966", "70.0", "175.0"}, {"2", "2088", "82.0", "180.0"}};
        for (int i = 0; i < rows.length; i++) {
            // getView with a null convertView inflates a fresh row, so each row can be checked
            // without laying out the ListView.
            View row = list.getAdapter().getView(i, null, list);
            // The first column is the row's num, the database key, which here runs 1 and 2 in
            // insertion order.
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.historyItem_count_textView)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.historyItem_calories_textView)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.historyItem_weight_textView)).getText().toString());
            assertEquals(rows[i][3], ((TextView) row.findViewById(R.id.historyItem_height_textView)).getText().toString());
        }
    }
}
