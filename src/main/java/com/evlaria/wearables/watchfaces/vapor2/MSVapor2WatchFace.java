/*
 * Draws the watch face on a GL surface each frame: a tinted dial, a logo with the time string, a
 * date string, up to three info complications, a ranged-value track and a short "GOAL!" banner.
 * One shared instance is reached through getInstance. surfaceCreated injects the tint program,
 * builds the models and text objects and fills the provider labels, so it must run before draw,
 * onLocaleChanged, onTimeChanged or vibrateOnGoal use them. The style setters only store a color
 * and, for the info and tracking colors, raise an atomic flag. draw then consumes that flag
 * through switchTextures, so each color change is pushed to the complications once. The banner
 * starts from outside through showGoalTextAnimation and ends either when draw has added up more
 * than 4000 of elapsedTime or when finishGoalTextAnimation is called.
 */
package com.evlaria.wearables.watchfaces.vapor2;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.media.AudioManager;
import android.opengl.Matrix;
import android.os.Vibrator;
import android.util.SparseBooleanArray;

import aurelienribon.tweenengine.Tween;

import com.solrerio.common.StyleElement;
import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.styleable.Styleable;
import com.solrerio.engine.DrawableModel;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.GLUnicodeStringDynamicResize;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.TweenableFloat;
import com.solrerio.engine.TweenableFloatTweenAccessor;
import com.solrerio.engine.WatchFaceTransformHelper;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.wearables.hrm.engine.util.HeartRate;
import com.evlaria.wearables.watchfaces.MSGLWatchFace;
import com.evlaria.wearables.watchfaces.R;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;
import com.evlaria.wearables.watchfaces.util.MSStyleable;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Implements the five color interfaces so the style system can read and replace each StyleElement;
 * nothing reads these colors except draw and switchTextures.
 */
