package com.solrerio.wearables.common.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solrerio.wearables.R;
import com.solrerio.wearables.common.activity.SavedFacesActivity;
import com.solrerio.wearables.datastore.room.dao.CategoryDao;
import com.solrerio.wearables.datastore.room.entity.Category;

import java.util.Locale;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * Names a new category and stores it. Its key is made from the name the way the colour
 * categories' keys are ("Night Sky" gives "night_sky_category_key"); a name already stored is
 * kept as it was. The result carries the key in "Category Key".
 */
public class CategoryEntryDialogActivity extends Activity {
    @Inject
    CategoryDao categoryDao;

    private EditText nameField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datastore_category_entry);
        nameField = findViewById(R.id.datastore_category_name);
        findViewById(R.id.datastore_category_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = nameField.getText().toString().trim();
        if (name.isEmpty()) {
            return;
        }
        final Category category = new Category(name.toLowerCase(Locale.ROOT).replaceAll("\\s+", "_") + "_category_key", name);
        // Room takes no queries on the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                categoryDao.insert(category);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, new Intent().putExtra(SavedFacesActivity.EXTRA_CATEGORY_KEY, category.categoryKey));
                        finish();
                    }
                });
            }
        });
    }
}
