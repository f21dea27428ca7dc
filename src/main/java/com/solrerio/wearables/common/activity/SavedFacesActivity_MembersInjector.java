/*
 * Sets SavedFacesActivity's faceDao field from a provider. The constructor and create() only store
 * the provider; the value is fetched when injectMembers runs. injectFaceDao assigns the
 * package-private field directly.
 */
package com.solrerio.wearables.common.activity;

import dagger.MembersInjector;

import com.solrerio.wearables.datastore.room.dao.FaceDao;

import javax.inject.Provider;

public final class SavedFacesActivity_MembersInjector implements MembersInjector<SavedFacesActivity> {
    private final Provider<FaceDao> faceDaoProvider;

    public SavedFacesActivity_MembersInjector(Provider<FaceDao> faceDaoProvider) {
        this.faceDaoProvider = faceDaoProvider;
    }

    public static MembersInjector<SavedFacesActivity> create(Provider<FaceDao> faceDaoProvider) {
        return new SavedFacesActivity_MembersInjector(faceDaoProvider);
    }

    @Override
    public void injectMembers(SavedFacesActivity instance) {
        // One provider lookup per injected activity.
        injectFaceDao(instance, this.faceDaoProvider.get());
    }

    public static void injectFaceDao(SavedFacesActivity instance, FaceDao faceDao) {
        instance.faceDao = faceDao;
    }
}