public class MSVapor2WatchFace extends MSGLWatchFace
        implements Styleable.DateColorable, Styleable.DialColorable, MSStyleable.InfoColorable,
                   MSStyleable.TimeColorable, MSStyleable.TrackingColorable {
    private static final String TAG = "MSVapor2WatchFace";
    private static final String COMMON_DIR = "common/";
    private final float pxToWorldUnits454 = 0.008810572f;

    /**
     * Holder is initialized on the first call, so the instance is created lazily and every caller,
     * including the service engine, gets the same object.
     */
    public static MSVapor2WatchFace getInstance() {
        return MSVapor2WatchFace.Holder.INSTANCE;
    }

    /**
     * Filled by SharedMSProgramComponent.inject in surfaceCreated and null before that; draw uses
     * it only to render the weather and activity icons.
     */
    @Inject
    TexturedTintProgram texturedTintProgram;

    /**
     * Each color starts at its style default until a setter replaces it.
     */
    private StyleElement dialColor = MSVapor2StyleOptions.DEFAULT_DIAL_COLOR;
    private StyleElement infoColor = MSVapor2StyleOptions.DEFAULT_INFO_COLOR;
    private StyleElement dateColor = MSVapor2StyleOptions.DEFAULT_DATE_COLOR;
    private StyleElement timeColor = MSVapor2StyleOptions.DEFAULT_TIME_COLOR;
    private StyleElement trackColor = MSVapor2StyleOptions.DEFAULT_TRACK_COLOR;
    /**
     * Both flags start true so the first draw pushes the initial track and info colors to the
     * complications; setTrackingColor and setInfoColor raise them again.
     */
    private final AtomicBoolean switchTrackColor = new AtomicBoolean(true);
    private final AtomicBoolean switchComplicationColors = new AtomicBoolean(true);
    /**
     * While true and not in ambient mode, draw hides the time, logo, date and info complications
     * and shows goalText instead.
     */
    private boolean shouldShowGoalText = false;
    /**
     * Keyed by complication location; setTappedComplication only stores true and nothing in this
     * class clears an entry, so once slot 0 or 4 is tapped its provider icon gives way to the real
     * complication for good.
     */
    protected SparseBooleanArray tappedComplications = new SparseBooleanArray();

    private SimpleDateFormat dateSdf;
    /**
     * Cache of the last formatted date; setting prevDay to -1 forces the next updateDate to
     * reformat, because DAY_OF_YEAR is never negative.
     */
    private int prevYear, prevDay;

    private DrawableModel dialModel;
    private DrawableModel logoModel;
    private Model weatherModel;
    private Model activityModel;

    /**
     * Model matrices for the two provider icons, computed once in surfaceCreated and combined with
     * vpMatrix on each draw.
     */
    private final float[] activityInitModelMatrix = new float[16];
    private final float[] weatherInitModelMatrix = new float[16];

    private GLUnicodeStringDynamicResize timeText;
    private GLUnicodeStringDynamicResize dateText;
    private GLUnicodeStringDynamicResize goalText;

    private String heartRateComplicationId;
    private String weatherComplicationId;
    private String activityComplicationId;

    private WeakReference<Context> contextWeakReference;
    /**
     * Running total of elapsedTime while the goal banner shows; draw ends the banner once it
     * passes 4000.
     */
    private long showGoalTextElapsedTime = 0;

    public MSVapor2WatchFace() {
    }

    /**
     * In ambient mode a fixed color is used and dateAlpha is ignored, so the goal banner can only
     * hide the date in interactive mode.
     */
    private void drawDateText(boolean inAmbientMode, float dateAlpha) {
        if (inAmbientMode == false) {
            dateText.draw(getColorWithAlpha(dateColor, dateAlpha));
        } else {
            dateText.draw(MSStyleOptions.AMBIENT_TEXT_COLOR_75);
        }
    }

    private void drawTimeTextAndLogo(boolean inAmbientMode, float timeAlpha) {
        if (inAmbientMode == false) {
            // draw logo
            logoModel.draw(getColorWithAlpha(timeColor, timeAlpha));
            // draw time text
            timeText.draw(getColorWithAlpha(timeColor, timeAlpha));
        } else {
            // draw logo
            logoModel.draw(MSStyleOptions.AMBIENT_TEXT_COLOR_100);
            //draw time text
            timeText.draw(MSStyleOptions.AMBIENT_TEXT_COLOR_100);
        }
    }

    /**
     * Returns a fresh array with the element's RGB and the given alpha, e.g. a color of {1, 0.5,
     * 0, 1} with alpha 0 gives {1, 0.5, 0, 0}.
     */
    private float[] getColorWithAlpha(StyleElement element, float alpha) {
        return new float[] {element.getColorRgba()[0], element.getColorRgba()[1], element.getColorRgba()[2], alpha};
    }

    /**
     * SparseBooleanArray.get returns false for a location never stored, so untapped slots read as
     * false.
     */
    private boolean hasComplicationBeenTapped(int complicationLocation) {
        return tappedComplications.get(complicationLocation);
    }

    /**
     * Chooses the pattern from the default locale's country: month first, year first, or day first
     * for any other or empty country code. A Java switch matches the listed cases no matter where
     * default sits, so the year-first group still works below it.
     */
    private void initDateFormat() {

        switch (Locale.getDefault().getCountry()) {
            case "US":
            case "BZ":
            case "FM":
            case "PW":
                dateSdf = new SimpleDateFormat("MM/dd/yyyy");
                break;
            default:
                // Set the default date format as dd/MM/yyyy for all other countries or if the country is unknown
                dateSdf = new SimpleDateFormat("dd/MM/yyyy");
                break;
            case "CN":
            case "IR":
            case "JP":
            case "KP":
            case "KR":
            case "MN":
            case "TW":
            case "HU":
            case "NP":
            case "LT":
            case "ZA":
                dateSdf = new SimpleDateFormat("yyyy/MM/dd");
                break;
        }
        // Makes the next updateDate reformat with the new pattern.
        prevDay = -1;
    }

    /**
     * compareAndSet flips each flag from true to false and runs the push only on that flip, so
     * colors are sent once per change. A setter that runs after the flip raises the flag again,
     * and the next frame reapplies the color.
     */
    private void switchTextures() {
        if (switchTrackColor.compareAndSet(true, false)) {
            // Slot 12 is the track, so it takes the tracking color, while slots 0, 4 and 1 below
            // take the info color.
            getComplicationList().getComplication(12).setProgressBarColor(trackColor.getColorRgba());
        }
        if (switchComplicationColors.compareAndSet(true, false)) {
            getComplicationList().setComplicationsTextAndTitleColor(infoColor.getColorRgba());
            getComplicationList().setComplicationsIconColor(infoColor.getColorRgba());
            getComplicationList().getComplication(0).setProgressBarColor(infoColor.getColorRgba());
            getComplicationList().getComplication(4).setProgressBarColor(infoColor.getColorRgba());
            getComplicationList().getComplication(1).setProgressBarColor(infoColor.getColorRgba());
        }
    }

    /**
     * Both year and day-of-year are compared because the same day number recurs in the next year;
     * the string is reformatted only when one of them changes.
     */
    private void updateDate() {
        int calYear = time.get(Calendar.YEAR);
        int calDay = time.get(Calendar.DAY_OF_YEAR);
        if (prevYear != calYear || prevDay != calDay) {
            prevYear = calYear;
            prevDay = calDay;
            // Update date string
            dateText.setText(dateSdf.format(time.getTime()));
        }
    }

    /**
     * Order matters: the render gate first, then pending colors, the 24-hour setting and the date,
     * then the dial as the background, then complications and the banner, and finally the logo,
     * time and date so they sit on top.
     */
    @Override
    public void draw(boolean inAmbientMode) {
        super.draw(inAmbientMode);
        if (getRenderEnable() == false) {
            return;
        }
        // Used as every array offset in Matrix.multiplyMM; zero means each matrix starts at index
        // 0.
        int beginningTimeHand = 0;
        float timeAlpha = 1.0f;
        float dateAlpha = 1.0f;

        switchTextures();
        checkFor24HourTime();
        updateDate();
        
        // In ambient mode the dial is drawn black
        float[] bgColor = (inAmbientMode) ?
                GLColor.BLACK_RGBA :
                dialColor.getColorRgba();
        dialModel.draw(bgColor);

        if (!inAmbientMode) {
            if (shouldShowGoalText) {
                // elapsedTime comes from the base class and is added once per frame, so the banner
                // lasts as long as the summed frame times stay at or below 4000.
                showGoalTextElapsedTime += elapsedTime;

                // On the frame the total passes 4000 the banner ends, and the time and date are
                // drawn again at alpha 1 in that same frame.
                if (showGoalTextElapsedTime > 4000) {
                    finishGoalTextAnimation();
                } else {
                    // Hide time, logo and date while the goal text is shown
                    timeAlpha = 0f;
                    dateAlpha = 0f;
                    goalText.draw(timeColor.getColorRgba());
                }
            }

            if (shouldDrawComplicationData) {
                // The info complications are skipped while the banner shows, but the track below
                // is still drawn.
                if (!shouldShowGoalText) {
                    boolean showPlaceHolderLine;

                    if (getComplicationList().isComplicationEnabled(0)) {
                        // If the provider icon should be shown, render the related model, else render the complication
                        if (isLeftComplicationShowIcon()) {
                            // Writes vpMatrix × weatherInitModelMatrix into mvpMatrix, placing the
                            // weather icon at the left slot.
                            Matrix.multiplyMM(mvpMatrix, beginningTimeHand, vpMatrix, beginningTimeHand, weatherInitModelMatrix,
                                    beginningTimeHand);
                            texturedTintProgram.draw(weatherModel, mvpMatrix, infoColor.getColorRgba());
                        } else {
                            getComplicationList().getComplication(0).draw(false);
                        }
                    }

                    if (getComplicationList().isComplicationEnabled(4)) {
                        // If the provider icon should be shown, render the related model, else render the complication
                        if (isCenterComplicationShowIcon()) {
                            Matrix.multiplyMM(mvpMatrix, beginningTimeHand, vpMatrix, beginningTimeHand, activityInitModelMatrix,
                                    beginningTimeHand);
                            texturedTintProgram.draw(activityModel, mvpMatrix, infoColor.getColorRgba());
                        } else {
                            getComplicationList().getComplication(4).draw(false);
                        }
                    }

                    if (getComplicationList().isComplicationEnabled(1)) {
                        // A placeholder line is drawn only when slot 1 holds the heart-rate
                        // provider, the monitor isn't running and the bpm read is 0 or below.
                        showPlaceHolderLine = heartRateComplicationId.equals(getAssignedComplication(1));
                        showPlaceHolderLine = showPlaceHolderLine && (!HeartRate.isRunning());
                        showPlaceHolderLine = showPlaceHolderLine && (HeartRate.getBpm(contextWeakReference.get()) <= 0);
                        getComplicationList().getComplication(1).draw(false, showPlaceHolderLine);
                    }
                }
                // Only paint track dial when the goal complication is enabled AND it has been selected
                if (getComplicationList().isComplicationEnabled(12) && getComplicationList().isTrackComplicationEnabled(12)) {
                    getComplicationList().getComplication(12).draw(false);
                }

                // tappedComplicationId and hasTapped come from the base class; a negative id means
                // no slot was hit.
                if (hasTapped && (tappedComplicationId >= 0)) {
                    getComplicationList().getComplication(tappedComplicationId).drawTap();
                }
            }
        }
        // draw logo + time text
        drawTimeTextAndLogo(inAmbientMode, timeAlpha);
        // draw date text
        drawDateText(inAmbientMode, dateAlpha);
    }

    /**
     * Clears the banner and resets its timer so the next showing gets the full 4000 again; the
     * frame rate drops back to 1.
     */
    public void finishGoalTextAnimation() {
        shouldShowGoalText = false;
        showGoalTextElapsedTime = 0;
        setFramesPerSecond(1);
    }

    @Override
    public StyleElement getDateColor() {
        return dateColor;
    }

    @Override
    public StyleElement getDialColor() {
        return dialColor;
    }

    @Override
    public StyleElement getInfoColor() {
        return infoColor;
    }

    @Override
    public StyleElement getTimeColor() {
        return timeColor;
    }

    @Override
    public StyleElement getTrackingColor() {
        return trackColor;
    }

    /**
     * True while slot 4 holds the activity provider, matched by its localized label, and hasn't
     * been tapped yet; draw then shows the icon instead of the data.
     */
    boolean isCenterComplicationShowIcon() {
        return activityComplicationId.equals(getAssignedComplication(4)) && hasComplicationBeenTapped(4) == false;
    }

    public boolean isGoalTextShowing() {
        return shouldShowGoalText;
    }

    /**
     * The same rule as the center slot, for slot 0 and the weather provider label.
     */
    boolean isLeftComplicationShowIcon() {
        return weatherComplicationId.equals(getAssignedComplication(0)) && hasComplicationBeenTapped(0) == false;
    }

    /**
     * The labels are built from localized strings and compared with getAssignedComplication, so
     * they must be rebuilt with the date format whenever the locale changes.
     */
    @Override
    public void onLocaleChanged() {
        super.onLocaleChanged();
        initDateFormat();

        heartRateComplicationId = contextWeakReference.get().getString(R.string.app_name) + " " + contextWeakReference.get()
                .getString(R.string.heart_rate);
        activityComplicationId = contextWeakReference.get().getString(R.string.app_name) + " " + contextWeakReference.get()
                .getString(R.string.ms_activity_provider);
        weatherComplicationId = "Google " + contextWeakReference.get().getString(R.string.ms_weather_provider);
    }

    @Override
    public void onTimeChanged(int hour, int minute) {
        super.onTimeChanged(hour, minute);
        //Update the time text
        timeText.setText(getTimeString(use24HourTime));

    }

    @Override
    public void resetTime() {
        // The formatter keeps its own time zone, so it must be reset to the new default, and
        // prevDay is cleared so the date string is redone in that zone.
        super.resetTime();

        final TimeZone timeZone = TimeZone.getDefault();

        dateSdf.setTimeZone(timeZone);
        prevDay = -1;
    }

    @Override
    public void setDateColor(StyleElement color) {
        this.dateColor = color;
    }

    @Override
    public void setDialColor(StyleElement color) {
        this.dialColor = color;
    }

    @Override
    public void setInfoColor(StyleElement color) {
        this.infoColor = color;
        // Makes the next draw push the new color to the text, icons and progress bars of slots 0,
        // 4 and 1.
        this.switchComplicationColors.set(true);
    }

    public void setTappedComplication(int complicationLocation) {
        tappedComplications.put(complicationLocation, true);
    }

    @Override
    public void setTimeColor(StyleElement color) {
        this.timeColor = color;
    }

    @Override
    public void setTrackingColor(StyleElement color) {
        this.trackColor = color;
        this.switchTrackColor.set(true);
    }

    /**
     * Raises the frame rate to 4 so draw runs often enough to advance the banner timer and hide it
     * on time.
     */
    public void showGoalTextAnimation() {
        shouldShowGoalText = true;
        setFramesPerSecond(4);
    }

    /**
     * Injection runs first so texturedTintProgram exists. The date format must exist before
     * updateDate, and timeText must be built before the closing onTimeChanged call sets its text.
     */
    @Override
    public void surfaceCreated(Context context) {
        super.surfaceCreated(context);
        SharedMSProgramComponent.getComponent().inject(this);
        contextWeakReference = new WeakReference<>(context);
        initDateFormat();

        //Register all the accessors before loading configs
        Tween.registerAccessor((TweenableFloat.class), new TweenableFloatTweenAccessor());

        // Load the config
        MSVapor2ConfigSettings configSettings = MSVapor2ConfigSettings.getInstance(context);
        configSettings.processConfig();

        // One helper built with 454.0f serves the dial, logo and both icon transforms.
        WatchFaceTransformHelper transformHelper = new WatchFaceTransformHelper(454.0f);
        dialModel = new DrawableModel(transformHelper, COMMON_DIR + "white_background.png");
        logoModel = new DrawableModel(transformHelper, COMMON_DIR + "evlaria_logo.png", 0.0f, 140.0f);

        // Create textures
        weatherModel = ModelLoader.createUnitQuadModel(R.drawable.ms_weather_provider);
        activityModel = ModelLoader.createUnitQuadModel(R.drawable.ms_activity_provider);
        // Setup a transform that we multiply onto the view matrix, this is used for placing and sizing the icons
        transformHelper.createTransformForTexture(weatherInitModelMatrix, weatherModel, -110.0f, -124.0f);
        transformHelper.createTransformForTexture(activityInitModelMatrix, activityModel, 0.0f, -124.0f);

        // Create text
        float timeMaxWidth = 0.61013216f;
        float timeMaxHeight = 0.1938326f;

        timeText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-XLight.otf");
        timeText.setBounds(
                ComplicationUtil.createRectFWithCenterPoint(0.000000f, 0.000000f, timeMaxWidth, timeMaxHeight));
        timeText.setPositionWorldUnits(0.0f, 0.21145374f);
        timeText.setPositionType(GLUnicodeString.PositionType.CenterXY);
        timeText.setLetterSpacing(0.05f);

        float dateMaxWidth = 0.43171805f;
        float dateMaxHeight = 0.07929515f;

        dateText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-Light.otf");
        dateText.setBounds(
                ComplicationUtil.createRectFWithCenterPoint(0.000000f, 0.000000f, dateMaxWidth, dateMaxHeight));
        dateText.setPositionWorldUnits(0.0f, -0.50220263f);
        dateText.setPositionType(GLUnicodeString.PositionType.CenterXY);
        dateText.setLetterSpacing(0.35f);

        float goalMaxWidth = 0.8259912f;
        float goalMaxHeight = 0.2753304f;

        goalText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-Light.otf");
        goalText.setBounds(
                ComplicationUtil.createRectFWithCenterPoint(0.000000f, 0.000000f, goalMaxWidth, goalMaxHeight));
        goalText.setPositionWorldUnits(0.0f, 0.00000f);
        goalText.setPositionType(GLUnicodeString.PositionType.CenterXY);
        // The banner text is fixed and set once; draw only changes its color.
        goalText.setText("GOAL!");
        goalText.setLetterSpacing(0.05f);

        heartRateComplicationId = context.getString(R.string.app_name) + " " + context.getString(R.string.heart_rate);
        activityComplicationId = context.getString(R.string.app_name) + " " + context.getString(R.string.ms_activity_provider);
        // The same label rules as onLocaleChanged, built here from the given context.
        weatherComplicationId = "Google " + context.getString(R.string.ms_weather_provider);

        prevDay = -1;

        // Fills use24HourTime before the first time string is made.
        checkFor24HourTime();

        // Update time text
        onTimeChanged(getHour(), getMinute());
    }

    public void vibrateOnGoal() {
        // Vibrates for 1500 ms unless the ringer is silent.
        AudioManager audio = (AudioManager) (contextWeakReference.get().getSystemService(Context.AUDIO_SERVICE));
        if (audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            Vibrator v = (Vibrator) contextWeakReference.get().getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(1500);
        }
    }

    /**
     * Holder keeps the single instance that getInstance returns.
     */
    private static class Holder {
        static final MSVapor2WatchFace INSTANCE = new MSVapor2WatchFace();
    }
}
