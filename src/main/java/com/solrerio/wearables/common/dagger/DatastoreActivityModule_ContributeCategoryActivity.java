/*
 * Registers how a CategoryActivity gets its fields injected. The subcomponent's builder is bound
 * into the map of injector factories keyed by activity class, and AndroidInjection looks the
 * activity up in that map.
 */
package com.solrerio.wearables.common.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import com.solrerio.wearables.common.activity.CategoryActivity;

@Module(subcomponents = DatastoreActivityModule_ContributeCategoryActivity.CategoryActivitySubcomponent.class)
public abstract class DatastoreActivityModule_ContributeCategoryActivity {
    /**
     * The constructor is private because Dagger reads the module only for its annotations and
     * never instantiates it.
     */
    private DatastoreActivityModule_ContributeCategoryActivity() {
    }

    /**
     * This is allowed because the builder extends AndroidInjector.Builder, which is an
     * AndroidInjector.Factory; CategoryActivity.class becomes the map key.
     */
    @Binds
    @IntoMap
    @ActivityKey(CategoryActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(CategoryActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface CategoryActivitySubcomponent extends AndroidInjector<CategoryActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CategoryActivity> {
        }
    }
}
