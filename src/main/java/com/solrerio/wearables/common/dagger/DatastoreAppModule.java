/*
 * Supplies the objects the component caches: a Room database with its two DAOs, and Retrofit
 * clients for the Instagram and Facebook APIs. Both clients are built on one shared OkHttp client
 * and Gson converter. The component reaches each method through a small factory wrapped in
 * DoubleCheck, so within that component each method runs at most once.
 */
package com.solrerio.wearables.common.dagger;

import android.app.Application;
import android.arch.persistence.room.Room;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;
import com.solrerio.wearables.datastore.room.AppDatabase;
import com.solrerio.wearables.datastore.room.dao.CategoryDao;
import com.solrerio.wearables.datastore.room.dao.FaceDao;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

public class DatastoreAppModule {

    /**
     * Opens the database file named "app" and applies migration 1 to 2. For any other version
     * change without a migration path, fallbackToDestructiveMigration drops and recreates the
     * tables, losing stored rows.
     */
    AppDatabase provideDatabase(Application app) {
        return Room.databaseBuilder(app, AppDatabase.class, "app")
                .addMigrations(AppDatabase.MIGRATION_1_2)
                .fallbackToDestructiveMigration()
                .build();
    }

    FaceDao provideFaceDao(AppDatabase appDatabase) {
        return appDatabase.faceDao();
    }

    CategoryDao provideCategoryDao(AppDatabase appDatabase) {
        return appDatabase.categoryDao();
    }

    /**
     * Uses default OkHttp settings; no timeouts or interceptors are added.
     */
    OkHttpClient provideHttpClient() {
        return new OkHttpClient.Builder()
                .build();
    }

    GsonConverterFactory provideConverterFactory() {
        Gson gson;
        gson = new Gson();

        return GsonConverterFactory.create(gson);
    }

    InstagramApi provideInstagramApi(OkHttpClient okHttpClient, GsonConverterFactory converterFactory) {
        // The base URL can be replaced through the datastore.instagram.url system property;
        // otherwise the built-in default is used.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("datastore.instagram.url", "https://api.instagram.com/"))
                .addConverterFactory(converterFactory)
                .client(okHttpClient)
                .build()
                .create(InstagramApi.class);
    }

    FacebookApi provideFacebookApi(OkHttpClient okHttpClient, GsonConverterFactory converterFactory) {
        // The datastore.facebook.url system property overrides the default, which includes a
        // versioned path. Retrofit's baseUrl throws IllegalArgumentException when a URL with a
        // path does not end in '/', so an override must keep the trailing slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("datastore.facebook.url", "https://graph.facebook.com/v3.1/"))
                .addConverterFactory(converterFactory)
                .client(okHttpClient)
                .build()
                .create(FacebookApi.class);
    }
}
