/*
 * Declares the app graph: the builder takes the Application as a bound instance, and inject fills
 * a DatastoreApplication's fields.
 */
package com.solrerio.wearables.common.dagger;

import android.app.Application;

import dagger.BindsInstance;

/**
 * The datastore app's graph. DaggerDatastoreAppComponent.builder() makes it.
 */
public interface DatastoreAppComponent {
    void inject(DatastoreApplication datastoreApplication);

    interface Builder {
        /**
         * The given Application becomes the graph's Application binding.
         */
        @BindsInstance
        Builder application(Application application);

        DatastoreAppComponent build();
    }
}
