/*
 * View model holding the live list of all categories, ordered by display name, taken from the DAO
 * once at construction.
 */
package com.solrerio.wearables.datastore.room.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.solrerio.wearables.datastore.room.dao.CategoryDao;
import com.solrerio.wearables.datastore.room.entity.Category;

import java.util.List;

import javax.inject.Inject;

/**
 * The categories for the categories screen, kept up to date by Room.
 */
public class CategoryListViewModel extends ViewModel {
    private final LiveData<List<Category>> categories;

    @Inject
    public CategoryListViewModel(CategoryDao categoryDao) {
        // Queried once here; getCategories returns this same LiveData every time.
        categories = categoryDao.getAll();
    }

    public LiveData<List<Category>> getCategories() {
        return categories;
    }
}
