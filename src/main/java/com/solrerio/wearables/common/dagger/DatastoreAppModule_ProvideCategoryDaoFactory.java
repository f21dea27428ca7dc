/*
 * Supplies the graph's CategoryDao by calling the module's provideCategoryDao with the AppDatabase
 * from its provider. get does this on every call. A null result fails Preconditions.checkNotNull
 * with a NullPointerException carrying the message shown.
 */
package com.solrerio.wearables.common.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.wearables.datastore.room.AppDatabase;
import com.solrerio.wearables.datastore.room.dao.CategoryDao;

import javax.inject.Provider;

public final class DatastoreAppModule_ProvideCategoryDaoFactory implements Factory<CategoryDao> {
    private final DatastoreAppModule module;
    private final Provider<AppDatabase> appDatabaseProvider;

    public DatastoreAppModule_ProvideCategoryDaoFactory(DatastoreAppModule module, Provider<AppDatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public static Factory<CategoryDao> create(DatastoreAppModule module, Provider<AppDatabase> appDatabaseProvider) {
        return new DatastoreAppModule_ProvideCategoryDaoFactory(module, appDatabaseProvider);
    }

    /**
     * A static path that skips the provider and the null check, for callers that already hold the
     * module and the database.
     */
    public static CategoryDao proxyProvideCategoryDao(DatastoreAppModule instance, AppDatabase appDatabase) {
        return instance.provideCategoryDao(appDatabase);
    }

    /**
     * The database provider is asked anew on each get, so whether the database is shared depends
     * on how that provider is bound.
     */
    public CategoryDao get() {
        return Preconditions.checkNotNull(this.module.provideCategoryDao(this.appDatabaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
