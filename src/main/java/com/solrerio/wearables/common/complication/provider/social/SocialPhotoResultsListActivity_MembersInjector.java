/*
 * Fills the two API fields of a SocialPhotoResultsListActivity. injectMembers takes one value from
 * each Dagger provider and hands it to the static setter for that field. The setters write the
 * activity's package-visible fields directly, which is why those fields can't be private.
 */
package com.solrerio.wearables.common.complication.provider.social;

import dagger.MembersInjector;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;

import javax.inject.Provider;

public final class SocialPhotoResultsListActivity_MembersInjector implements MembersInjector<SocialPhotoResultsListActivity> {
    /**
     * Asked on every injectMembers call, so whether activities share one API instance depends on
     * how the provider is bound.
     */
    private final Provider<InstagramApi> instagramApiProvider;
    private final Provider<FacebookApi> facebookApiProvider;

    public SocialPhotoResultsListActivity_MembersInjector(Provider<InstagramApi> instagramApiProvider, Provider<FacebookApi> facebookApiProvider) {
        this.instagramApiProvider = instagramApiProvider;
        this.facebookApiProvider = facebookApiProvider;
    }

    public static MembersInjector<SocialPhotoResultsListActivity> create(Provider<InstagramApi> instagramApiProvider, Provider<FacebookApi> facebookApiProvider) {
        return new SocialPhotoResultsListActivity_MembersInjector(instagramApiProvider, facebookApiProvider);
    }

    @Override
    public void injectMembers(SocialPhotoResultsListActivity instance) {
        // The two setters are independent, so their order carries no meaning.
        injectInstagramApi(instance, this.instagramApiProvider.get());
        injectFacebookApi(instance, this.facebookApiProvider.get());
    }

    public static void injectInstagramApi(SocialPhotoResultsListActivity instance, InstagramApi instagramApi) {
        // Overwrites any earlier value in the field without checking it.
        instance.instagramApi = instagramApi;
    }

    public static void injectFacebookApi(SocialPhotoResultsListActivity instance, FacebookApi facebookApi) {
        instance.facebookApi = facebookApi;
    }
}
