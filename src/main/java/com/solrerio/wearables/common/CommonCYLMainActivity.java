/*
 * Shows a round customization screen on which the user picks a watch face option plus primary,
 * secondary and accent colors, then starts generating a face from those choices. A tap outside the
 * center circle is turned into an angle, and the quadrant picks which picker activity opens.
 * onActivityResult saves each returned choice through AssetProvider and tints the matching button,
 * and onCreate reloads those saved values. Once all four choices are set, the center button picks
 * a random face name and registers a receiver. A broadcast then triggers the subclass's preview.
 * Subclasses supply icons, sizes and defaults through setUpDefaultVariables, which onCreate calls
 * before any of these fields are read.
 */
package com.solrerio.wearables.common;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.wearable.view.BoxInsetLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrerio.common.util.Analytics;
import com.solrerio.wearables.R;
import com.solrerio.wearables.common.util.DatastoreUtil;

import java.util.Random;

public abstract class CommonCYLMainActivity extends Activity {
    /**
     * Keys under which choices are stored in AssetProvider; each value has a matching "Set" flag
     * so a stored default is never mistaken for a user choice.
     */
    public static final String ACCENT_COLOR = "Accent Color";
    public static final String ACCENT_COLOR_OPTION = "Accent Color Option";
    public static final String ACCENT_COLOR_SET = "Accent Color Set";
    public static final String PRIMARY_COLOR = "Primary Color";
    public static final String PRIMARY_COLOR_SET = "Primary Color Set";
    public static final String SECONDARY_COLOR = "Secondary Color";
    public static final String SECONDARY_COLOR_SET = "Secondary Color Set";
    public static final String WATCH_FACE_OPTION = "Watch Face Option";
    public static final String WATCH_FACE_OPTION_COLOR = "Watch Face Option Color";
    public static final String WATCH_FACE_OPTION_SET = "Watch Face Option Set";
    private static final String TAG = CommonCYLMainActivity.class.getSimpleName();
    protected final AnimatorSet exitAnimatorSet = new AnimatorSet();
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, and
     * openPickerFor receives them from the touch quadrant.
     */
    public static final int GENERATED_WATCH_FACE_REQUEST = 0;
    public static final int WATCH_FACE_REQUEST = 1;
    public static final int PRIMARY_COLOR_REQUEST = 2;
    public static final int SECONDARY_COLOR_REQUEST = 3;
    public static final int ACCENT_COLOR_REQUEST = 4;
    /**
     * Two rows of face names; the row is chosen by watchFaceOption in onValidCenterButtonClick, so
     * that option must be 0 or 1 when the center button is used.
     */
    protected static String[][] WATCH_FACES_ARRAYS = new String[2][];
    /**
     * Static, so the face picked here stays readable from other classes after this activity
     * instance is gone.
     */
    protected static String SELECTED_WATCHFACE = "";
    public static int CANCEL_PROPER_ICON_RES_ID, CONFIRM_INACTIVE_ICON_RES_ID, CONFIRM_PROPER_ICON_RES_ID, REFRESH_PROPER_ICON_RES_ID, CONFIRM_ICON_RES_ID;
    protected BoxInsetLayout root;
    protected FrameLayout arrowLayout;
    protected ImageView arrow;
    protected FrameLayout centerButtonLayout;
    protected BoxInsetLayout buttonLayout;
    protected ImageView watchFaceOptionButton, primaryColorButton, primaryColorButtonStroke,
                        secondaryColorButton, secondaryColorButtonStroke, accentColorButton, centerButton;
    protected ImageView centerIcon;
    protected AnimatorSet unselectedItemsAnimSet, fadeCenterBackInAnimSet;
    protected boolean watchFaceOptionSet, primaryColorSet, secondaryColorSet, accentColorSet;
    protected TextView centerOnboardingText;
    protected int watchFaceOption, watchFaceOptionColorInt,
            defaultPrimaryColorInt, primaryColorInt, defaultSecondaryColorInt, secondaryColorInt, accentColorInt, accentColorOption,
            primaryIconResId, primaryIconStrokeResId, secondaryIconResId, secondaryIconStrokeResId;
    protected int[] watchFaceOptionIconsResIds, watchFaceOptionIconColorInts, accentIconResIds, accentIconColorInts;
    protected int[][] watchFaceOptionIconSizes, primaryIconSizes, secondaryIconSizes, accentIconSizes;
    /**
     * Action of the previous touch event, used to recognise a tap as a DOWN directly followed by
     * UP with no MOVE in between.
     */
    private int lastTouchEvent = 0;
    /**
     * Opens the preview only when the broadcast both has the expected action and carries a true
     * "GLSurface Created" extra.
     */
    private final BroadcastReceiver mOpenFaceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.solrerio.common.ACTION_GLSURFACE_CREATED_RECEIVER") && intent.getBooleanExtra("GLSurface Created", false)) {
                openPreviewActivity();
            }
        }

    };

    /**
     * Registered in onValidCenterButtonClick and unregistered in onPause.
     */
    private void registerReceivers() {
        registerReceiver(mOpenFaceReceiver, new IntentFilter("com.solrerio.common.ACTION_GLSURFACE_CREATED_RECEIVER"));
    }

    private void unregisterReceivers() {
        unregisterReceiver(mOpenFaceReceiver);
    }

    /**
     * Converts each touch to coordinates centered on the screen, with y flipped so that up is
     * positive. The event is still passed on to super, so the center button's own click listener
     * keeps working.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int relativeX = (int) event.getX() - (Constants.SCREEN_WIDTH / 2);
        int relativeY = (Constants.SCREEN_HEIGHT / 2) - (int) event.getY();

        // Distance from the screen center in pixels, compared below against the center circle's
        // radius.
        int delta = (int) Math.sqrt(
                Math.pow(relativeX, 2) + Math.pow(relativeY, 2));

        // Only a plain tap counts: after a MOVE, lastTouchEvent is no longer ACTION_DOWN when UP
        // arrives.
        if( lastTouchEvent == MotionEvent.ACTION_DOWN && event.getAction() == MotionEvent.ACTION_UP) {
            // Taps within the center circle plus a 5 px margin are left to the center button.
            // Otherwise the window is made untouchable until onResume clears the flag, so a second
            // tap cannot open another picker.
            if(delta > (centerButton.getWidth() / 2 + 5)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // atan gives -90 to 90 degrees; the adjustments below map this to 0 to 360,
                // counter-clockwise from the right. For example, a tap straight below the center
                // has relativeX 0, so the division gives negative infinity, atan gives -90, and
                // adding 360 yields 270, which opens the secondary picker. A tap straight above
                // gives 90, which opens the watch face picker.
                float angle = (float) Math.toDegrees(Math.atan((float)relativeY / relativeX));
                if( relativeX < 0 ) { //3 or 4
                    angle = angle + 180;
                } else if( relativeY < 0 ) { //4
                    angle = angle + 360;
                }
                // Left sector opens primary color, bottom opens secondary, right opens accent, and
                // everything else, including the top sector, opens the watch face picker.
                if (135 < angle && angle < 225) {
                    openPickerFor(PRIMARY_COLOR_REQUEST);
                } else if (225 < angle && angle < 315) {
                    openPickerFor(SECONDARY_COLOR_REQUEST);
                } else if ((315 < angle) || (angle < 45)) {
                    openPickerFor(ACCENT_COLOR_REQUEST);
                } else {
                    openPickerFor(WATCH_FACE_REQUEST);
                }
            }
        }

        // Recorded after the check so the next event compares against this one.
        lastTouchEvent = event.getAction();
        return super.dispatchTouchEvent(event);
    }

    protected ActivityOptions getActivityOptions() {
        return ActivityOptions.makeSceneTransitionAnimation(this);
    }

    /**
     * Results other than RESULT_OK are ignored, so cancelling a picker leaves the saved state
     * unchanged. Each case updates the field, persists it with its "Set" flag, and refreshes the
     * button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case GENERATED_WATCH_FACE_REQUEST:
                    // A finished face generation closes this screen and returns to the home screen
                    // with a fade-in.
                    finish();
                    DatastoreUtil.goHome(getApplicationContext());
                    overridePendingTransition(R.anim.fade_in, R.anim.hold);
                    break;
                case WATCH_FACE_REQUEST:
                    watchFaceOptionSet = true;
                    // The returned position indexes watchFaceOptionIconsResIds on the next line,
                    // so the picker must return a valid index rather than the -1 default.
                    watchFaceOption = data.getIntExtra("Position Selected", -1);
                    watchFaceOptionColorInt = data.getIntExtra("RGB Selected", 0);
                    AssetProvider.getInstance(this).set(WATCH_FACE_OPTION_SET, watchFaceOptionSet);
                    AssetProvider.getInstance(this).set(WATCH_FACE_OPTION, watchFaceOption);
                    AssetProvider.getInstance(this).set(WATCH_FACE_OPTION_COLOR, watchFaceOptionColorInt);
                    watchFaceOptionButton.setImageResource(watchFaceOptionIconsResIds[watchFaceOption]);
                    watchFaceOptionButton.setColorFilter(watchFaceOptionColorInt);
                    break;
                case PRIMARY_COLOR_REQUEST:
                    primaryColorSet = true;
                    primaryColorInt = data.getIntExtra("Color RGB", 0);
                    AssetProvider.getInstance(this).set(PRIMARY_COLOR, primaryColorInt);
                    AssetProvider.getInstance(this).set(PRIMARY_COLOR_SET, primaryColorSet);
                    primaryColorButton.setColorFilter(primaryColorInt);
                    // The stroke alpha comes from the picker here, whereas onCreate recomputes it
                    // from the stored color with strokeAlpha.
                    primaryColorButtonStroke.setAlpha(data.getFloatExtra("Color BG A", 0f));
                    break;
                case SECONDARY_COLOR_REQUEST:
                    secondaryColorSet = true;
                    secondaryColorInt = data.getIntExtra("Color RGB", 0);
                    AssetProvider.getInstance(this).set(SECONDARY_COLOR, secondaryColorInt);
                    AssetProvider.getInstance(this).set(SECONDARY_COLOR_SET, secondaryColorSet);
                    secondaryColorButton.setColorFilter(secondaryColorInt);
                    secondaryColorButtonStroke.setAlpha(data.getFloatExtra("Color BG A", 0f));
                    break;
                case ACCENT_COLOR_REQUEST:
                    accentColorSet = true;
                    accentColorInt = data.getIntExtra("RGB Selected", 0);
                    accentColorOption = data.getIntExtra("Position Selected", -1);
                    AssetProvider.getInstance(this).set(ACCENT_COLOR, accentColorInt);
                    AssetProvider.getInstance(this).set(ACCENT_COLOR_OPTION, accentColorOption);
                    AssetProvider.getInstance(this).set(ACCENT_COLOR_SET, accentColorSet);
                    accentColorButton.setColorFilter(accentColorInt);

                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyl_main);
        // Touches are blocked from creation until onResume clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        root = (BoxInsetLayout) findViewById(R.id.root);
        arrowLayout = (FrameLayout) findViewById(R.id.arrow_layout);
        arrow = (ImageView) findViewById(R.id.arrow);
        centerButtonLayout = (FrameLayout) findViewById(R.id.center_button_layout);
        buttonLayout = (BoxInsetLayout) findViewById(R.id.button_layout);
        centerButton = (ImageView) findViewById(R.id.center_circle);
        centerIcon = (ImageView) findViewById(R.id.center_icon);
        centerOnboardingText = (TextView) findViewById(R.id.onboarding_center_text);
        watchFaceOptionButton = (ImageView) findViewById(R.id.watch_face_button);
        primaryColorButton = (ImageView) findViewById(R.id.primary_color_button);
        secondaryColorButton = (ImageView) findViewById(R.id.secondary_color_button);
        accentColorButton = (ImageView) findViewById(R.id.accent_color_button);
        primaryColorButtonStroke = ((ImageView) findViewById(R.id.primary_color_button_stroke));
        secondaryColorButtonStroke = ((ImageView) findViewById(R.id.secondary_color_button_stroke));

        // Must run before the icon resources below are applied and before defaultPrimaryColorInt
        // and defaultSecondaryColorInt are used as fallbacks for the stored colors.
        setUpDefaultVariables();
        primaryColorButton.setImageResource(primaryIconResId);
        primaryColorButtonStroke.setImageResource(primaryIconStrokeResId);
        secondaryColorButton.setImageResource(secondaryIconResId);
        secondaryColorButtonStroke.setImageResource(secondaryIconStrokeResId);

        watchFaceOptionSet = AssetProvider.getInstance(this).getBoolean(WATCH_FACE_OPTION_SET, false);
        primaryColorSet = AssetProvider.getInstance(this).getBoolean(PRIMARY_COLOR_SET, false);
        secondaryColorSet = AssetProvider.getInstance(this).getBoolean(SECONDARY_COLOR_SET, false);
        accentColorSet = AssetProvider.getInstance(this).getBoolean(ACCENT_COLOR_SET, false);
        watchFaceOption = AssetProvider.getInstance(this).getInteger(WATCH_FACE_OPTION, -1);
        // Stored values fall back to opaque white or the subclass defaults; buttons are tinted
        // only when the matching "Set" flag is true, so these fallbacks are never shown.
        watchFaceOptionColorInt = AssetProvider.getInstance(this).getInteger(WATCH_FACE_OPTION_COLOR, Color.argb(255, 255, 255, 255));
        primaryColorInt = AssetProvider.getInstance(this).getInteger(PRIMARY_COLOR, defaultPrimaryColorInt);
        secondaryColorInt = AssetProvider.getInstance(this).getInteger(SECONDARY_COLOR, defaultSecondaryColorInt);
        accentColorOption = AssetProvider.getInstance(this).getInteger(ACCENT_COLOR_OPTION, -1);
        accentColorInt = AssetProvider.getInstance(this).getInteger(ACCENT_COLOR, Color.argb(255, 255, 255, 255));

        if (watchFaceOptionSet) {
            watchFaceOptionButton.setImageResource(watchFaceOptionIconsResIds[watchFaceOption]);
            watchFaceOptionButton.setColorFilter(watchFaceOptionColorInt);
        }
        if (primaryColorSet) {
            primaryColorButton.setColorFilter(primaryColorInt);
            primaryColorButtonStroke.setAlpha(CommonCYLColorPickerActivity.strokeAlpha(primaryColorInt));
        }
        if (secondaryColorSet) {
            secondaryColorButton.setColorFilter(secondaryColorInt);
            secondaryColorButtonStroke.setAlpha(CommonCYLColorPickerActivity.strokeAlpha(secondaryColorInt));
        }
        if (accentColorSet) {
            accentColorButton.setColorFilter(accentColorInt);
        }

        centerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Generation starts only when all four choices have been made. An incomplete click
                // is reported only when the center layout is fully opaque, not while it is fading.
                if( watchFaceOptionSet && primaryColorSet && secondaryColorSet && accentColorSet ){
                    onValidCenterButtonClick();
                } else {
                    if( centerButtonLayout.getAlpha() == 1f ) {
                        onInvalidCenterButtonClick();
                    }
                }
            }
        });
        centerButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        setUpTransitions();
    }

    /**
     * Hook called when the center button is clicked before all four choices are set; the base
     * version only logs an analytics event.
     */
    protected void onInvalidCenterButtonClick() {
        Analytics.logEvent(getApplicationContext(), Analytics.EventName.MicroApp, "CYL", "Center button INVALID click");
    }

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws when the receiver is not registered, so the exception is
        // swallowed.
        try {
            unregisterReceivers();
        } catch (Exception e){
            // the receiver is only registered after a valid center button click
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The center icon is made fully visible only once every choice is set.
        if (watchFaceOptionSet && primaryColorSet && secondaryColorSet && accentColorSet){
            centerIcon.setAlpha(1f);
        }
        // Restores the center layout if it was faded out when this activity was left, then lets
        // the subclass reset its views and re-enables touches blocked by a tap or a center click.
        if( centerButtonLayout.getAlpha() != 1f ){
            fadeCenterBackInAnimSet.start();
        }
        resetUI();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    protected void onResumeAllOptionsSet() {
    }

    /**
     * Blocks touches and starts listening for the GL surface broadcast, whose receiver calls
     * openPreviewActivity. It also picks one name at random from the watchFaceOption row of
     * WATCH_FACES_ARRAYS.
     */
    protected void onValidCenterButtonClick(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        registerReceivers();

        Random rand = new Random();
        SELECTED_WATCHFACE =
                WATCH_FACES_ARRAYS[watchFaceOption][
                        rand.nextInt(WATCH_FACES_ARRAYS[watchFaceOption].length)];

        Analytics.logEvent(getApplicationContext(), Analytics.EventName.MicroApp, "CYL", "Center button click");
    }

    /**
     * Builds the picker intent for one of the four request codes: item selection for the watch
     * face and accent, color picking for primary and secondary. Each picker is given the current
     * choice as its starting value. The request code is reused so that onActivityResult can route
     * the result.
     */
    protected void openPickerFor(int request) {
        Intent pickerIntent = null;
        switch (request) {
            case WATCH_FACE_REQUEST:
                pickerIntent = CommonCYLItemSelectionActivity.generateIntent(this,
                        watchFaceOptionIconsResIds,
                        watchFaceOptionIconSizes,
                        watchFaceOptionIconColorInts,
                        watchFaceOption);
                break;
            case PRIMARY_COLOR_REQUEST:
                pickerIntent = CommonCYLColorPickerActivity.generateIntent(this,
                        primaryColorInt,
                        primaryIconResId,
                        primaryIconStrokeResId,
                        primaryIconSizes);
                break;
            case SECONDARY_COLOR_REQUEST:
                pickerIntent = CommonCYLColorPickerActivity.generateIntent(this,
                        secondaryColorInt,
                        secondaryIconResId,
                        secondaryIconStrokeResId,
                        secondaryIconSizes);
                break;
            case ACCENT_COLOR_REQUEST:
                pickerIntent = CommonCYLItemSelectionActivity.generateIntent(this,
                        accentIconResIds,
                        accentIconSizes,
                        accentIconColorInts,
                        accentColorOption);
                break;
        }

        Analytics.logEvent(getApplicationContext(), Analytics.EventName.MicroApp, "CYL", "Open picker for: " + request);

        startActivityForResult(pickerIntent, request);
        overridePendingTransition(R.anim.fade_in, R.anim.hold);
    }

    protected void resetUI(){}

    /**
     * Runs the two subclass hooks in the opposite order to onCreate, which sets up defaults first
     * and transitions last.
     */
    protected void setUpActivity(){
        setUpTransitions();
        setUpDefaultVariables();
    }

    protected void setUpTransitions(){}

    /**
     * Must fill the icon resource ids, icon sizes, option colors and default colors read by
     * onCreate, dispatchTouchEvent's pickers and onActivityResult.
     */
    protected abstract void setUpDefaultVariables();

    /**
     * Called from the broadcast receiver once the GL surface reports it is created.
     */
    protected abstract void openPreviewActivity();
}
