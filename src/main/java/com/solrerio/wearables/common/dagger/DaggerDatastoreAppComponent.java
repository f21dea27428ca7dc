/*
 * Builds the application-wide object graph from the module's provider methods and hands it to
 * activities when they ask to be injected. initialize wires every provider once, in dependency
 * order. The HTTP client and JSON converter feed the two API clients, and the application instance
 * feeds the database, which feeds the two DAOs. The category DAO also feeds the view-model map
 * behind the shared view-model factory. A class-keyed map of per-activity subcomponent builders
 * feeds the dispatching injector that inject places into the application. When an activity is
 * injected, its builder is seeded and built, and the resulting subcomponent fills the activity's
 * members from the parent's shared providers.
 */
package com.solrerio.wearables.common.dagger;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.solrerio.wearables.common.activity.CategoryActivity;
import com.solrerio.wearables.common.activity.CategoryActivity_MembersInjector;
import com.solrerio.wearables.common.activity.SavedFacesActivity;
import com.solrerio.wearables.common.activity.SavedFacesActivity_MembersInjector;
import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity_MembersInjector;
import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity_MembersInjector;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity_MembersInjector;
import com.solrerio.wearables.common.dagger.DatastoreActivityModule_ContributeCategoryActivity.CategoryActivitySubcomponent;
import com.solrerio.wearables.common.dagger.DatastoreActivityModule_ContributeCategoryEntryDialogActivity.CategoryEntryDialogActivitySubcomponent;
import com.solrerio.wearables.common.dagger.DatastoreActivityModule_ContributeSavedFacesActivity.SavedFacesActivitySubcomponent;
import com.solrerio.wearables.common.dagger.DatastoreActivityModule_ContributeSocialPhotoProviderConfigActivity.SocialPhotoProviderConfigActivitySubcomponent;
import com.solrerio.wearables.common.dagger.DatastoreActivityModule_ContributeSocialPhotoResultsListActivity.SocialPhotoResultsListActivitySubcomponent;
import com.solrerio.wearables.common.viewmodel.DatastoreViewModelFactory;
import com.solrerio.wearables.common.viewmodel.DatastoreViewModelFactory_Factory;
import com.solrerio.wearables.datastore.room.AppDatabase;
import com.solrerio.wearables.datastore.room.dao.CategoryDao;
import com.solrerio.wearables.datastore.room.dao.FaceDao;
import com.solrerio.wearables.datastore.room.viewmodel.CategoryListViewModel;
import com.solrerio.wearables.datastore.room.viewmodel.CategoryListViewModel_Factory;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Instances come only from Builder.build, because the constructor is private and build has already
 * checked that the application is set.
 */
