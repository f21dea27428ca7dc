/*
 * Supplies the graph's InstagramApi. get takes an OkHttpClient and a GsonConverterFactory from
 * their providers and passes both to the module's provideInstagramApi. A null result fails the
 * checkNotNull below with a NullPointerException. The static proxy makes the same call with values
 * the caller already has.
 */
package com.solrerio.wearables.common.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.solrerio.wearables.common.api.instagram.InstagramApi;
import okhttp3.OkHttpClient;
import retrofit2.converter.gson.GsonConverterFactory;

import javax.inject.Provider;

public final class DatastoreAppModule_ProvideInstagramApiFactory implements Factory<InstagramApi> {
    private final DatastoreAppModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    /**
     * The Gson converter handed to the module together with the client.
     */
    private final Provider<GsonConverterFactory> converterFactoryProvider;

    public DatastoreAppModule_ProvideInstagramApiFactory(DatastoreAppModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> converterFactoryProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    public static Factory<InstagramApi> create(DatastoreAppModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<GsonConverterFactory> converterFactoryProvider) {
        return new DatastoreAppModule_ProvideInstagramApiFactory(module, okHttpClientProvider, converterFactoryProvider);
    }

    /**
     * No provider lookup and no null check here; the module's return value passes straight back.
     */
    public static InstagramApi proxyProvideInstagramApi(DatastoreAppModule instance, OkHttpClient okHttpClient, GsonConverterFactory converterFactory) {
        return instance.provideInstagramApi(okHttpClient, converterFactory);
    }

    public InstagramApi get() {
        // Java evaluates the arguments left to right, so the client provider is asked first, then
        // the converter provider, and both again on every get.
        return Preconditions.checkNotNull(this.module.provideInstagramApi(this.okHttpClientProvider.get(), this.converterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
