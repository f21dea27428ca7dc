/*
 * Application that builds the Dagger component once in onCreate and has it fill its own activity
 * injector, which activityInjector() then hands out.
 */
package com.solrerio.wearables.common.dagger;

import android.app.Activity;
import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import javax.inject.Inject;

/**
 * Builds the graph at start; AndroidInjection.inject(activity) then finds each activity's
 * injector through activityInjector().
 */
public class DatastoreApplication extends Application implements HasActivityInjector {
    @Inject
    DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must finish before any activity asks for activityInjector(); until then the field is
        // null.
        DaggerDatastoreAppComponent.builder().application(this).build().inject(this);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingAndroidInjector;
    }
}
