/*
 * Runs sign-in and photo choice for one complication, keeping state in two places. One is the
 * complicationId field. The other is the social_photo preferences, which hold each token under the
 * service name plus TOKEN_KEY and the chosen photo's standard URL under the complication id as
 * text. onCreate and onNewIntent both read the id and then hand the intent to onRedirect, so a
 * code arriving by either route is exchanged the same way. The service name travels as the
 * redirect host.
 */
package com.solrerio.wearables.common.complication.provider.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ProviderUpdateRequester;
import android.view.View;
import android.widget.TextView;

import com.solrerio.wearables.R;
import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;
import com.solrerio.wearables.common.api.model.AccessToken;
import com.solrerio.wearables.common.api.model.PhotoUrls;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Settings of the social photo complication (SocialPhotoProviderService), opened by Wear OS for a
 * complication id. A button opens the service's sign-in page; the page sends the user back to this
 * screen (singleTop) at REDIRECT_URI + service with an authorization code, which this screen
 * exchanges for an access token through the service's api and stores. It then opens the photo
 * list, keeps the chosen photo's URL for the complication, asks the provider to update, and hands
 * the chosen photo's PhotoUrls back as its own result.
 */
public class SocialPhotoProviderConfigActivity extends Activity {
    public static final String INSTAGRAM = "instagram";
    public static final String FACEBOOK = "facebook";
    /**
     * Scheme-only base. signIn appends the service name, which the redirect then carries as its
     * host: REDIRECT_URI + "facebook" has host facebook.
     */
    public static final String REDIRECT_URI = "solrerio-social://";
    static final String PREFERENCES = "social_photo";
    /**
     * Appended to the service name, e.g. the Instagram token is stored under instagram_token.
     */
    static final String TOKEN_KEY = "_token";
    private static final String INSTAGRAM_SIGN_IN = "https://api.instagram.com/oauth/authorize/";
    private static final String FACEBOOK_SIGN_IN = "https://www.facebook.com/v3.1/dialog/oauth";
    private static final int PICK_PHOTO_REQUEST = 1;

    @Inject
    InstagramApi instagramApi;
    @Inject
    FacebookApi facebookApi;

    private TextView status;
    /**
     * -1 until an intent supplies the complication id extra.
     */
    private int complicationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_photo_config);
        status = findViewById(R.id.social_photo_status);
        findViewById(R.id.social_photo_instagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn(INSTAGRAM);
            }
        });
        findViewById(R.id.social_photo_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn(FACEBOOK);
            }
        });
        // Read before onRedirect so that a later pick is stored under this id.
        complicationId = getIntent().getIntExtra(ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_ID, -1);
        onRedirect(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The current id is the default, so an intent without the extra, such as a redirect, keeps
        // the id already held.
        complicationId = intent.getIntExtra(ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_ID, complicationId);
        onRedirect(intent);
    }

    private void onRedirect(Intent intent) {
        Uri redirect = intent.getData();
        // Intents with no data, or with no code query parameter, are ignored.
        String code = redirect == null ? null : redirect.getQueryParameter("code");
        if (code != null) {
            // The host names the service: a redirect to REDIRECT_URI + "instagram" carrying a code
            // gives instagram.
            exchangeCode(redirect.getHost(), code);
        }
    }

    private void signIn(String service) {
        // Any service name other than INSTAGRAM selects the Facebook page and client id. The
        // redirect address repeats the service name so the answer can be matched back.
        Uri page = Uri.parse(INSTAGRAM.equals(service) ? INSTAGRAM_SIGN_IN : FACEBOOK_SIGN_IN).buildUpon()
                .appendQueryParameter("client_id", getString(INSTAGRAM.equals(service) ? R.string.social_instagram_client_id : R.string.social_facebook_client_id))
                .appendQueryParameter("redirect_uri", REDIRECT_URI + service)
                .appendQueryParameter("response_type", "code")
                .build();
        // With no app able to view the page, the status line says so instead of the activity
        // crashing.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, page));
        } catch (ActivityNotFoundException e) {
            status.setText(R.string.social_photo_no_browser);
        }
    }

    private void exchangeCode(final String service, String code) {
        status.setText(R.string.social_photo_signing_in);
        // Any service other than INSTAGRAM goes to facebookApi, whose getToken takes no grant
        // type.
        Call<AccessToken> call = INSTAGRAM.equals(service)
                ? instagramApi.getToken(getString(R.string.social_instagram_client_id), getString(R.string.social_instagram_client_secret),
                        REDIRECT_URI + service, code, "authorization_code")
                : facebookApi.getToken(getString(R.string.social_facebook_client_id), getString(R.string.social_facebook_client_secret),
                        REDIRECT_URI + service, code);
        // Retrofit answers on the main thread only on Android's own VM, so the answers are handed
        // to it here.
        call.enqueue(new Callback<AccessToken>() {
            @Override
            public void onResponse(Call<AccessToken> call, final Response<AccessToken> response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Retrofit gives a null body for a non-2xx answer, so both that and a body
                        // without a token show the HTTP status code.
                        AccessToken token = response.body();
                        if (token == null || token.getAccessToken() == null) {
                            status.setText(getString(R.string.social_photo_error, "HTTP " + response.code()));
                            return;
                        }
                        // Keyed per service, so signing in to one service keeps the other's token.
                        getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putString(service + TOKEN_KEY, token.getAccessToken()).apply();
                        // EXTRA_SERVICE tells the list screen which service's photos to load.
                        startActivityForResult(new Intent(SocialPhotoProviderConfigActivity.this, SocialPhotoResultsListActivity.class)
                                .putExtra(SocialPhotoResultsListActivity.EXTRA_SERVICE, service), PICK_PHOTO_REQUEST);
                    }
                });
            }

            @Override
            public void onFailure(Call<AccessToken> call, final Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Network and conversion failures end here; the screen stays open so the
                        // user can try again.
                        status.setText(getString(R.string.social_photo_error, t.getMessage()));
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves this screen open with no result set.
        if (requestCode == PICK_PHOTO_REQUEST && resultCode == RESULT_OK) {
            PhotoUrls photo = data.getParcelableExtra(SocialPhotoResultsListActivity.EXTRA_PHOTO_URLS);
            // Stored under the id as text: complication 7 keeps its URL under "7".
            getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putString(String.valueOf(complicationId), photo.getStandardURL()).apply();
            // Asks the system to refresh every complication served by SocialPhotoProviderService,
            // so the new URL is used without waiting for a scheduled update.
            new ProviderUpdateRequester(this, new ComponentName(this, SocialPhotoProviderService.class)).requestUpdateAll();
            // The picker's intent is passed on unchanged, so the caller receives the same
            // EXTRA_PHOTO_URLS extra.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
