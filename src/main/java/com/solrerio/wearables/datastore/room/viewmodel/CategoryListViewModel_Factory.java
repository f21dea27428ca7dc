/*
 * Dagger factory for CategoryListViewModel. create and the constructor only store the two
 * dependencies. get() builds the view model with a DAO from the provider, then runs the members
 * injector on it.
 */
package com.solrerio.wearables.datastore.room.viewmodel;

import dagger.MembersInjector;
import dagger.internal.Factory;

import com.solrerio.wearables.datastore.room.dao.CategoryDao;

import javax.inject.Provider;

public final class CategoryListViewModel_Factory implements Factory<CategoryListViewModel> {
    private final MembersInjector<CategoryListViewModel> categoryListViewModelMembersInjector;
    private final Provider<CategoryDao> categoryDaoProvider;

    public CategoryListViewModel_Factory(MembersInjector<CategoryListViewModel> categoryListViewModelMembersInjector, Provider<CategoryDao> categoryDaoProvider) {
        this.categoryListViewModelMembersInjector = categoryListViewModelMembersInjector;
        this.categoryDaoProvider = categoryDaoProvider;
    }

    public static Factory<CategoryListViewModel> create(MembersInjector<CategoryListViewModel> categoryListViewModelMembersInjector, Provider<CategoryDao> categoryDaoProvider) {
        return new CategoryListViewModel_Factory(categoryListViewModelMembersInjector, categoryDaoProvider);
    }

    /**
     * A new view model each call, built on the DAO of the moment, then given its members.
     */
    public CategoryListViewModel get() {
        CategoryListViewModel instance = new CategoryListViewModel(this.categoryDaoProvider.get());
        // Runs after construction, since fields can only be set on an object that already exists.
        this.categoryListViewModelMembersInjector.injectMembers(instance);
        return instance;
    }
}