public final class DaggerDatastoreAppComponent implements DatastoreAppComponent {
    private Provider<DatastoreActivityModule_ContributeSavedFacesActivity.SavedFacesActivitySubcomponent.Builder> savedFacesActivitySubcomponentBuilderProvider;
    private Provider<CategoryDao> provideCategoryDaoProvider;
    private Provider<DatastoreActivityModule_ContributeCategoryActivity.CategoryActivitySubcomponent.Builder> categoryActivitySubcomponentBuilderProvider;
    private MembersInjector<DatastoreApplication> datastoreApplicationMembersInjector;
    private Provider<DatastoreActivityModule_ContributeCategoryEntryDialogActivity.CategoryEntryDialogActivitySubcomponent.Builder> categoryEntryDialogActivitySubcomponentBuilderProvider;
    /**
     * Maps each of the five activity classes to the provider of its subcomponent builder; the
     * dispatching injector looks up the injected activity's class here.
     */
    private Provider<Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>> mapOfClassOfAndProviderOfFactoryOfProvider;
    private Provider<FaceDao> provideFaceDaoProvider;
    private Provider<InstagramApi> provideInstagramApiProvider;
    private Provider<DatastoreActivityModule_ContributeSocialPhotoProviderConfigActivity.SocialPhotoProviderConfigActivitySubcomponent.Builder> socialPhotoProviderConfigActivitySubcomponentBuilderProvider;
    private Provider<DatastoreActivityModule_ContributeSocialPhotoResultsListActivity.SocialPhotoResultsListActivitySubcomponent.Builder> socialPhotoResultsListActivitySubcomponentBuilderProvider;
    private Provider<OkHttpClient> provideHttpClientProvider;
    private Provider<DatastoreViewModelFactory> datastoreViewModelFactoryProvider;
    private Provider<Application> applicationProvider;
    /**
     * The five numbered fields hold the same provider objects as the subcomponent builder
     * providers, cast to the map's value type. The suffixes follow creation order in initialize: 1
     * is the social photo config activity, 2 the results list, 3 the category entry dialog, 4 the
     * category activity and 5 saved faces.
     */
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider2;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider3;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider4;
    private Provider<AndroidInjector.Factory<? extends Activity>> bindAndroidInjectorFactoryProvider5;
    private Provider<CategoryListViewModel> categoryListViewModelProvider;
    private Provider<FacebookApi> provideFacebookApiProvider;
    private Provider<ViewModel> bindCategoryListViewModelProvider;
    private Provider<GsonConverterFactory> provideConverterFactoryProvider;
    private Provider<AppDatabase> provideDatabaseProvider;
    /**
     * Holds a single entry, keyed by CategoryListViewModel.class.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
    private Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

    /**
     * All wiring happens at once in initialize; nothing is created lazily except what the cached
     * providers defer.
     */
    private DaggerDatastoreAppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * The returned builder needs application(...) before build(), or build throws.
     */
    public static DatastoreAppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Assignment order matters: each provider is created from providers already assigned above it,
     * so moving a line below one of its dependents would pass null into that dependent's factory.
     * The raw Provider casts are unchecked, hence the suppression; they only widen a concrete
     * builder or view-model provider to the declared map value type.
     */
    @SuppressWarnings("unchecked")
    private void initialize(Builder builder) {
        // This is a plain Factory, not a DoubleCheck, so each get() returns a fresh builder and
        // every activity injection gets its own subcomponent.
        this.socialPhotoProviderConfigActivitySubcomponentBuilderProvider = new Factory<DatastoreActivityModule_ContributeSocialPhotoProviderConfigActivity.SocialPhotoProviderConfigActivitySubcomponent.Builder>() {
            public DatastoreActivityModule_ContributeSocialPhotoProviderConfigActivity.SocialPhotoProviderConfigActivitySubcomponent.Builder get() {
                return new SocialPhotoProviderConfigActivitySubcomponentBuilder();
            }
        };
        this.bindAndroidInjectorFactoryProvider = (Provider) this.socialPhotoProviderConfigActivitySubcomponentBuilderProvider;
        this.socialPhotoResultsListActivitySubcomponentBuilderProvider = new Factory<DatastoreActivityModule_ContributeSocialPhotoResultsListActivity.SocialPhotoResultsListActivitySubcomponent.Builder>() {
            public DatastoreActivityModule_ContributeSocialPhotoResultsListActivity.SocialPhotoResultsListActivitySubcomponent.Builder get() {
                return new SocialPhotoResultsListActivitySubcomponentBuilder();
            }
        };
        this.bindAndroidInjectorFactoryProvider2 = (Provider) this.socialPhotoResultsListActivitySubcomponentBuilderProvider;
        this.categoryEntryDialogActivitySubcomponentBuilderProvider = new Factory<DatastoreActivityModule_ContributeCategoryEntryDialogActivity.CategoryEntryDialogActivitySubcomponent.Builder>() {
            public DatastoreActivityModule_ContributeCategoryEntryDialogActivity.CategoryEntryDialogActivitySubcomponent.Builder get() {
                return new CategoryEntryDialogActivitySubcomponentBuilder();
            }
        };
        this.bindAndroidInjectorFactoryProvider3 = (Provider) this.categoryEntryDialogActivitySubcomponentBuilderProvider;
        this.categoryActivitySubcomponentBuilderProvider = new Factory<DatastoreActivityModule_ContributeCategoryActivity.CategoryActivitySubcomponent.Builder>() {
            public DatastoreActivityModule_ContributeCategoryActivity.CategoryActivitySubcomponent.Builder get() {
                return new CategoryActivitySubcomponentBuilder();
            }
        };
        this.bindAndroidInjectorFactoryProvider4 = (Provider) this.categoryActivitySubcomponentBuilderProvider;
        this.savedFacesActivitySubcomponentBuilderProvider = new Factory<DatastoreActivityModule_ContributeSavedFacesActivity.SavedFacesActivitySubcomponent.Builder>() {
            public DatastoreActivityModule_ContributeSavedFacesActivity.SavedFacesActivitySubcomponent.Builder get() {
                return new SavedFacesActivitySubcomponentBuilder();
            }
        };
        this.bindAndroidInjectorFactoryProvider5 = (Provider) this.savedFacesActivitySubcomponentBuilderProvider;
        // builder(5) sizes the map for the five puts that follow. Values are providers rather than
        // builders, so no subcomponent builder exists until an activity of that class is injected.
        this.mapOfClassOfAndProviderOfFactoryOfProvider = MapProviderFactory.<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>builder(5).put(SocialPhotoProviderConfigActivity.class, this.bindAndroidInjectorFactoryProvider).put(SocialPhotoResultsListActivity.class, this.bindAndroidInjectorFactoryProvider2).put(CategoryEntryDialogActivity.class, this.bindAndroidInjectorFactoryProvider3).put(CategoryActivity.class, this.bindAndroidInjectorFactoryProvider4).put(SavedFacesActivity.class, this.bindAndroidInjectorFactoryProvider5).build();
        // Wraps the map provider into a provider of the dispatching injector that the application
        // receives through inject.
        this.dispatchingAndroidInjectorProvider = DispatchingAndroidInjector_Factory.create(this.mapOfClassOfAndProviderOfFactoryOfProvider);
        this.datastoreApplicationMembersInjector = DatastoreApplication_MembersInjector.create(this.dispatchingAndroidInjectorProvider);
        // DoubleCheck caches the first result. The HTTP client, converter, both APIs, database,
        // both DAOs and the view-model factory are therefore each created once per component and
        // shared by every activity.
        this.provideHttpClientProvider = DoubleCheck.provider(DatastoreAppModule_ProvideHttpClientFactory.create(builder.datastoreAppModule));
        this.provideConverterFactoryProvider = DoubleCheck.provider(DatastoreAppModule_ProvideConverterFactoryFactory.create(builder.datastoreAppModule));
        // Both API clients take the same cached client and converter, so they share one OkHttp
        // connection pool and one Gson instance.
        this.provideInstagramApiProvider = DoubleCheck.provider(DatastoreAppModule_ProvideInstagramApiFactory.create(builder.datastoreAppModule, this.provideHttpClientProvider, this.provideConverterFactoryProvider));
        this.provideFacebookApiProvider = DoubleCheck.provider(DatastoreAppModule_ProvideFacebookApiFactory.create(builder.datastoreAppModule, this.provideHttpClientProvider, this.provideConverterFactoryProvider));
        // Returns the exact application passed to the builder, which build has already ensured is
        // non-null.
        this.applicationProvider = InstanceFactory.create(builder.application);
        // Lazy: the database is opened on the first get(), which happens when a DAO is first
        // requested, not during initialize.
        this.provideDatabaseProvider = DoubleCheck.provider(DatastoreAppModule_ProvideDatabaseFactory.create(builder.datastoreAppModule, this.applicationProvider));
        this.provideCategoryDaoProvider = DoubleCheck.provider(DatastoreAppModule_ProvideCategoryDaoFactory.create(builder.datastoreAppModule, this.provideDatabaseProvider));
        // Not wrapped in DoubleCheck, so each get() constructs a new CategoryListViewModel around
        // the cached category DAO. The no-op members injector means no field injection is done on
        // it.
        this.categoryListViewModelProvider = CategoryListViewModel_Factory.create(MembersInjectors.<CategoryListViewModel>noOp(), this.provideCategoryDaoProvider);
        this.bindCategoryListViewModelProvider = (Provider) this.categoryListViewModelProvider;
        this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(CategoryListViewModel.class, this.bindCategoryListViewModelProvider).build();
        // The factory is a single shared instance even though the view models it draws from the
        // map are created anew.
        this.datastoreViewModelFactoryProvider = DoubleCheck.provider(DatastoreViewModelFactory_Factory.create(this.mapOfClassOfAndProviderOfViewModelProvider));
        // Assigned last, yet the CategoryActivity and SavedFacesActivity injectors read it. This
        // works only because their subcomponents are built after initialize has returned.
        this.provideFaceDaoProvider = DoubleCheck.provider(DatastoreAppModule_ProvideFaceDaoFactory.create(builder.datastoreAppModule, this.provideDatabaseProvider));
    }

