/*
 * Shows stored history records in a list view: the count and item lookups read the supplied list
 * directly, and getView builds each row from the HistoryItem at that position. Every call to
 * getView inflates a new history_list_item row, fills its four text fields, and returns it.
 */
package com.alrevex.counter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

public class ListViewAdapter extends BaseAdapter
{
    Context context;
    List<HistoryItem> list;

    public ListViewAdapter(Context context, List<HistoryItem> list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the positions themselves, so an id is only meaningful while the list keeps
        // its order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //Inflating the layout
        View mView = LayoutInflater.from(context).inflate(R.layout.history_list_item, null, false);

        TextView count, weight, height, calories;

        //Views initialisation
        count = mView.findViewById(R.id.historyItem_count_textView);
        calories = mView.findViewById(R.id.historyItem_calories_textView);
        weight = mView.findViewById(R.id.historyItem_weight_textView);
        height = mView.findViewById(R.id.historyItem_height_textView);

        HistoryItem item = list.get(i);

        // The "####" pattern drops all fraction digits, so 2150.7 calories shows as "2151".
        calories.setText( "" + new DecimalFormat("####").format(item.getCalories()) );
        count.setText("" + item.getNum());
        weight.setText("" + item.getWeight());
        height.setText("" + item.getHeight());

        return mView;
    }
}
