/*
 * Keeps a list of categories in step with CategoryListViewModel's LiveData, with a footer row for
 * adding one. onCreate observes the LiveData with observeForever, and onDestroy removes that
 * observer and clears the private view model store, so both last exactly as long as the activity.
 * Click handlers tell a category row from the footer by comparing the row position with the
 * adapter count. Deletion runs on a pool thread, and the list updates only through the observed
 * table.
 */
package com.solrerio.wearables.common.activity;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStore;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrerio.wearables.R;
import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import com.solrerio.wearables.datastore.room.dao.CategoryDao;
import com.solrerio.wearables.datastore.room.dao.FaceDao;
import com.solrerio.wearables.datastore.room.entity.Category;
import com.solrerio.wearables.datastore.room.viewmodel.CategoryListViewModel;

import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * The categories, kept up to date from the database. A tap opens the category's saved faces, a
 * long press deletes the category with its faces, and the last row names a new category.
 */
public class CategoryActivity extends Activity {
    /**
     * Package-private so CategoryActivity_MembersInjector can assign them during
     * AndroidInjection.inject.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    CategoryDao categoryDao;
    @Inject
    FaceDao faceDao;

    // A plain Activity keeps no view models of its own, so this one lives as long as the screen.
    private final ViewModelStore viewModelStore = new ViewModelStore();
    /**
     * Held so onDestroy removes the same observer from the same LiveData.
     */
    private LiveData<List<Category>> categories;
    private Observer<List<Category>> categoriesObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the injected fields are set before anything later in
        // onCreate uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datastore_list);
        ((TextView) findViewById(R.id.datastore_title)).setText(R.string.datastore_categories_title);

        ListView list = findViewById(R.id.datastore_list);
        TextView newCategory = (TextView) getLayoutInflater().inflate(R.layout.datastore_list_item, list, false);
        newCategory.setText(R.string.datastore_new_category);
        // The list has no header rows, so the footer sits at position adapter.getCount(), after
        // every category.
        list.addFooterView(newCategory);
        final ArrayAdapter<Category> adapter = new ArrayAdapter<>(this, R.layout.datastore_list_item);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, with 3 categories, positions 0 to 2 open that category's faces and
                // position 3 is the footer.
                if (position < adapter.getCount()) {
                    startActivity(new Intent(CategoryActivity.this, SavedFacesActivity.class)
                            .putExtra(SavedFacesActivity.EXTRA_CATEGORY_KEY, adapter.getItem(position).categoryKey));
                } else {
                    // No result is asked for; a newly stored category reaches this list through
                    // the observed table.
                    startActivity(new Intent(CategoryActivity.this, CategoryEntryDialogActivity.class));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= adapter.getCount()) {
                    // Returning false leaves a long press on the footer unhandled.
                    return false;
                }
                final Category category = adapter.getItem(position);
                // Room takes no queries on the main thread; the list follows the table by itself.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The category's faces are removed before the category row itself.
                        faceDao.deleteFacesInCategory(category.categoryKey);
                        categoryDao.delete(category);
                    }
                });
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        // showIn clears and refills the adapter on every list the LiveData emits.
        categoriesObserver = SavedFacesActivity.showIn(adapter);
        // The injected factory builds the view model, and the activity's own store holds it.
        categories = new ViewModelProvider(viewModelStore, viewModelFactory).get(CategoryListViewModel.class).getCategories();
        categories.observeForever(categoriesObserver);
    }

    @Override
    protected void onDestroy() {
        categories.removeObserver(categoriesObserver);
        // Clearing the store calls onCleared on the view model it holds.
        viewModelStore.clear();
        super.onDestroy();
    }
}
