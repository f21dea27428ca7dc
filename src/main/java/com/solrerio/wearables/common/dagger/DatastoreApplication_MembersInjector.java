/*
 * Sets DatastoreApplication's @Inject injector field for Dagger. create and the constructor only
 * keep a provider. injectMembers asks that provider for an injector on each call and passes it to
 * the static setter, which writes the field directly.
 */
package com.solrerio.wearables.common.dagger;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DatastoreApplication_MembersInjector implements MembersInjector<DatastoreApplication> {
    private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

    public DatastoreApplication_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
        this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    }

    public static MembersInjector<DatastoreApplication> create(Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider) {
        return new DatastoreApplication_MembersInjector(dispatchingAndroidInjectorProvider);
    }

    @Override
    public void injectMembers(DatastoreApplication instance) {
        // The provider is asked at injection time, not when this injector is built.
        injectDispatchingAndroidInjector(instance, this.dispatchingAndroidInjectorProvider.get());
    }

    /**
     * Works only from this package, since the field it writes is package-private.
     */
    public static void injectDispatchingAndroidInjector(DatastoreApplication instance, DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
        instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
    }
}
