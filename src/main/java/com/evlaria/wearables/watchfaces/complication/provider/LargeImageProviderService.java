/*
 * Supplies a large-image complication whose picture is chosen per slot by
 * LargeImageProviderConfigActivity. Each update request goes to update, which reads the slot's
 * saved index from the shared preferences file. It maps that index to one of six full-size
 * drawables and pushes the result through the ComplicationManager. Activation and deactivation do
 * nothing, so the only state is the preferences entry the config activity writes.
 */
package com.evlaria.wearables.watchfaces.complication.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;
import android.util.Log;

import com.evlaria.wearables.watchfaces.R;

/** Large image provider for the {@link ComplicationData#TYPE_LARGE_IMAGE} type. */
public class LargeImageProviderService extends ComplicationProviderService {

  private static final String TAG = "MSActivityProvider";

  /**
   * The shared preference name that contains the image ID for the currently selected image.
   */
  protected static final String SHARED_PREFS = "large_image_prefs";

  /**
   * These values equal the picker positions in the config activity's thumbnail array, so
   * reordering either side changes which image a saved slot shows.
   */
  private final int IMAGE_DEW = 0;
  private final int IMAGE_GO_FORTH = 1;
  private final int IMAGE_MOVE_IT_FLIP = 2;
  private final int IMAGE_MOVE_IT_SPLASH = 3;
  private final int IMAGE_POP = 4;
  private final int IMAGE_SOLO = 5;

  public LargeImageProviderService() {
  }

  @Override
  public void onComplicationActivated(
      int complicationId, int dataType, ComplicationManager complicationManager) {
  }

  @Override
  public void onComplicationUpdate(int complicationId, int dataType,
      ComplicationManager complicationManager) {
    update(complicationId, dataType, complicationManager);
  }

  @Override
  public void onComplicationDeactivated(int complicationId) {

  }

  private void update(int complicationId,
      int dataType, ComplicationManager complicationManager) {
    // Stays null for any type other than large image, and then nothing is sent.
    ComplicationData complicationData = null;

    if (dataType == ComplicationData.TYPE_LARGE_IMAGE) {
      SharedPreferences sharedPreferences =
          getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
      // Values are keyed by the complication ID string and hold a picker position, not a resource
      // ID; pop (4) is used when the slot has no saved choice.
      int iconId = sharedPreferences.getInt(String.valueOf(complicationId), IMAGE_POP);
      Icon imageIcon = null;

      // A stored value outside 0 to 5 matches no case, so imageIcon stays null going into the
      // builder.
      switch (iconId) {
        case IMAGE_DEW:
          imageIcon = Icon.createWithResource(getApplicationContext()
              ,R.drawable.frame_dew);
          break;
        case IMAGE_GO_FORTH:
          imageIcon = Icon.createWithResource(getApplicationContext()
              ,R.drawable.frame_go_forth);
          break;
        case IMAGE_MOVE_IT_FLIP:
          imageIcon = Icon.createWithResource(getApplicationContext()
              ,R.drawable.frame_move_it_flip);
          break;
        case IMAGE_MOVE_IT_SPLASH:
          imageIcon = Icon.createWithResource(getApplicationContext()
              ,R.drawable.frame_move_it_splash);
          break;
          //default is pop
        case IMAGE_POP:
          imageIcon = Icon.createWithResource(getApplicationContext()
              ,R.drawable.frame_pop);
          break;
        case IMAGE_SOLO:
          imageIcon = Icon.createWithResource(getApplicationContext()
              ,R.drawable.frame_solo);
          break;
      }

      complicationData = new ComplicationData.Builder(ComplicationData.TYPE_LARGE_IMAGE)
          .setLargeImage(imageIcon).
          build();

    } else {
      // Other types are only logged, and only when WARN logging is enabled for this tag.
      if (Log.isLoggable(TAG, Log.WARN)) {
        Log.w(TAG, "Unexpected complication type " + dataType);
      }
    }

    if (complicationData != null) {
      complicationManager.updateComplicationData(complicationId, complicationData);
    }
  }
}
