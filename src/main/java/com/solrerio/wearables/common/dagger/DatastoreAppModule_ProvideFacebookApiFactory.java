/*
 * Supplies the graph's FacebookApi. get asks the client provider and the converter provider for
 * one value each and passes both to the module's provideFacebookApi. A null result throws a
 * NullPointerException with the message shown. The static proxy makes the same module call with
 * values the caller supplies.
 */
package com.solrerio.wearables.common.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import okhttp3.OkHttpClient;
import retrofit2.converter.gson.GsonConverterFactory;

import javax.inject.Provider;

public final class DatastoreAppModule_ProvideFacebookApiFactory implements Factory<FacebookApi> {
    private final DatastoreAppModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    /**
     * The Gson converter that the module is handed along with the HTTP client.
     */
    private final Provider<GsonConverterFactory> converterFactoryProvider;

    public DatastoreAppModule_ProvideFacebookApiFactory(DatastoreAppModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> converterFactoryProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    public static Factory<FacebookApi> create(DatastoreAppModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> converterFactoryProvider) {
        return new DatastoreAppModule_ProvideFacebookApiFactory(module, okHttpClientProvider, converterFactoryProvider);
    }

    /**
     * Skips both providers and the null check; whatever the module returns, including null, is
     * passed back.
     */
    public static FacebookApi proxyProvideFacebookApi(DatastoreAppModule instance, OkHttpClient okHttpClient, GsonConverterFactory converterFactory) {
        return instance.provideFacebookApi(okHttpClient, converterFactory);
    }

    /**
     * The arguments are evaluated left to right, so the client provider is asked before the
     * converter provider, and both are asked again on every get.
     */
    public FacebookApi get() {
        return Preconditions.checkNotNull(this.module.provideFacebookApi(this.okHttpClientProvider.get(), this.converterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
