/*
 * Sets CategoryEntryDialogActivity's categoryDao field from a provider. The constructor and
 * create() only keep the provider; injectMembers fetches a value on each call. injectCategoryDao
 * writes the package-private field directly.
 */
package com.solrerio.wearables.common.activity.dialog;

import dagger.MembersInjector;

import com.solrerio.wearables.datastore.room.dao.CategoryDao;

import javax.inject.Provider;

public final class CategoryEntryDialogActivity_MembersInjector implements MembersInjector<CategoryEntryDialogActivity> {
    private final Provider<CategoryDao> categoryDaoProvider;

    public CategoryEntryDialogActivity_MembersInjector(Provider<CategoryDao> categoryDaoProvider) {
        this.categoryDaoProvider = categoryDaoProvider;
    }

    public static MembersInjector<CategoryEntryDialogActivity> create(Provider<CategoryDao> categoryDaoProvider) {
        return new CategoryEntryDialogActivity_MembersInjector(categoryDaoProvider);
    }

    @Override
    public void injectMembers(CategoryEntryDialogActivity instance) {
        // The dao is fetched here, at injection time, not when the injector is built.
        injectCategoryDao(instance, this.categoryDaoProvider.get());
    }

    public static void injectCategoryDao(CategoryEntryDialogActivity instance, CategoryDao categoryDao) {
        instance.categoryDao = categoryDao;
    }
}
