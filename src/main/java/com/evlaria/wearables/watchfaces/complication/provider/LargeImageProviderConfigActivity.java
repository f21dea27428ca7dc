/*
 * Lets the user pick one of six thumbnail images for a large-image complication slot. It stores
 * the chosen position under that slot's ID in the preferences file that LargeImageProviderService
 * reads. onCreate and onNewIntent both read the complication ID from the launching intent and pass
 * the saved position, or 4 by default, to setCurrentItem. setOption writes the new position, asks
 * the provider to refresh its slots and sets RESULT_OK. Only the index is stored, so the thumbnail
 * order must match the service's IMAGE_ constants.
 */
package com.evlaria.wearables.watchfaces.complication.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationProviderService;
import android.support.wearable.complications.ProviderUpdateRequester;

import com.solrerio.common.ui.activity.StylePickerActivity;
import com.evlaria.wearables.watchfaces.R;

public class LargeImageProviderConfigActivity extends StylePickerActivity {
  private static final String TAG = "LargeImageProviderConfigActivity";

  /**
   * Array order defines the stored index: position 0 is dew and 5 is solo, the same as the
   * service's constants 0 to 5.
   */
  final private int[] ICON_RES_IDS = {R.drawable.frame_dew_thumb,
      R.drawable.frame_go_forth_thumb,R.drawable.frame_move_it_flip_thumb,R.drawable.frame_move_it_splash_thumb,
      R.drawable.frame_pop_thumb, R.drawable.frame_solo_thumb};
  /**
   * Position 4 is the pop thumbnail, which is also the image the service falls back to when
   * nothing is stored.
   */
  final private int DEFAULT_IMAGE_POSITION = 4;


  private int complicationId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    iconResIds = ICON_RES_IDS;

    // Retrieves complication ID from the intent.
    complicationId = getIntent().getExtras().getInt(
        ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_ID);

    // Retrieves the previously selected image.
    SharedPreferences sharedPreferences = getSharedPreferences(
        LargeImageProviderService.SHARED_PREFS, Context.MODE_PRIVATE);
    // The key is the complication ID as a decimal string, so ID 7 reads key "7"; a slot that was
    // never configured gets 4.
    int initialImagePosition = sharedPreferences.getInt(
        String.valueOf(complicationId), DEFAULT_IMAGE_POSITION);
    setCurrentItem(initialImagePosition);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Read again because a new intent can carry a different complication ID; without it, a choice
    // would be saved under the previous slot's key.
    complicationId = intent.getExtras().getInt(
        ComplicationProviderService.EXTRA_CONFIG_COMPLICATION_ID);

    // Retrieves the previously selected image.
    SharedPreferences sharedPreferences = getSharedPreferences(
        LargeImageProviderService.SHARED_PREFS, Context.MODE_PRIVATE);
    int initialImagePosition = sharedPreferences.getInt(
        String.valueOf(complicationId), DEFAULT_IMAGE_POSITION);
    setCurrentItem(initialImagePosition);
  }

  @Override
  protected void setOption(int position) {
    SharedPreferences.Editor editor =
        getSharedPreferences(LargeImageProviderService.SHARED_PREFS, Context.MODE_PRIVATE).edit();
    // Uses the same key format the service reads, so each slot keeps its own image.
    editor.putInt(String.valueOf(complicationId), position);
    editor.apply();
    // An active slot shows the new image only once Wear OS asks the provider again.
    new ProviderUpdateRequester(this, new ComponentName(this, LargeImageProviderService.class)).requestUpdateAll();

    // This only records the result; the caller receives it when the activity finishes.
    setResult(RESULT_OK);
  }

}
