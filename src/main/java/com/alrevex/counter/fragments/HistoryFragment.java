/*
 * Builds the history screen by reading every history row from the SQLite table into HistoryItem
 * objects and handing them to a ListViewAdapter. It shows a placeholder text when no rows exist. A
 * handler loads a single banner ad half a second after the view is created, and onDestroy cancels
 * that pending load and releases the banner.
 */
package com.alrevex.counter.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrevex.counter.HistoryItem;
import com.alrevex.counter.ListViewAdapter;
import com.alrevex.counter.R;
import com.alrevex.counter.Sqlite;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment
{
    AdView adView;
    Handler adHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.history_fragment, container, false);
        ListView listView = view.findViewById(R.id.history_listView);

        final List<HistoryItem> items = new ArrayList<>();
        Sqlite db = new Sqlite(getContext());
        Cursor cursor = db.getAll();

        // Column indexes follow the table's creation order: id 0, num 1, calories 2, weight 3,
        // height 4. Rows come sorted by num ascending, so the oldest entry is listed first.
        while (cursor.moveToNext())
        {
            HistoryItem item;

            // Getting data index from the database
            double bmi = cursor.getDouble(0),
                    calories = cursor.getDouble(2),
                    weight = cursor.getDouble(3),
                    height = cursor.getDouble(4);
            // num is the autoincrement key, and it is set on the item separately after
            // construction.
            int num = cursor.getInt(1);

            // Fill them into a list of HistoryItem items
            item = new HistoryItem(bmi, calories, weight, height);
            item.setNum(num);
            items.add(item);
        }

        // The rows are copied into the list first, so the cursor and the database can be closed
        // before the adapter is attached.
        cursor.close();
        db.close();

        listView.setAdapter(new ListViewAdapter(getContext(), items));

        TextView empty = view.findViewById(R.id.history_emptyTextView);

        // The empty-history text is shown only when the table held no rows.
        if (items.size() > 0) {
            empty.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.VISIBLE);
        }

        // The banner is looked up and loaded 500 ms later on this handler, which onDestroy clears.
        adHandler = new Handler();
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adView = view.findViewById(R.id.historyAdView);
                adView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                adView.loadAd(new AdRequest.Builder().build());
            }
        }, 500);

        return view;
    }

    @Override
    public void onDestroy() {
        // A pending banner load is dropped, and the banner is only created after a delay, so it
        // may still be missing
        if (adHandler != null)
            adHandler.removeCallbacksAndMessages(null);
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }
}
