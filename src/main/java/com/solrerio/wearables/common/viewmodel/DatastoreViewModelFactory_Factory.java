/*
 * Builds DatastoreViewModelFactory for Dagger. get() reads the creators map from its provider on
 * each call and constructs a new factory, while newDatastoreViewModelFactory does the same from a
 * map already in hand.
 */
package com.solrerio.wearables.common.viewmodel;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DatastoreViewModelFactory_Factory implements Factory<DatastoreViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public DatastoreViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    public static Factory<DatastoreViewModelFactory> create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new DatastoreViewModelFactory_Factory(creatorsProvider);
    }

    public static DatastoreViewModelFactory newDatastoreViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new DatastoreViewModelFactory(creators);
    }

    public DatastoreViewModelFactory get() {
        // A new factory on every call; nothing here caches it.
        return new DatastoreViewModelFactory(this.creatorsProvider.get());
    }
}