    /**
     * Fills the application's members from the dispatching injector provider. The private activity
     * subcomponent builders are reachable only through the map behind that injector.
     */
    public void inject(DatastoreApplication datastoreApplication) {
        this.datastoreApplicationMembersInjector.injectMembers(datastoreApplication);
    }

    /**
     * Holds the activity being injected; build refuses to run until seedInstance has been called.
     */
    private final class CategoryActivitySubcomponentBuilder extends CategoryActivitySubcomponent.Builder {
        private CategoryActivity seedInstance;

        private CategoryActivitySubcomponentBuilder() {
        }

        public void seedInstance(CategoryActivity categoryActivity) {
            // checkNotNull throws a NullPointerException on null, so a null activity fails here
            // rather than at build.
            this.seedInstance = Preconditions.checkNotNull(categoryActivity);
        }

        public CategoryActivitySubcomponent build() {
            // A builder whose seed was never set throws IllegalStateException naming the activity
            // class.
            if (this.seedInstance != null) {
                return new CategoryActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(CategoryActivity.class.getCanonicalName() + " must be set");
        }
    }

    /**
     * Child created per injection. As a non-static inner class it reads the parent's cached
     * providers directly, so the DAOs and view-model factory it injects are the same instances
     * every other activity receives.
     */
    private final class CategoryActivitySubcomponentImpl implements CategoryActivitySubcomponent {
        private Provider<ViewModelProvider.Factory> bindViewModelFactoryProvider;
        private MembersInjector<CategoryActivity> categoryActivityMembersInjector;

