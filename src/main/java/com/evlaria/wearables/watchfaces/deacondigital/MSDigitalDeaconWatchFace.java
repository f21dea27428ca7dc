/*
 * Renders a digital watch face through OpenGL. It draws a tinted dial, a tinted logo, a time
 * string and a date string, plus up to four complications and an optional goal celebration sprite.
 * Style setters only store colors and raise atomic flags, and draw consumes those flags on the
 * render pass to push colors to the complications and the activity progress renderer.
 * surfaceCreated must run before draw, since it builds the models, text objects and date format
 * and receives the injected programs. startGoalAnimation loads a sprite sheet and tweens a frame
 * counter that draw reads each frame to pick the sprite frame and to hide the time, date and
 * complications for part of the run.
 */
package com.evlaria.wearables.watchfaces.deacondigital;

import android.content.Context;
import android.graphics.Bitmap;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.media.AudioManager;
import android.opengl.Matrix;
import android.os.Vibrator;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.solrerio.common.StyleElement;
import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.styleable.Styleable;
import com.solrerio.engine.AnimatedSprite;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.GLUnicodeStringDynamicResize;
import com.solrerio.engine.MatrixBuilder;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.Texture;
import com.solrerio.engine.TextureLoader;
import com.solrerio.engine.TweenableFloat;
import com.solrerio.engine.TweenableFloatTweenAccessor;
import com.solrerio.engine.WatchFaceTransformHelper;
import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;
import com.evlaria.wearables.watchfaces.MSGLWatchFace;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;
import com.evlaria.wearables.watchfaces.util.MSStyleable;
import com.evlaria.wearables.watchfaces.util.MSWatchFaceFactory;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class MSDigitalDeaconWatchFace extends MSGLWatchFace implements Styleable.AccentColorable,
        Styleable.DialColorable, Styleable.IndexColorable, MSStyleable.InfoColorable {

    private static final String TAG = MSDigitalDeaconWatchFace.class.getSimpleName();
    private static final String ASSET_DIR = "digital_deacon/";
    private static final String COMMON_DIR = "common/";
    private static final String ANIMATION_PATH = "digital_deacon/animation/";
    /**
     * Reference screen size handed to WatchFaceTransformHelper, which builds the logo transform
     * relative to it.
     */
    static final float mOriginalScreenSize454 = 454f;

    UbermenschProgram normalBlendProgram;
    TexturedProgram texturedProgram;
    TexturedTintProgram texturedTintProgram;

    private Model dialModel;
    private Model logoModel;
    private GLUnicodeStringDynamicResize timeText;
    private GLUnicodeStringDynamicResize dateText;
    private GLUnicodeStringDynamicResize goalText;
    private SimpleDateFormat dateSdf;
    /**
     * Cached year and day-of-year of the last formatted date; setting prevDay to -1 forces the
     * next updateDate to reformat, because DAY_OF_YEAR is never -1.
     */
    private int prevDay;
    private int prevYear;

    private StyleElement dialColor = MSDigitalDeaconStyleOptions.DEFAULT_DIAL_COLOR;
    private StyleElement accentColor = MSDigitalDeaconStyleOptions.DEFAULT_ACCENT_COLOR;
    private StyleElement indexColor = MSDigitalDeaconStyleOptions.DEFAULT_INDEX_COLOR;
    private StyleElement infoColor = MSDigitalDeaconStyleOptions.DEFAULT_COMPLICATION_COLOR;
    /**
     * The date and time arrays are clones, so setAccentColor writing RGB and draw writing alpha
     * into them never change the shared MSStyleOptions.DATE_COLOR array.
     */
    private float[] dateColor = MSStyleOptions.DATE_COLOR.clone();
    private float[] ambientDateColor = MSStyleOptions.AMBIENT_TEXT_COLOR_75;
    private float[] timeColor = MSStyleOptions.DATE_COLOR.clone();

    /**
     * Filled once in surfaceCreated by createTransformForTexture and reused as the logo model
     * matrix on every frame.
     */
    private final float[] logoInitModelMatrix = new float[16];
    private MatrixBuilder mb = new MatrixBuilder();

    private Context context;

    //region Animation
    private Bitmap imgLoad;
    private AnimatedSprite goalSprite;
    /**
     * Both flags start true so the first draw pushes the initial index and info colors even if no
     * setter was ever called.
     */
    private final AtomicBoolean switchIndexTextures = new AtomicBoolean(true);
    private final AtomicBoolean switchComplicationColors = new AtomicBoolean(true);
    private Texture mAnimTexture;
    /**
     * Cleared while startGoalAnimation rebuilds the sprite and set again once the tween is
     * running; draw renders the sprite only when this is true and the texture exists.
     */
    public Boolean loadSpriteComplete = false;
    //endregion

    //region Animations
    private final TweenManager tweenManager = new TweenManager();

    /**
     * Tweened from 0 up to the last sprite frame; draw casts it to int for the sprite frame and
     * compares it with the hide and show thresholds.
     */
    private TweenableFloat introAnimationFrameNum = new TweenableFloat(0);
    //endregion

    private static class Holder {
        static final MSDigitalDeaconWatchFace INSTANCE = new MSDigitalDeaconWatchFace();
    }

    public static MSDigitalDeaconWatchFace getInstance() {
        return MSDigitalDeaconWatchFace.Holder.INSTANCE;
    }

    @Override
    public StyleElement getAccentColor() {
        return accentColor;
    }

    @Override
    public void setAccentColor(StyleElement accentColor) {
        // Copies only the RGB channels into the date and time colors; the alpha channel is left
        // for drawTime and drawDate to set on each frame.
        this.accentColor = accentColor;
        dateColor[0] = accentColor.getColorRgba()[0];
        dateColor[1] = accentColor.getColorRgba()[1];
        dateColor[2] = accentColor.getColorRgba()[2];
        timeColor[0] = accentColor.getColorRgba()[0];
        timeColor[1] = accentColor.getColorRgba()[1];
        timeColor[2] = accentColor.getColorRgba()[2];
    }

    @Override
    public StyleElement getDialColor() {
        return dialColor;
    }

    @Override
    public void setDialColor(StyleElement dialColor) {
        this.dialColor = dialColor;
    }

    @Override
    public StyleElement getIndexColor() {
        return indexColor;
    }

    @Override
    public void setIndexColor(StyleElement indexColor) {
        this.indexColor = indexColor;
        // The color is not applied here; switchTextures consumes this flag on the next draw and
        // updates the activity progress colors there.
        switchIndexTextures.set(true);
    }

    @Override
    public StyleElement getInfoColor() {
        return infoColor;
    }

    @Override
    public void setInfoColor(StyleElement infoColor) {
        this.infoColor = infoColor;
        // Deferred like the index color: the complication text and icon colors are updated by
        // switchTextures on the next draw.
        switchComplicationColors.set(true);
    }

    /**
     * Picks a numeric date pattern from the locale's country: month-first for the first group,
     * year-first for the second, and day-first for every other country, including an empty country
     * code.
     */
    private void initDateFormat() {
        Locale currentLocale = Locale.getDefault();
        switch (currentLocale.getCountry()) {
            case "US":
            case "BZ":
            case "FM":
            case "PW":
                dateSdf = new SimpleDateFormat("MM/dd/yyyy");
                break;
            case "CN":
            case "HU":
            case "IR":
            case "JP":
            case "KP":
            case "KR":
            case "LT":
            case "MN":
            case "NP":
            case "ZA":
            case "TW":
                dateSdf = new SimpleDateFormat("yyyy/MM/dd");
                break;
            default:
                dateSdf = new SimpleDateFormat("dd/MM/yyyy");
        }
        // Forces updateDate to reformat with the new pattern on the next frame.
        prevDay = -1;
    }

    @Override
    public void onLocaleChanged() {
        super.onLocaleChanged();
        initDateFormat();
    }

    /**
     * compareAndSet(true, false) consumes each flag at most once per frame. A setter that runs
     * after the flag is cleared raises it again, so its color is applied no later than the
     * following frame.
     */
    private void switchTextures() {
        boolean textures = true;
        if (this.switchIndexTextures.compareAndSet(textures, !textures)) {
            // The index color drives the activity progress colors, with a second color looked up
            // from the same style id.
            MSDigitalDeaconActivityProgressRVRenderer.setActivityProgressColors(this.getIndexColor().getColorRgba(), MSDigitalDeaconStyleOptions.getColorOver100(this.getIndexColor().getId()));
        }

        if (this.switchComplicationColors.compareAndSet(textures, !textures)) {
            getComplicationList().setComplicationsTextAndTitleColor(this.getInfoColor().getColorRgba());
            getComplicationList().setComplicationsIconColor(this.getInfoColor().getColorRgba());
        }
    }

    @Override
    public void onTimeChanged(int hour, int minute) {
        super.onTimeChanged(hour, minute);
        // The time text changes only here, so surfaceCreated calls this method directly to set the
        // first value.
        timeText.setText(getTimeString(use24HourTime));
    }

    /**
     * Both year and day-of-year are compared because the same day number recurs each year; day 5
     * of one year followed by day 5 of the next still differs in year and triggers a reformat.
     */
    private void updateDate() {
        int year = time.get(Calendar.YEAR);
        int day = time.get(Calendar.DAY_OF_YEAR);

        if (prevYear != year || prevDay != day) {
            prevYear = year;
            prevDay = day;
            dateText.setText(dateSdf.format(time.getTime()));
        }
    }

    /**
     * After a time zone change the formatter gets the new zone, and the date is forced to refresh
     * since the local day may have changed.
     */
    @Override
    public void resetTime() {
        super.resetTime();
        TimeZone tz = TimeZone.getDefault();
        dateSdf.setTimeZone(tz);
        prevDay = -1;
    }

    @Override
    public void surfaceCreated(Context context) {
        super.surfaceCreated(context);
        // Injection supplies the three program fields that drawDial, drawLogo and draw use, so it
        // must happen before the first draw.
        SharedMSProgramComponent.getComponent().inject(this);

        this.context = context;
        // Reinitialize date format at start up
        initDateFormat();
        // Register the accessor used to tween TweenableFloat values
        Tween.registerAccessor(TweenableFloat.class, new TweenableFloatTweenAccessor());

        MSDigitalDeaconWearableConfigSettings.getInstance(context).processConfig();

        WatchFaceTransformHelper displayTransformer = new WatchFaceTransformHelper(mOriginalScreenSize454);

        dialModel = ModelLoader.createUnitQuadModel(COMMON_DIR + "white_background.png");
        logoModel = ModelLoader.createUnitQuadModel(COMMON_DIR + "evlaria_logo.png");
        final float evlariaLogoScale = -178;
        displayTransformer.createTransformForTexture(logoInitModelMatrix, logoModel, evlariaLogoScale);

        float scaleY;
        // Font size in pixels derived from screen height; on a 454 px tall screen, 454 ×
        // 0.08259912 ≈ 37.5, truncated to 37, then converted to world units to shift the time text
        // up from centre.
        final int timeTextFontSizePx = (int) (GLSystemProperties.getScreenHeightPx() * 0.08259912f);
        timeText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-XLight.otf");
        scaleY = 0.23127754f;
        timeText.setBounds(ComplicationUtil.createRectFWithCenterPoint(0,0,0.64977974f,scaleY));
        timeText.setPositionWorldUnits(0.0f, timeTextFontSizePx * GLSystemProperties.getPxToWorldUnitsConversionFactor());
        timeText.setPositionType(GLUnicodeString.PositionType.CenterXY);
        timeText.setDropShadowEnabled(true);

        final int dateTextFontSizePx = (int) (GLSystemProperties.getScreenHeightPx() * 0.13215859f);
        dateText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-Light.otf");
        scaleY = 0.07929515f;
        dateText.setBounds(ComplicationUtil.createRectFWithCenterPoint(0,0,0.4229075f,scaleY));
        // The negative factor places the date below the centre by its derived pixel size.
        dateText.setPositionWorldUnits(0.0f, -1 * dateTextFontSizePx * GLSystemProperties.getPxToWorldUnitsConversionFactor());
        dateText.setPositionType(GLUnicodeString.PositionType.CenterXY);
        dateText.setDropShadowEnabled(true);

        // The factor is 0, so the offset is 0 and the goal text sits at the vertical centre.
        final int goalTextFontSizePx = (int) (GLSystemProperties.getScreenHeightPx() * 0.0f);
        goalText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-Light.otf");
        scaleY = 0.1431718f;
        goalText.setBounds(ComplicationUtil.createRectFWithCenterPoint(0,0,0.5396476f,scaleY));
        goalText.setPositionWorldUnits(0.0f, -1 * goalTextFontSizePx * GLSystemProperties.getPxToWorldUnitsConversionFactor());
        goalText.setPositionType(GLUnicodeString.PositionType.CenterXY);
        goalText.setDropShadowEnabled(true);
        goalText.setText("GOAL!");

        // initialize other stuff
        prevDay = -1;
        // The 12/24-hour setting is read before onTimeChanged so the first time string uses the
        // right format.
        checkFor24HourTime();
        onTimeChanged(getHour(), getMinute());

        // Dropping the bitmap and texture references makes the next loadSprite rebuild them for
        // this surface; resetAnimation then stops any previous run if a sprite exists.
        imgLoad = null;
        mAnimTexture = null;
        resetAnimation();
    }

    @Override
    protected void afterPreviewScreenshot() {
        super.afterPreviewScreenshot();
        resetAnimation();
    }

    private void drawDial(boolean ambientMode) {
        // draw the dial
        Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, initModelMatrix, 0);
        texturedTintProgram.draw(
                dialModel,
                mvpMatrix,
                ambientMode ? GLColor.BLACK_RGBA : dialColor.getColorRgba()
        );
    }

    private void drawLogo(boolean ambientMode) {
        Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, logoInitModelMatrix, 0);

        texturedTintProgram.draw(
                logoModel,
                mvpMatrix,
                ambientMode ? MSStyleOptions.AMBIENT_TEXT_COLOR_100 : accentColor.getColorRgba()
        );
    }

    private void drawTime(boolean ambientMode, float alpha) {
        // Outside ambient mode the per-frame alpha goes into timeColor; ambient mode draws a fixed
        // color and ignores alpha.
        if (!ambientMode) {
            timeColor[3] = alpha;
            timeText.draw(timeColor);
        } else {
            timeText.draw(MSStyleOptions.AMBIENT_TEXT_COLOR_100);
        }
    }

    private void drawDate(boolean ambientMode, float alpha) {
        // The alpha is written even in ambient mode, but ambient mode draws ambientDateColor, so
        // it has no effect there.
        dateColor[3] = alpha;
        dateText.draw(ambientMode ? ambientDateColor : dateColor);
    }

    @Override
    public void draw(boolean ambientMode) {
        // Layer order: the dial first, then the sprite and complications, then logo, time and date
        // on top.
        super.draw(ambientMode);

        if(!getRenderEnable()) {
            return;
        }

        // Default alphas; both drop to 0 while the goal animation is between frames 25 and 115.
        float dateAlpha = 0.75f;
        float timeAlpha = 1.0f;
        switchTextures();
        checkFor24HourTime();
        updateDate();

        drawDial(ambientMode);

        if(!ambientMode) {
            // The tween advances only outside ambient mode, so the goal animation pauses in
            // ambient mode and resumes afterwards.
            tweenManager.update(elapsedTime);
            if (loadSpriteComplete &&mAnimTexture != null) {
                goalSprite.setCurrentFrameNumber((int) introAnimationFrameNum.getValue());

                final float[][] currentActivityIndexColors = new float[][] {
                        getIndexColor().getColorRgba()
                };

                // The sprite's unit quad is scaled to the whole face.
                mb.buildForUnitQuad();
                // The loaded sheet is the orange asset, so the orange style draws it with its own
                // colors; any other index color draws it through normalBlendProgram tinted with
                // that color.
                if (getIndexColor().getId().equals("orange")) {
                    goalSprite.draw(mb.getMatrix());
                } else {
                    normalBlendProgram.draw(goalSprite.getSpriteQuadModel(), mb.getMatrix(), currentActivityIndexColors);
                }

                if(goalSprite.isAnimating()) {
                    // Both bounds are strict: time and date are hidden for frames 26 to 114, and
                    // the goal text shows for frames 31 to 109.
                    if(introAnimationFrameNum.getValue() > 25 && introAnimationFrameNum.getValue() < 115) {
                        dateAlpha = 0;
                        timeAlpha = 0;
                    }

                    if(introAnimationFrameNum.getValue() > 30 && introAnimationFrameNum.getValue() < 110) {
                        drawGoalText();
                    }
                }
            }

            if (shouldDrawComplicationData) {

                // Complications 0 to 2 appear when there is no sprite, it is not animating, or the
                // frame is 25 or less or 115 or more, which is the complement of the window that
                // hides time and date.
                if (goalSprite == null || (goalSprite != null && (!goalSprite.isAnimating() || introAnimationFrameNum.getValue() >= 115 || introAnimationFrameNum.getValue() <= 25))) {
                    if (getComplicationList().isComplicationEnabled(0)) {
                        getComplicationList().getComplication(0).draw(ambientMode);
                    }

                    if (getComplicationList().isComplicationEnabled(1)) {
                        getComplicationList().getComplication(1).draw(ambientMode);
                    }

                    if (getComplicationList().isComplicationEnabled(2)) {
                        getComplicationList().getComplication(2).draw(ambientMode);
                    }

                    if (shouldDrawComplicationData) {

                        // Complication 3 needs both the enabled and track flags, and during a run
                        // it shows only at frame 0 or at 159 or above, so it stays hidden for
                        // nearly the whole animation.
                        if (goalSprite == null || (goalSprite != null && (!goalSprite.isAnimating() || introAnimationFrameNum.getValue() >= 159 || introAnimationFrameNum.getValue() <= 0))) {
                            if (getComplicationList().isComplicationEnabled(3) && getComplicationList().isTrackComplicationEnabled(3)) {

                                getComplicationList().getComplication(3).draw(ambientMode);
                            }

                        }
                    }

                    // The tap highlight is drawn after the complications so it sits above them,
                    // and only inside the same visibility window.
                    if (hasTapped && tappedComplicationId >= 0) {
                        getComplicationList().getComplication(tappedComplicationId).drawTap();
                    }

                }
            }
        }
        drawLogo(ambientMode);
        drawTime(ambientMode, timeAlpha);
        drawDate(ambientMode, dateAlpha);
    }

    private void drawGoalText() {
        goalText.draw(accentColor.getColorRgba());
    }

    //region Animation
    public void startGoalAnimation() {
        // The counter and tweens are reset first, then the sprite is rebuilt. The fresh sprite is
        // not animating, so the block below runs. For a 160-frame sheet the linear tween goes from
        // 0 to 159 over 160 × 41 = 6560 units of the delta given to tweenManager.update, and
        // COMPLETE resets back to frame 0.
        resetAnimation();
        loadSpriteComplete = false;
        loadSprite();
        if (!goalSprite.isAnimating()) {
            goalSprite.setCurrentFrameNumber(0);
            goalSprite.setAnimating(true);
            introAnimationFrameNum.setValue(0);
            Timeline.createSequence().push(
                    Tween.to(introAnimationFrameNum, 0, goalSprite.getTotalFrames() * 41)
                            .target(goalSprite.getTotalFrames() - 1)
                            .ease(Linear.INOUT)
                            .setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE)
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    switch (type) {
                                        case TweenCallback.COMPLETE:
                                            resetAnimation();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            })).start(tweenManager);
            loadSpriteComplete = true;
        }
    }

    /**
     * Does nothing until a sprite exists; otherwise it stops the run, returns to frame 0 and kills
     * the timeline so the counter stays at 0.
     */
    public void resetAnimation() {
        if (goalSprite != null) {
            goalSprite.setAnimating(false);
            goalSprite.setCurrentFrameNumber(0);
            introAnimationFrameNum.setValue(0);
            tweenManager.killAll();
        }
    }

    /**
     * The bitmap and GL texture are loaded once and reused, but a new AnimatedSprite is built on
     * every call. A 13 by 13 grid has 169 cells, of which the sprite is told to use 160.
     */
    public void loadSprite() {
        if (imgLoad == null) {
            imgLoad = MSWatchFaceFactory.getBitmapFromAsset(context, ANIMATION_PATH + "vapor_anim_orange.png");
        }

        if (mAnimTexture == null) {
            mAnimTexture = TextureLoader.getInstance().createTextureFromBitmap(imgLoad);
        }

        int VAPOR_FRAME_COLS = 13;
        int VAPOR_FRAME_ROWS = 13;
        int VAPOR_FRAMES = 160;
        goalSprite = new AnimatedSprite(mAnimTexture, 200, 200, VAPOR_FRAME_COLS, VAPOR_FRAME_ROWS, VAPOR_FRAMES);
        goalSprite.setAnimating(false);
        goalSprite.setCurrentFrameNumber(0);
    }

    public Texture getAnimationTexture() {
        return mAnimTexture;
    }

    /**
     * Frees the sprite texture, the bitmap and the GL texture and nulls the references, so a later
     * loadSprite reloads everything from assets.
     */
    public void clearAnimation() {
        resetAnimation();
        if (goalSprite != null) {
            goalSprite.deleteTexture();
        }
        if (imgLoad != null) {
            imgLoad.recycle();
            imgLoad = null;
        }
        if (mAnimTexture != null) {
            mAnimTexture.delete();
            mAnimTexture = null;
        }
    }

    /**
     * Silent ringer mode skips vibration; vibrate and normal modes vibrate for 1500 ms, the
     * duration Vibrator.vibrate(long) takes in milliseconds.
     */
    public void vibrateOnGoal() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
            case AudioManager.RINGER_MODE_NORMAL:
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                long pattern = 1500;
                vibrator.vibrate(pattern);
                break;
        }
    }

    //endregion
}
