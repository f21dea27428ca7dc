package com.solrerio.common.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrerio.common.R;
import com.solrerio.common.StyleElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one style element of a watch face: a preview of the face above the list of the options'
 * thumbnails, the current one checked. The intent names the face ("watchface", its config id), the
 * style ("type", its styleable key), the options ("options", StyleElements) and, optionally, the
 * part of the preview to show ("mode", a PreviewMode ordinal). A tap on an option hands it to
 * setOption, which applies and keeps it, and the preview is drawn again.
 */
public abstract class ItemPickerActivity extends Activity {

    /** CENTER shows the whole face; RIGHT its right half, where the style being picked sits. */
    public enum PreviewMode { CENTER, RIGHT }

    protected String watchFaceConfigId;
    protected String settingType;
    protected List<StyleElement> settingElements = new ArrayList<>();
    protected PreviewMode previewMode = PreviewMode.CENTER;

    private ImageView previewView;
    private ListView listView;
    private final OptionAdapter adapter = new OptionAdapter();

    /** The face as it looks now; null when it cannot be drawn. */
    protected abstract Bitmap generatePreview();

    /** Applies and keeps the option at optionIndex of settingElements. */
    protected abstract void setOption(int optionIndex);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_picker);
        previewView = findViewById(R.id.item_picker_preview);
        listView = findViewById(R.id.item_picker_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setOption(position);
                listView.setItemChecked(position, true);
                updatePreview();
            }
        });
        readExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readExtras(intent);
    }

    private void readExtras(Intent intent) {
        watchFaceConfigId = intent.getStringExtra("watchface");
        settingType = intent.getStringExtra("type");
        ArrayList<StyleElement> options = intent.getParcelableArrayListExtra("options");
        settingElements = options != null ? options : new ArrayList<StyleElement>();
        int mode = intent.getIntExtra("mode", PreviewMode.CENTER.ordinal());
        previewMode = mode >= 0 && mode < PreviewMode.values().length ? PreviewMode.values()[mode] : PreviewMode.CENTER;
        listView.clearChoices();
        adapter.notifyDataSetChanged();
        updatePreview();
    }

    /** Checks the option equal to element (same id) and scrolls to it; none is checked if absent. */
    protected void setCurrentItem(StyleElement element) {
        int position = element != null ? settingElements.indexOf(element) : -1;
        listView.clearChoices();
        if (position >= 0) {
            listView.setItemChecked(position, true);
            listView.setSelection(position);
        }
    }

    private void updatePreview() {
        Bitmap preview = generatePreview();
        if (preview != null && previewMode == PreviewMode.RIGHT) {
            int half = preview.getWidth() / 2;
            preview = Bitmap.createBitmap(preview, half, 0, preview.getWidth() - half, preview.getHeight());
        }
        previewView.setImageBitmap(preview);
    }

    private class OptionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return settingElements.size();
        }

        @Override
        public StyleElement getItem(int position) {
            return settingElements.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_item, parent, false);
            StyleElement element = getItem(position);
            ((ImageView) row.findViewById(R.id.item_picker_thumbnail)).setImageDrawable(element.getThumbnailImage(ItemPickerActivity.this));
            ((TextView) row.findViewById(R.id.item_picker_label))
                    .setText(element.getDisplayName() != null ? element.getDisplayName() : element.getId());
            return row;
        }
    }
}
