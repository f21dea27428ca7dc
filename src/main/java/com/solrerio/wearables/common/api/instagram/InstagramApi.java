/*
 * Retrofit declarations for the Instagram token exchange, which sends a grant type along with the
 * code, and for the user's recent media, paged by max_id.
 */
package com.solrerio.wearables.common.api.instagram;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

import com.solrerio.wearables.common.api.instagram.model.InstagramEnvelope;
import com.solrerio.wearables.common.api.model.AccessToken;

public interface InstagramApi {
    @FormUrlEncoded
    @POST("oauth/access_token")
    Call<AccessToken> getToken(@Field("client_id") String clientId,
                                 @Field("client_secret") String clientSecret,
                                 @Field("redirect_uri") String redurectUri,
                                 @Field("code")String authorizationCode,
                                 @Field("grant_type")String grantType);

    /**
     * Pass the previous page's InstagramPagination.getNextMaxId() to continue the listing.
     * Retrofit leaves a null maxId out of the URL.
     */
    @GET("v1/users/self/media/recent/")
    Call<InstagramEnvelope> getRecentImages(@Query("access_token") String accessToken, @Query("max_id") String maxId);
}
