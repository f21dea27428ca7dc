/*
 * Puts SocialPhotoProviderConfigActivity into the activity-keyed map of injector factories. When
 * that activity is injected through AndroidInjection, this entry's subcomponent injects it and
 * fills the Instagram and Facebook API fields shown in its members injector.
 */
package com.solrerio.wearables.common.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;

@Module(subcomponents = DatastoreActivityModule_ContributeSocialPhotoProviderConfigActivity.SocialPhotoProviderConfigActivitySubcomponent.class)
public abstract class DatastoreActivityModule_ContributeSocialPhotoProviderConfigActivity {
    /**
     * The constructor is private because the module is used only for its annotations and is never
     * instantiated.
     */
    private DatastoreActivityModule_ContributeSocialPhotoProviderConfigActivity() {
    }

    /**
     * Without this entry, that activity's class has no factory in the map and AndroidInjection
     * can't inject it.
     */
    @Binds
    @IntoMap
    @ActivityKey(SocialPhotoProviderConfigActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SocialPhotoProviderConfigActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface SocialPhotoProviderConfigActivitySubcomponent extends AndroidInjector<SocialPhotoProviderConfigActivity> {
        /**
         * An empty body is enough; AndroidInjector.Builder already supplies the seed and build
         * steps.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SocialPhotoProviderConfigActivity> {
        }
    }
}
