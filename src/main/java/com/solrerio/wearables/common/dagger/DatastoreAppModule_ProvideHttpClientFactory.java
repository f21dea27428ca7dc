/*
 * Supplies the graph's OkHttpClient from the module's provideHttpClient, which needs no inputs.
 * get calls it each time and throws a NullPointerException if it returns null.
 */
package com.solrerio.wearables.common.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class DatastoreAppModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
    private final DatastoreAppModule module;

    public DatastoreAppModule_ProvideHttpClientFactory(DatastoreAppModule module) {
        this.module = module;
    }

    public static Factory<OkHttpClient> create(DatastoreAppModule module) {
        return new DatastoreAppModule_ProvideHttpClientFactory(module);
    }

    public static OkHttpClient proxyProvideHttpClient(DatastoreAppModule instance) {
        return instance.provideHttpClient();
    }

    /**
     * A new call per get, so any sharing of one client depends on the module or the binding's
     * scope.
     */
    public OkHttpClient get() {
        return Preconditions.checkNotNull(this.module.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
