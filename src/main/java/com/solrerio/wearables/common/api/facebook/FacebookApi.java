package com.solrerio.wearables.common.api.facebook;

import c.b.c_2;
import c.b.e;
import c.b.f;
import c.b.o;
import c.b.s;
import c.b.t;
import c.b_2;

import com.solrerio.wearables.common.api.facebook.model.FacebookEnvelope;
import com.solrerio.wearables.common.api.facebook.model.FacebookPhoto;
import com.solrerio.wearables.common.api.instagram.model.InstagramEnvelope;
import com.solrerio.wearables.common.api.model.AccessToken;

/**
 * Paths are relative except postPhoto's, which begins with "/me/photos".
 */
public interface FacebookApi {
    @e
    @o(a = "oauth/access_token")
    b_2<AccessToken> getToken(@c_2(a = "client_id") String clientId,
                              @c_2(a = "client_secret") String clientSecret,
                              @c_2(a = "redirect_uri") String redirectUri,
                              @c_2(a = "code") String authorizationCode);

    /**
     * The fields=images selector is part of the path, so each data entry carries an images list
     * that FacebookData.toPhotoUrls scans.
     */
    @f(a = "me/photos/uploaded?fields=images")
    b_2<FacebookEnvelope> getPhotos(@t(a = "access_token") String accessToken,
                                    @t(a = "after") String nextCursor);

    @e
    @o(a = "/me/photos")
    b_2<FacebookPhoto> postPhoto(@c_2(a = "url") String photoUrl,
                                 @c_2(a = "caption") String caption,
                                 @c_2(a = "access_token") String accessToken);

    @f(a = "{photo_id}/images")
    b_2<InstagramEnvelope> getPhotoImages(@s(a = "photo_id") String photoId, @t(a = "access_token") String accessToken);
}
