package com.solrerio.wearables.common.api.instagram;

import c.b.c_2;
import c.b.e;
import c.b.f;
import c.b.o;
import c.b.t;
import c.b_2;

import com.solrerio.wearables.common.api.instagram.model.InstagramEnvelope;
import com.solrerio.wearables.common.api.model.AccessToken;

/**
 * Token exchange here also sends grant_type, unlike FacebookApi.getToken.
 */
public interface InstagramApi {
    @e
    @o(a = "oauth/access_token")
    b_2<AccessToken> getToken(@c_2(a = "client_id") String clientId,
                                 @c_2(a = "client_secret") String clientSecret,
                                 @c_2(a = "redirect_uri") String redurectUri,
                                 @c_2(a = "code")String authorizationCode,
                                 @c_2(a = "grant_type")String grantType);

    @f(a = "v1/users/self/media/recent/")
    b_2<InstagramEnvelope> getRecentImages(@t(a = "access_token") String accessToken, @t(a = "max_id") String maxId);
}
