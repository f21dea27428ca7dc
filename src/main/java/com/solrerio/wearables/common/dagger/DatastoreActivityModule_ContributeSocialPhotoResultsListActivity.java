/*
 * Registers the injector for SocialPhotoResultsListActivity. AndroidInjection.inject in that
 * activity's onCreate looks up its class in the factory map, finds this subcomponent's builder,
 * and uses it to fill the two API fields.
 */
package com.solrerio.wearables.common.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

@Module(subcomponents = DatastoreActivityModule_ContributeSocialPhotoResultsListActivity.SocialPhotoResultsListActivitySubcomponent.class)
public abstract class DatastoreActivityModule_ContributeSocialPhotoResultsListActivity {
    /**
     * The constructor is private because the module is a holder of bindings and is never created.
     */
    private DatastoreActivityModule_ContributeSocialPhotoResultsListActivity() {
    }

    /**
     * Under this key, a missing entry would make that activity's onCreate fail at its
     * AndroidInjection.inject call.
     */
    @Binds
    @IntoMap
    @ActivityKey(SocialPhotoResultsListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SocialPhotoResultsListActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface SocialPhotoResultsListActivitySubcomponent extends AndroidInjector<SocialPhotoResultsListActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SocialPhotoResultsListActivity> {
        }
    }
}
