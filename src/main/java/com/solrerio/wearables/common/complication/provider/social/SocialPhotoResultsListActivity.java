/*
 * Lets the user page through their photos from one service and pick one. onCreate reads the
 * service from the intent and its token from shared preferences, then loadPage calls the matching
 * Retrofit API with the token and a cursor. showAnswer wraps the reply so that, on the UI thread,
 * showPage appends the photos and keeps the next cursor, or an error text goes into the empty
 * view. Thumbnails download on a pool and land in a URL-keyed map that the adapter reads when it
 * draws rows. The footer row stays attached only while a next cursor exists, and a tap on it loads
 * that cursor.
 */
package com.solrerio.wearables.common.complication.provider.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrerio.wearables.R;
import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.facebook.model.FacebookEnvelope;
import com.solrerio.wearables.common.api.instagram.InstagramApi;
import com.solrerio.wearables.common.api.instagram.model.InstagramEnvelope;
import com.solrerio.wearables.common.api.model.Meta;
import com.solrerio.wearables.common.api.model.PhotoUrls;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's photos from the service named by "Social Service", a page at a time with the
 * stored token. A tap on a photo returns its PhotoUrls in "Photo Urls"; the last row loads the
 * next page while there is one.
 */
public class SocialPhotoResultsListActivity extends Activity {
    public static final String EXTRA_SERVICE = "Social Service";
    public static final String EXTRA_PHOTO_URLS = "Photo Urls";

    /**
     * Set by AndroidInjection.inject in onCreate and null before that; loadPage relies on both.
     */
    @Inject
    InstagramApi instagramApi;
    @Inject
    FacebookApi facebookApi;

