/*
 * Builds the graph's AppDatabase through the module's provideDatabase, passing the Application its
 * provider returns. get makes that call each time it runs and throws a NullPointerException with
 * the message shown if the module returns null.
 */
package com.solrerio.wearables.common.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import com.solrerio.wearables.datastore.room.AppDatabase;

import javax.inject.Provider;

public final class DatastoreAppModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
    private final DatastoreAppModule module;
    private final Provider<Application> appProvider;

    public DatastoreAppModule_ProvideDatabaseFactory(DatastoreAppModule module, Provider<Application> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    public static Factory<AppDatabase> create(DatastoreAppModule module, Provider<Application> appProvider) {
        return new DatastoreAppModule_ProvideDatabaseFactory(module, appProvider);
    }

    /**
     * Calls the module directly, with no provider and no null check.
     */
    public static AppDatabase proxyProvideDatabase(DatastoreAppModule instance, Application app) {
        return instance.provideDatabase(app);
    }

    /**
     * Asks the Application provider first, then the module.
     */
    public AppDatabase get() {
        return Preconditions.checkNotNull(this.module.provideDatabase(this.appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
