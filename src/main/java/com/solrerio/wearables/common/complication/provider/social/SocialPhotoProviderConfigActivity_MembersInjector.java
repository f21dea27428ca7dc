/*
 * Fills the two API fields of a SocialPhotoProviderConfigActivity from Dagger providers.
 * injectMembers asks each provider for one value and passes it to the matching static setter,
 * which writes the activity's field directly. The static setters can also be called on their own
 * by a caller that already holds the values.
 */
package com.solrerio.wearables.common.complication.provider.social;

import dagger.MembersInjector;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;

import javax.inject.Provider;

public final class SocialPhotoProviderConfigActivity_MembersInjector implements MembersInjector<SocialPhotoProviderConfigActivity> {
    /**
     * Each provider is asked once per injectMembers call, so every injected activity gets whatever
     * that provider hands out at that moment.
     */
    private final Provider<InstagramApi> instagramApiProvider;
    private final Provider<FacebookApi> facebookApiProvider;

    public SocialPhotoProviderConfigActivity_MembersInjector(Provider<InstagramApi> instagramApiProvider, Provider<FacebookApi> facebookApiProvider) {
        this.instagramApiProvider = instagramApiProvider;
        this.facebookApiProvider = facebookApiProvider;
    }

    public static MembersInjector<SocialPhotoProviderConfigActivity> create(Provider<InstagramApi> instagramApiProvider, Provider<FacebookApi> facebookApiProvider) {
        return new SocialPhotoProviderConfigActivity_MembersInjector(instagramApiProvider, facebookApiProvider);
    }

    @Override
    public void injectMembers(SocialPhotoProviderConfigActivity instance) {
        // Neither setter reads the other field, so the Instagram-then-Facebook order carries no
        // dependency.
        injectInstagramApi(instance, this.instagramApiProvider.get());
        injectFacebookApi(instance, this.facebookApiProvider.get());
    }

    public static void injectInstagramApi(SocialPhotoProviderConfigActivity instance, InstagramApi instagramApi) {
        // The field is written directly, so it must stay visible to this package; making it
        // private would break this line.
        instance.instagramApi = instagramApi;
    }

    public static void injectFacebookApi(SocialPhotoProviderConfigActivity instance, FacebookApi facebookApi) {
        instance.facebookApi = facebookApi;
    }
}
