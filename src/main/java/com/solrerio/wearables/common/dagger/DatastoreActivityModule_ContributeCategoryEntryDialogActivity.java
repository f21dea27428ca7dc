/*
 * Adds CategoryEntryDialogActivity to the map of per-activity injector factories. A subcomponent
 * builder for that activity is bound under its class key, so injecting that dialog activity
 * through AndroidInjection finds this entry.
 */
package com.solrerio.wearables.common.dagger;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;

@Module(subcomponents = DatastoreActivityModule_ContributeCategoryEntryDialogActivity.CategoryEntryDialogActivitySubcomponent.class)
public abstract class DatastoreActivityModule_ContributeCategoryEntryDialogActivity {
    /**
     * The constructor is private because the module serves only as an annotation carrier and is
     * never created.
     */
    private DatastoreActivityModule_ContributeCategoryEntryDialogActivity() {
    }

    /**
     * The key must match the activity's runtime class exactly; a subclass would find no entry.
     */
    @Binds
    @IntoMap
    @ActivityKey(CategoryEntryDialogActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(CategoryEntryDialogActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface CategoryEntryDialogActivitySubcomponent extends AndroidInjector<CategoryEntryDialogActivity> {
        /**
         * This builder inherits its seed-instance method from AndroidInjector.Builder, so it
         * declares nothing of its own.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CategoryEntryDialogActivity> {
        }
    }
}
