/*
 * Retrofit declarations of the Facebook calls: trading an OAuth authorization code for an
 * AccessToken, paging through the user's uploaded photos, posting a photo by URL with a caption,
 * and fetching one photo's images. Retrofit builds each request from the annotations, and nothing
 * is sent until the returned Call is executed or enqueued.
 */
package com.solrerio.wearables.common.api.facebook;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.Call;

import com.solrerio.wearables.common.api.facebook.model.FacebookEnvelope;
import com.solrerio.wearables.common.api.facebook.model.FacebookPhoto;
import com.solrerio.wearables.common.api.instagram.model.InstagramEnvelope;
import com.solrerio.wearables.common.api.model.AccessToken;

public interface FacebookApi {
    /**
     * The fields go in a form-encoded POST body, so the client secret and code are not placed in
     * the URL.
     */
    @FormUrlEncoded
    @POST("oauth/access_token")
    Call<AccessToken> getToken(@Field("client_id") String clientId,
                              @Field("client_secret") String clientSecret,
                              @Field("redirect_uri") String redirectUri,
                              @Field("code") String authorizationCode);

    /**
     * Pass null for nextCursor on the first page, because Retrofit leaves out a null query
     * parameter. Later pages take FacebookPagination.getAfter() from the previous envelope.
     */
    @GET("me/photos/uploaded?fields=images")
    Call<FacebookEnvelope> getPhotos(@Query("access_token") String accessToken,
                                    @Query("after") String nextCursor);

    @FormUrlEncoded
    @POST("/me/photos")
    Call<FacebookPhoto> postPhoto(@Field("url") String photoUrl,
                                 @Field("caption") String caption,
                                 @Field("access_token") String accessToken);

    @GET("{photo_id}/images")
    Call<InstagramEnvelope> getPhotoImages(@Path("photo_id") String photoId, @Query("access_token") String accessToken);
}
