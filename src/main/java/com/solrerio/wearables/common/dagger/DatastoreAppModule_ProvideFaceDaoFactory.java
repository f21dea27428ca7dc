/*
 * Supplies the graph's FaceDao from the module's provideFaceDao, given the AppDatabase its
 * provider returns. Each get repeats the call, and a null result becomes a NullPointerException
 * through Preconditions.checkNotNull.
 */
package com.solrerio.wearables.common.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.wearables.datastore.room.AppDatabase;
import com.solrerio.wearables.datastore.room.dao.FaceDao;

import javax.inject.Provider;

public final class DatastoreAppModule_ProvideFaceDaoFactory implements Factory<FaceDao> {
    private final DatastoreAppModule module;
    private final Provider<AppDatabase> appDatabaseProvider;

    public DatastoreAppModule_ProvideFaceDaoFactory(DatastoreAppModule module, Provider<AppDatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    public static Factory<FaceDao> create(DatastoreAppModule module, Provider<AppDatabase> appDatabaseProvider) {
        return new DatastoreAppModule_ProvideFaceDaoFactory(module, appDatabaseProvider);
    }

    /**
     * A direct call with no provider and no null check, for code that already holds the module and
     * the database.
     */
    public static FaceDao proxyProvideFaceDao(DatastoreAppModule instance, AppDatabase appDatabase) {
        return instance.provideFaceDao(appDatabase);
    }

    /**
     * Any scoping of the database comes from the provider passed in, not from this class.
     */
    public FaceDao get() {
        return Preconditions.checkNotNull(this.module.provideFaceDao(this.appDatabaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
