/*
 * Binds the injector factory for SavedFacesActivity into the class-keyed map that AndroidInjection
 * reads. The factory is the builder of the subcomponent declared below, which injects exactly one
 * SavedFacesActivity.
 */
package com.solrerio.wearables.common.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import com.solrerio.wearables.common.activity.SavedFacesActivity;

@Module(subcomponents = DatastoreActivityModule_ContributeSavedFacesActivity.SavedFacesActivitySubcomponent.class)
public abstract class DatastoreActivityModule_ContributeSavedFacesActivity {
    /**
     * The constructor is private because Dagger only reads the module's annotations and never
     * makes an instance.
     */
    private DatastoreActivityModule_ContributeSavedFacesActivity() {
    }

    @Binds
    @IntoMap
    @ActivityKey(SavedFacesActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SavedFacesActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface SavedFacesActivitySubcomponent extends AndroidInjector<SavedFacesActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SavedFacesActivity> {
        }
    }
}
