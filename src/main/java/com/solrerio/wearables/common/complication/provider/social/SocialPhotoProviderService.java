/*
 * Answers large-image complication update requests with a photo downloaded from a URL stored per
 * complication. The URL is looked up in the shared preferences file named by
 * SocialPhotoProviderConfigActivity. The download and decoding run on a pool thread, and the
 * update is sent from there after onComplicationUpdate has returned. A failed download or an
 * undecodable image is only logged, so no update is sent and the complication keeps what it showed
 * before.
 */
package com.solrerio.wearables.common.complication.provider.social;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Social photo provider for the {@link ComplicationData#TYPE_LARGE_IMAGE} type: the photo that
 * SocialPhotoProviderConfigActivity kept for the complication, fetched from its URL. A complication
 * with no photo kept gets TYPE_EMPTY.
 */
public class SocialPhotoProviderService extends ComplicationProviderService {
    private static final String TAG = "SocialPhotoProvider";

    @Override
    public void onComplicationUpdate(final int complicationId, int dataType, final ComplicationManager complicationManager) {
        // Any other type gets no update at all, not even an empty one.
        if (dataType != ComplicationData.TYPE_LARGE_IMAGE) {
            Log.w(TAG, "Unexpected complication type " + dataType);
            return;
        }
        // The key is the complication id as a decimal string, so complication 7 reads key "7";
        // whatever stores the URL must use the same form.
        final String url = getSharedPreferences(SocialPhotoProviderConfigActivity.PREFERENCES, MODE_PRIVATE)
                .getString(String.valueOf(complicationId), null);
        if (url == null) {
            complicationManager.updateComplicationData(complicationId,
                    new ComplicationData.Builder(ComplicationData.TYPE_EMPTY).build());
            return;
        }
        // The photo is fetched off the main thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream whether decoding succeeds or throws.
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap photo = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for bytes it can't read as an image, and then
                    // nothing is sent.
                    if (photo == null) {
                        Log.w(TAG, "Photo not decoded: " + url);
                        return;
                    }
                    complicationManager.updateComplicationData(complicationId,
                            new ComplicationData.Builder(ComplicationData.TYPE_LARGE_IMAGE)
                                    .setLargeImage(Icon.createWithBitmap(photo))
                                    .build());
                } catch (IOException e) {
                    // MalformedURLException is an IOException, so a badly formed stored URL ends
                    // here too, with only a log line.
                    Log.w(TAG, "Photo not fetched: " + e);
                }
            }
        });
    }
}