    /**
     * Any value other than INSTAGRAM makes loadPage use the Facebook API.
     */
    private String service;
    /**
     * Null when no token is stored for this service; then no page is ever requested.
     */
    private String token;
    /**
     * Cursor of the page after the last one shown, or null when there is none; read when the
     * footer is tapped.
     */
    private String nextPage;
    private ListView list;
    private TextView empty;
    private TextView more;
    private ArrayAdapter<PhotoUrls> adapter;
    /**
     * Read and written only on the UI thread, so the map needs no locking.
     */
    private final Map<String, Bitmap> thumbnails = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datastore_list);
        ((TextView) findViewById(R.id.datastore_title)).setText(R.string.social_photo_results_title);
        service = getIntent().getStringExtra(EXTRA_SERVICE);
        // The key is the service name followed by TOKEN_KEY, so each service keeps its own token.
        token = getSharedPreferences(SocialPhotoProviderConfigActivity.PREFERENCES, MODE_PRIVATE)
                .getString(service + SocialPhotoProviderConfigActivity.TOKEN_KEY, null);

        list = findViewById(R.id.datastore_list);
        empty = findViewById(R.id.datastore_empty);
        // The empty view doubles as the status line: loading, error, no photos, or not signed in.
        list.setEmptyView(empty);
        // Inflated with the list as parent only for layout params and left unattached; showPage
        // adds or removes it.
        more = (TextView) getLayoutInflater().inflate(R.layout.datastore_list_item, list, false);
        more.setText(R.string.social_photo_more);
        adapter = new ArrayAdapter<PhotoUrls>(this, R.layout.social_photo_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every row is an ImageView from social_photo_item, reused when the list passes
                // one back.
                ImageView view = (ImageView) (convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.social_photo_item, parent, false));
                // Until a thumbnail's download lands, the map returns null, which also clears the
                // old picture from a reused row.
                view.setImageBitmap(thumbnails.get(getItem(position).getThumbnailURL()));
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Photos fill positions 0 to getCount minus 1 and the footer sits just past them,
                // so with 20 photos a tap at position 20 loads more.
                if (position < adapter.getCount()) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_PHOTO_URLS, adapter.getItem(position)));
                    finish();
                } else {
                    // The footer is attached only while nextPage is non-null, so this always
                    // passes a real cursor.
                    loadPage(nextPage);
                }
            }
        });

        // Without a token nothing is fetched, and the list stays empty under the not-signed-in
        // text.
        if (token == null) {
            empty.setText(R.string.social_photo_not_signed_in);
        } else {
            loadPage(null);
        }
    }

    /**
     * page is the service's cursor from the page before, or null for the first page.
     */
    private void loadPage(String page) {
        // Stays up while the request runs, until showPage or an error text replaces it.
        empty.setText(R.string.social_photo_loading);
        // Retrofit answers on the main thread only on Android's own VM, so the answers are handed
        // to it here.
        if (SocialPhotoProviderConfigActivity.INSTAGRAM.equals(service)) {
            // The Instagram cursor is the pagination block's next max id, or null when no
            // pagination block came back.
            instagramApi.getRecentImages(token, page).enqueue(showAnswer(new Function<InstagramEnvelope, List<PhotoUrls>>() {
                @Override
                public List<PhotoUrls> apply(InstagramEnvelope envelope) {
                    return envelope.toPhotoUrls();
                }
            }, new Function<InstagramEnvelope, String>() {
                @Override
                public String apply(InstagramEnvelope envelope) {
                    return envelope.getPagination() == null ? null : envelope.getPagination().getNextMaxId();
                }
            }));
        } else {
            // The Facebook cursor is the paging block's after value.
            facebookApi.getPhotos(token, page).enqueue(showAnswer(new Function<FacebookEnvelope, List<PhotoUrls>>() {
                @Override
                public List<PhotoUrls> apply(FacebookEnvelope envelope) {
                    return envelope.toPhotoUrlsList();
                }
            }, new Function<FacebookEnvelope, String>() {
                @Override
                public String apply(FacebookEnvelope envelope) {
                    return envelope.getPaging().getAfter();
                }
            }));
        }
    }

    /**
     * Shows a service's answer: its page of photos and the cursor of the next page, or the error.
     */
    private <T> Callback<T> showAnswer(final Function<T, List<PhotoUrls>> photos, final Function<T, String> next) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                // Retrofit gives a null body for a non-2xx reply, so that case goes to showError.
                final T envelope = response.body();
                // Both branches touch views, so they are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (envelope == null) {
                            showError(response);
                        } else {
                            showPage(photos.apply(envelope), next.apply(envelope));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reached when no reply could be read at all, for example on a network
                        // error.
                        empty.setText(getString(R.string.social_photo_error, t.getMessage()));
                    }
                });
            }
        };
    }

    private void showPage(List<PhotoUrls> photos, String next) {
        // Stored before the footer is updated, so a footer tap always uses this page's cursor.
        nextPage = next;
        // addAll appends, so pages pile up in order and duplicates are not filtered out.
        adapter.addAll(photos);
        empty.setText(R.string.social_photo_none);
        // On the last page the footer comes off; otherwise the count check adds it only once, even
        // across later pages.
        if (next == null) {
            list.removeFooterView(more);
        } else if (list.getFooterViewsCount() == 0) {
            list.addFooterView(more);
        }
        // One download per thumbnail on the pool, so results arrive in any order.
        for (PhotoUrls photo : photos) {
            final String url = photo.getThumbnailURL();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(url).openStream()) {
                        final Bitmap thumbnail = BitmapFactory.decodeStream(in);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null bitmap from an undecodable image is stored as well, and
                                // that row stays blank.
                                thumbnails.put(url, thumbnail);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {
                        // The row stays blank.
                    }
                }
            });
        }
    }

    /**
     * An error answer's "meta" block tells what went wrong where the service sends one.
     */
    private void showError(Response<?> response) {
        // Fallback text, for example "HTTP 400" when the error body carries no usable meta block.
        String message = "HTTP " + response.code();
        try {
            // Error bodies of both services are read as InstagramEnvelope, and only the meta block
            // is used. Text that isn't JSON makes Gson throw a RuntimeException, which is caught
            // below.
            Meta meta = new Gson().fromJson(response.errorBody().charStream(), InstagramEnvelope.class).getMeta();
            if (meta != null && meta.getErrorMessage() != null) {
                message = meta.getErrorMessage();
            }
        } catch (RuntimeException e) {
            // Not the service's JSON: the status code says it.
        }
        empty.setText(getString(R.string.social_photo_error, message));
    }
}
