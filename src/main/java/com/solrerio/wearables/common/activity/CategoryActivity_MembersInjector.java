/*
 * Fills CategoryActivity's three injected fields from providers. The constructor, or create(),
 * only stores the providers. injectMembers then asks each provider for a value, in field order,
 * and assigns it through the matching static inject method. It sits in the activity's package so
 * it can write the package-private fields.
 */
package com.solrerio.wearables.common.activity;

import dagger.MembersInjector;

import android.arch.lifecycle.ViewModelProvider;

import com.solrerio.wearables.datastore.room.dao.CategoryDao;
import com.solrerio.wearables.datastore.room.dao.FaceDao;

import javax.inject.Provider;

/**
 * Each static inject method can also be called on its own to set a single field of an instance.
 */
public final class CategoryActivity_MembersInjector implements MembersInjector<CategoryActivity> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private final Provider<CategoryDao> categoryDaoProvider;
    private final Provider<FaceDao> faceDaoProvider;

    public CategoryActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<CategoryDao> categoryDaoProvider, Provider<FaceDao> faceDaoProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.categoryDaoProvider = categoryDaoProvider;
        this.faceDaoProvider = faceDaoProvider;
    }

    /**
     * Equivalent to the constructor; no provider is asked for anything until injectMembers.
     */
    public static MembersInjector<CategoryActivity> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider, Provider<CategoryDao> categoryDaoProvider, Provider<FaceDao> faceDaoProvider) {
        return new CategoryActivity_MembersInjector(viewModelFactoryProvider, categoryDaoProvider, faceDaoProvider);
    }

    @Override
    public void injectMembers(CategoryActivity instance) {
        // Every injectMembers call draws new values from the providers, so whether two activities
        // share a dao depends on what the provider returns.
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        injectCategoryDao(instance, this.categoryDaoProvider.get());
        injectFaceDao(instance, this.faceDaoProvider.get());
    }

    public static void injectViewModelFactory(CategoryActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectCategoryDao(CategoryActivity instance, CategoryDao categoryDao) {
        instance.categoryDao = categoryDao;
    }

    public static void injectFaceDao(CategoryActivity instance, FaceDao faceDao) {
        instance.faceDao = faceDao;
    }
}
