/*
 * Adapts DatastoreAppModule.provideConverterFactory to Dagger's Factory interface so the component
 * can wrap it in a caching provider.
 */
package com.solrerio.wearables.common.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class DatastoreAppModule_ProvideConverterFactoryFactory implements Factory<GsonConverterFactory> {
    private final DatastoreAppModule module;

    public DatastoreAppModule_ProvideConverterFactoryFactory(DatastoreAppModule module) {
        this.module = module;
    }

    public static Factory<GsonConverterFactory> create(DatastoreAppModule module) {
        return new DatastoreAppModule_ProvideConverterFactoryFactory(module);
    }

    /**
     * Calls the module directly, without the null check that get() performs.
     */
    public static GsonConverterFactory proxyProvideConverterFactory(DatastoreAppModule instance) {
        return instance.provideConverterFactory();
    }

    /**
     * Calls the module on every get(); caching comes only from the component's DoubleCheck
     * wrapper. A null result throws a NullPointerException carrying the message shown.
     */
    public GsonConverterFactory get() {
        return Preconditions.checkNotNull(this.module.provideConverterFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
