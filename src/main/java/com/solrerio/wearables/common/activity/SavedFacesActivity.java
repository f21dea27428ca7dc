/*
 * Shows the faces of one category, looked up by the EXTRA_CATEGORY_KEY extra, through a LiveData
 * query on faceDao. The results go into an ArrayAdapter, with an empty-list text shown when there
 * are none. showIn builds the observer that refills an adapter, and CategoryActivity reuses it for
 * categories. The observer is attached in onCreate and removed in onDestroy.
 */
package com.solrerio.wearables.common.activity;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrerio.wearables.R;
import com.solrerio.wearables.datastore.room.dao.FaceDao;
import com.solrerio.wearables.datastore.room.entity.Face;

import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * The saved faces of the category named by the "Category Key" extra, oldest first.
 */
public class SavedFacesActivity extends Activity {
    public static final String EXTRA_CATEGORY_KEY = "Category Key";

    @Inject
    FaceDao faceDao;

    private LiveData<List<Face>> faces;
    private Observer<List<Face>> facesObserver;

    /**
     * Keeps the adapter showing the latest list.
     */
    static <T> Observer<List<T>> showIn(final ArrayAdapter<T> adapter) {
        // Clearing first makes each emission replace the rows rather than append to them; a null
        // list leaves the adapter empty.
        return new Observer<List<T>>() {
            @Override
            public void onChanged(List<T> list) {
                adapter.clear();
                if (list != null) {
                    adapter.addAll(list);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datastore_list);
        ((TextView) findViewById(R.id.datastore_title)).setText(R.string.datastore_saved_faces_title);

        ListView list = findViewById(R.id.datastore_list);
        TextView empty = findViewById(R.id.datastore_empty);
        empty.setText(R.string.datastore_no_faces);
        // The empty text shows whenever the adapter has no rows, including before the first query
        // result arrives.
        list.setEmptyView(empty);
        ArrayAdapter<Face> adapter = new ArrayAdapter<>(this, R.layout.datastore_list_item);
        list.setAdapter(adapter);

        facesObserver = showIn(adapter);
        // A missing extra passes null as the key.
        faces = faceDao.getFacesInCategory(getIntent().getStringExtra(EXTRA_CATEGORY_KEY));
        faces.observeForever(facesObserver);
    }

    @Override
    protected void onDestroy() {
        // observeForever ignores the lifecycle, so without this removal the LiveData would keep
        // the observer, and with it the adapter and activity, referenced.
        faces.removeObserver(facesObserver);
        super.onDestroy();
    }
}