        private CategoryActivitySubcomponentImpl(CategoryActivitySubcomponentBuilder categoryActivitySubcomponentBuilder) {
            initialize(categoryActivitySubcomponentBuilder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(CategoryActivitySubcomponentBuilder categoryActivitySubcomponentBuilder) {
            // Widens the shared DatastoreViewModelFactory provider to ViewModelProvider.Factory
            // without creating a new instance.
            this.bindViewModelFactoryProvider = (Provider) DaggerDatastoreAppComponent.this.datastoreViewModelFactoryProvider;
            // The providers are only resolved when injectMembers runs. The first CategoryActivity
            // injection may therefore be what opens the database and creates both DAOs.
            this.categoryActivityMembersInjector = CategoryActivity_MembersInjector.create(this.bindViewModelFactoryProvider, DaggerDatastoreAppComponent.this.provideCategoryDaoProvider, DaggerDatastoreAppComponent.this.provideFaceDaoProvider);
        }

        /**
         * Runs once per activity instance. The members injector is rebuilt with each subcomponent,
         * but the values it sets come from the parent's caches.
         */
        public void inject(CategoryActivity categoryActivity) {
            this.categoryActivityMembersInjector.injectMembers(categoryActivity);
        }
    }

    /**
     * Same contract as the category builder: seedInstance first with a non-null activity, then
     * build.
     */
    private final class CategoryEntryDialogActivitySubcomponentBuilder extends CategoryEntryDialogActivitySubcomponent.Builder {
        private CategoryEntryDialogActivity seedInstance;

        private CategoryEntryDialogActivitySubcomponentBuilder() {
        }

        public void seedInstance(CategoryEntryDialogActivity categoryEntryDialogActivity) {
            this.seedInstance = Preconditions.checkNotNull(categoryEntryDialogActivity);
        }

        public CategoryEntryDialogActivitySubcomponent build() {
            if (this.seedInstance != null) {
                return new CategoryEntryDialogActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(CategoryEntryDialogActivity.class.getCanonicalName() + " must be set");
        }
    }

    /**
     * Needs only the category DAO.
     */
    private final class CategoryEntryDialogActivitySubcomponentImpl implements CategoryEntryDialogActivitySubcomponent {
        private MembersInjector<CategoryEntryDialogActivity> categoryEntryDialogActivityMembersInjector;

        private CategoryEntryDialogActivitySubcomponentImpl(CategoryEntryDialogActivitySubcomponentBuilder categoryEntryDialogActivitySubcomponentBuilder) {
            initialize(categoryEntryDialogActivitySubcomponentBuilder);
        }

        private void initialize(CategoryEntryDialogActivitySubcomponentBuilder categoryEntryDialogActivitySubcomponentBuilder) {
            // Receives the same cached category DAO instance that CategoryActivity gets.
            this.categoryEntryDialogActivityMembersInjector = CategoryEntryDialogActivity_MembersInjector.create(DaggerDatastoreAppComponent.this.provideCategoryDaoProvider);
        }

        public void inject(CategoryEntryDialogActivity categoryEntryDialogActivity) {
            this.categoryEntryDialogActivityMembersInjector.injectMembers(categoryEntryDialogActivity);
        }
    }

    /**
     * Same seed-then-build contract; a null seed is rejected with a NullPointerException.
     */
    private final class SavedFacesActivitySubcomponentBuilder extends SavedFacesActivitySubcomponent.Builder {
        private SavedFacesActivity seedInstance;

        private SavedFacesActivitySubcomponentBuilder() {
        }

        public void seedInstance(SavedFacesActivity savedFacesActivity) {
            this.seedInstance = Preconditions.checkNotNull(savedFacesActivity);
        }

        public SavedFacesActivitySubcomponent build() {
            if (this.seedInstance != null) {
                return new SavedFacesActivitySubcomponentImpl(this);
            }
            // Reached when build is called before seedInstance.
            throw new IllegalStateException(SavedFacesActivity.class.getCanonicalName() + " must be set");
        }
    }

    private final class SavedFacesActivitySubcomponentImpl implements SavedFacesActivitySubcomponent {
        private MembersInjector<SavedFacesActivity> savedFacesActivityMembersInjector;

        private SavedFacesActivitySubcomponentImpl(SavedFacesActivitySubcomponentBuilder savedFacesActivitySubcomponentBuilder) {
            initialize(savedFacesActivitySubcomponentBuilder);
        }

        private void initialize(SavedFacesActivitySubcomponentBuilder savedFacesActivitySubcomponentBuilder) {
            // Receives the face DAO only, the same cached instance that CategoryActivity gets.
            this.savedFacesActivityMembersInjector = SavedFacesActivity_MembersInjector.create(DaggerDatastoreAppComponent.this.provideFaceDaoProvider);
        }

        public void inject(SavedFacesActivity savedFacesActivity) {
            this.savedFacesActivityMembersInjector.injectMembers(savedFacesActivity);
        }
    }

    /**
     * Same seed-then-build contract as the other activity builders.
     */
    private final class SocialPhotoProviderConfigActivitySubcomponentBuilder extends SocialPhotoProviderConfigActivitySubcomponent.Builder {
        private SocialPhotoProviderConfigActivity seedInstance;

        private SocialPhotoProviderConfigActivitySubcomponentBuilder() {
        }

        public void seedInstance(SocialPhotoProviderConfigActivity socialPhotoProviderConfigActivity) {
            this.seedInstance = Preconditions.checkNotNull(socialPhotoProviderConfigActivity);
        }

        public SocialPhotoProviderConfigActivitySubcomponent build() {
            if (this.seedInstance != null) {
                return new SocialPhotoProviderConfigActivitySubcomponentImpl(this);
            }
            throw new IllegalStateException(SocialPhotoProviderConfigActivity.class.getCanonicalName() + " must be set");
        }
    }

    /**
     * Injects only the two API clients; no DAO or database is touched, so this injection does not
     * open the database.
     */
    private final class SocialPhotoProviderConfigActivitySubcomponentImpl implements SocialPhotoProviderConfigActivitySubcomponent {
        private MembersInjector<SocialPhotoProviderConfigActivity> socialPhotoProviderConfigActivityMembersInjector;

        private SocialPhotoProviderConfigActivitySubcomponentImpl(SocialPhotoProviderConfigActivitySubcomponentBuilder socialPhotoProviderConfigActivitySubcomponentBuilder) {
            initialize(socialPhotoProviderConfigActivitySubcomponentBuilder);
        }

        private void initialize(SocialPhotoProviderConfigActivitySubcomponentBuilder socialPhotoProviderConfigActivitySubcomponentBuilder) {
            // Both social photo activities get the same cached Instagram and Facebook clients, one
            // instance per service.
            this.socialPhotoProviderConfigActivityMembersInjector = SocialPhotoProviderConfigActivity_MembersInjector.create(DaggerDatastoreAppComponent.this.provideInstagramApiProvider, DaggerDatastoreAppComponent.this.provideFacebookApiProvider);
        }

        public void inject(SocialPhotoProviderConfigActivity socialPhotoProviderConfigActivity) {
            this.socialPhotoProviderConfigActivityMembersInjector.injectMembers(socialPhotoProviderConfigActivity);
        }
    }

    private final class SocialPhotoResultsListActivitySubcomponentBuilder extends SocialPhotoResultsListActivitySubcomponent.Builder {
        private SocialPhotoResultsListActivity seedInstance;

        private SocialPhotoResultsListActivitySubcomponentBuilder() {
        }

        public void seedInstance(SocialPhotoResultsListActivity socialPhotoResultsListActivity) {
            this.seedInstance = Preconditions.checkNotNull(socialPhotoResultsListActivity);
        }

        public SocialPhotoResultsListActivitySubcomponent build() {
            if (this.seedInstance != null) {
                return new SocialPhotoResultsListActivitySubcomponentImpl(this);
            }
            // Thrown when build is called without a seeded activity.
            throw new IllegalStateException(SocialPhotoResultsListActivity.class.getCanonicalName() + " must be set");
        }
    }

    private final class SocialPhotoResultsListActivitySubcomponentImpl implements SocialPhotoResultsListActivitySubcomponent {
        private MembersInjector<SocialPhotoResultsListActivity> socialPhotoResultsListActivityMembersInjector;

        private SocialPhotoResultsListActivitySubcomponentImpl(SocialPhotoResultsListActivitySubcomponentBuilder socialPhotoResultsListActivitySubcomponentBuilder) {
            initialize(socialPhotoResultsListActivitySubcomponentBuilder);
        }

        private void initialize(SocialPhotoResultsListActivitySubcomponentBuilder socialPhotoResultsListActivitySubcomponentBuilder) {
            // Same two cached API clients as the config activity.
            this.socialPhotoResultsListActivityMembersInjector = SocialPhotoResultsListActivity_MembersInjector.create(DaggerDatastoreAppComponent.this.provideInstagramApiProvider, DaggerDatastoreAppComponent.this.provideFacebookApiProvider);
        }

        public void inject(SocialPhotoResultsListActivity socialPhotoResultsListActivity) {
            this.socialPhotoResultsListActivityMembersInjector.injectMembers(socialPhotoResultsListActivity);
        }
    }

    /**
     * Collects construction inputs: the application is required and the module is optional.
     */
    private static final class Builder implements DatastoreAppComponent.Builder {
        private Application application;
        private DatastoreAppModule datastoreAppModule;

        private Builder() {
        }

        public Builder application(Application application) {
            // Rejects null immediately with a NullPointerException instead of deferring the
            // failure to build.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        public DatastoreAppComponent build() {
            // This builder has no setter for the module, so build always supplies a default
            // DatastoreAppModule here.
            if (this.datastoreAppModule == null) {
                this.datastoreAppModule = new DatastoreAppModule();
            }
            // Checked after the module is defaulted. Calling build without application() throws
            // IllegalStateException naming android.app.Application.
            if (this.application != null) {
                return new DaggerDatastoreAppComponent(this);
            }
            throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
        }
    }
}
