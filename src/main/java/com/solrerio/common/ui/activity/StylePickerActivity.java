package com.solrerio.common.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrerio.common.R;

/**
 * Picks one of the drawables in iconResIds (which the subclass sets in onCreate, after super): a
 * list of their thumbnails with the current one checked. A tap hands the position to setOption and
 * closes the screen, with the result setOption set.
 */
public abstract class StylePickerActivity extends Activity {

    protected int[] iconResIds = new int[0];

    private ListView listView;
    private final IconAdapter adapter = new IconAdapter();

    /** Applies and keeps the choice at position of iconResIds. */
    protected abstract void setOption(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_picker);
        findViewById(R.id.item_picker_preview).setVisibility(View.GONE);
        listView = findViewById(R.id.item_picker_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setOption(position);
                finish();
            }
        });
    }

    /** Checks the thumbnail at position and scrolls to it. */
    protected void setCurrentItem(int position) {
        adapter.notifyDataSetChanged();
        listView.clearChoices();
        if (position >= 0 && position < iconResIds.length) {
            listView.setItemChecked(position, true);
            listView.setSelection(position);
        }
    }

    private class IconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return iconResIds.length;
        }

        @Override
        public Integer getItem(int position) {
            return iconResIds[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_item, parent, false);
            ((ImageView) row.findViewById(R.id.item_picker_thumbnail)).setImageResource(iconResIds[position]);
            return row;
        }
    }
}
