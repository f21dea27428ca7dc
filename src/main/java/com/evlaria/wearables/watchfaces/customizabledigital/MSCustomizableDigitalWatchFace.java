/*
 * Renders a digital watch face on a GL surface. Four single-digit text fields show the hour and
 * minute, drawn over a tinted dial or a background image complication, with further complications
 * added in interactive mode. One shared instance comes from getInstance. surfaceCreated sets it up
 * by building the drawables and text fields and then running the config settings' processConfig.
 * Most style setters only store a StyleElement and raise an AtomicBoolean flag; draw calls
 * switchTextures, which clears each raised flag and applies that change on the drawing path. In
 * ambient mode only the digits are drawn, in a fixed ambient color.
 */
package com.evlaria.wearables.watchfaces.customizabledigital;

import android.content.Context;
import android.graphics.RectF;
import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.support.wearable.complications.ComplicationData;

import com.solrerio.common.StyleElement;
import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.styleable.Styleable;
import com.solrerio.engine.DrawableModel;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.GLUnicodeStringDynamicResize;
import com.solrerio.engine.WatchFaceTransformHelper;
import com.evlaria.wearables.watchfaces.MSGLWatchFace;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;
import com.evlaria.wearables.watchfaces.util.MSStyleable;

import java.util.concurrent.atomic.AtomicBoolean;

public class MSCustomizableDigitalWatchFace extends MSGLWatchFace implements
        Styleable.AccentColorable, Styleable.DialColorable, Styleable.DialStyleable,
        Styleable.TimeFontStyleable, MSStyleable.InfoColorable, MSStyleable.TrackingColorable,
        MSStyleable.TrackingStyleable {
    private static final String TAG = MSCustomizableDigitalWatchFace.class.getSimpleName();

    private final String ASSET_DIR = "customizable_digital/";
    private final String COMMON_DIR = "common/";

    /**
     * Created in surfaceCreated and shared by every DrawableModel, including dial models rebuilt
     * later in switchTextures, so no model can be built before then.
     */
    private WatchFaceTransformHelper transformHelper;

    //**************** DRAWABLES*********************
    private DrawableModel dialBGModel;
    /**
     * Replaced whenever the dial style changes; drawn multiplied by the dial color unless a large
     * image background complication takes its place.
     */
    private DrawableModel dialModel;

    //**************** TEXT FIELDS*********************
    private GLUnicodeStringDynamicResize hourTensText;
    private GLUnicodeStringDynamicResize hourOnesText;
    private GLUnicodeStringDynamicResize minuteTensText;
    private GLUnicodeStringDynamicResize minuteOnesText;

    /**
     * Kept from surfaceCreated because setTimeFontStyle reloads the digit typefaces with it.
     */
    private Context context;

    //**************** COLOR HELPERS*********************

    // All things that pertain to the WatchFace
    private StyleElement dialStyle = MSCustomizableDigitalStyleOptions.DEFAULT_DIAL_STYLE;
    /**
     * These defaults stand until a setter replaces them; each setter that raises a flag has its
     * value applied by switchTextures on the next frame.
     */
    private StyleElement dialColor = MSCustomizableDigitalStyleOptions.DEFAULT_DIAL_COLOR;
    private StyleElement accentColor = MSCustomizableDigitalStyleOptions.DEFAULT_ACCENT_COLOR;
    private StyleElement infoColor = MSCustomizableDigitalStyleOptions.DEFAULT_COMPLICATION_COLOR;
    private StyleElement trackColor = MSCustomizableDigitalStyleOptions.DEFAULT_TRACK_COLOR;
    private StyleElement timeFont = MSCustomizableDigitalStyleOptions.DEFAULT_TIME_FONT;
    private StyleElement progressBarType = MSCustomizableDigitalStyleOptions.DEFAULT_PROGRESS_BAR;


    /**
     * A setter raises a flag while the drawing path clears it with compareAndSet, so several
     * changes between two frames are applied once, with the latest value.
     */
    private AtomicBoolean switchDialStyleTextures = new AtomicBoolean(true);
    private final AtomicBoolean switchDialTextures = new AtomicBoolean(true);
    private final AtomicBoolean switchDateTextures = new AtomicBoolean(true);
    private final AtomicBoolean switchProgressBarTextures = new AtomicBoolean(true);
    private final AtomicBoolean switchComplicationColors = new AtomicBoolean(true);
    private final AtomicBoolean switchProgressBarColors = new AtomicBoolean(true);

    public MSCustomizableDigitalWatchFace() {
        // Nothing to instantiate
    }

    /**
     * Tints the background image complication with the dial color, only when that complication is enabled.
     */
    private void checkAndUpdateBackgroundImage() {
        // Called on every interactive frame, so the tint follows both dialColor and the enabled
        // state of the background complication without waiting for a flag.
        getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_BACKGROUND).getLargeImageRenderer().setTintColor(dialColor.getColorRgba());
        getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_BACKGROUND).getLargeImageRenderer()
                .shouldTintImage(getComplicationList().isComplicationEnabled(MSCustomizableDigitalWatchFaceService.COMPLICATION_BACKGROUND));
    }

    /**
     * Draws the hour text object
     *
     * @param isAmbientMode : Pass in the ambient mode boolean
     */
    private void drawHour(boolean isAmbientMode) {
        // The accent color is used in interactive mode and the fixed ambient color otherwise; the
        // text must already have been set by updateHourText in the same frame.
        hourTensText.draw(isAmbientMode ? MSStyleOptions.AMBIENT_TEXT_COLOR_100 : accentColor.getColorRgba());
        hourOnesText.draw(isAmbientMode ? MSStyleOptions.AMBIENT_TEXT_COLOR_100 : accentColor.getColorRgba());
    }

    /**
     * Draws the minute text object
     *
     * @param isAmbientMode : Pass in the ambient mode boolean
     */
    private void drawMinute(boolean isAmbientMode) {
        minuteOnesText.draw(isAmbientMode ? MSStyleOptions.AMBIENT_TEXT_COLOR_100 : accentColor.getColorRgba());
        minuteTensText.draw(isAmbientMode ? MSStyleOptions.AMBIENT_TEXT_COLOR_100 : accentColor.getColorRgba());
    }


    /**
     * The JVM creates INSTANCE when Holder is first loaded, on the first getInstance call, and
     * class initialization makes that creation happen once even across threads.
     */
    private static class Holder {
        static final MSCustomizableDigitalWatchFace INSTANCE = new MSCustomizableDigitalWatchFace();
    }

    /**
     * The service's engine passes this same instance to setWatchFace, so all of its fields are
     * shared by every caller of getInstance.
     */
    public static MSCustomizableDigitalWatchFace getInstance() {
        return MSCustomizableDigitalWatchFace.Holder.INSTANCE;
    }

    /**
     * Helper function called in draw() to update/switch textures/colors when a selection has changed.
     */
    private void switchTextures() {
        // Update the textures and colors if they were changed

        if (switchDialStyleTextures.compareAndSet(true, false)) {
            // The model path is ASSET_DIR plus the style id, so an id of "abc" loads
            // "customizable_digital/abc.png"; this needs transformHelper from surfaceCreated.
            dialModel = new DrawableModel(transformHelper, ASSET_DIR + dialStyle.getId() + ".png");
        }

        if (switchDialTextures.compareAndSet(true, false)) {
            // Only the tint color is set here; whether the image is tinted at all is decided on
            // each frame in checkAndUpdateBackgroundImage.
            getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_BACKGROUND).getLargeImageRenderer().setTintColor(dialColor.getColorRgba());
        }

        if (switchProgressBarTextures.compareAndSet(true, false)) {
            // The texture path follows the same ASSET_DIR + id + ".png" rule as the dial style.
            getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_TOP_MIDDLE).getRangedValueRenderer().setProgressBarModel(ASSET_DIR + progressBarType.getId() + ".png");
        }

        if (switchComplicationColors.compareAndSet(true, false)) {
            // The info color reaches text, titles, icons and progress bars across the list, plus
            // the image tint of the center long-text renderer; the track color is pushed list-wide
            // only here.
            getComplicationList().setComplicationsTextAndTitleColor(infoColor.getColorRgba());
            getComplicationList().setComplicationsIconColor(infoColor.getColorRgba());
            getComplicationList().setProgressBarColor(infoColor.getColorRgba());
            getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_CENTER).getLongTextRenderer().setImageTintColor(infoColor.getColorRgba());
            getComplicationList().setComplicationsTrackColor(trackColor.getColorRgba());
            // The list-wide progress bar color above also reaches the top-middle ring, so its
            // tracking color is applied again below.
            switchProgressBarColors.set(true);
        }

        // Kept after the block above, so when its list-wide progress bar color reaches this
        // renderer, the tracking color still wins within the same frame.
        if (switchProgressBarColors.compareAndSet(true, false)) {
            getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_TOP_MIDDLE)
                    .getRangedValueRenderer()
                    .setProgressBarColor(getTrackingColor().getColorRgba());
        }
    }

    /**
     * Updates the hour text fields.
     */
    private void updateHourText() {
        // Update the time
        time.setTimeZone(TimeZone.getDefault());
        // time is shared with updateMinuteText; each call reloads the default zone and the current
        // clock, so a zone change shows on the next frame.
        time.setTimeInMillis(System.currentTimeMillis());

        // The digits are split by division: 14 gives "1" and "4", and 7 gives "0" and "7"; below
        // 10, hour % 10 equals hour, so both branches yield the same ones digit.
        int hour = getHour(use24HourTime);
        int hourTensInt = hour / 10;
        int hourSingleInt = hour % 10;
        String hourTensStr = (hour > 9) ? String.valueOf(hourTensInt) : "0";
        String hourOnesStr = (hour > 9) ? String.valueOf(hourSingleInt) : String.valueOf(hour);
        hourTensText.setText(hourTensStr);
        hourOnesText.setText(hourOnesStr);

        // In 12-hour mode an hour of 0 is shown as 12, e.g. 0:05 shows as 12:05. In 24-hour mode
        // it stays 00:05.
        if (!use24HourTime && hourTensText.getText().equals("0") && hourOnesText.getText().equals("0")) { //Edge Case 00:00
            hourTensText.setText("1");
            hourOnesText.setText("2");
        }
    }

    /**
     * Updates the minute text fields.
     */
    private void updateMinuteText() {
        // Update the time
        time.setTimeZone(TimeZone.getDefault());
        time.setTimeInMillis(System.currentTimeMillis());

        // The minute uses the same split as the hour: 42 gives "4" and "2", and 5 gives "0" and
        // "5".
        int minute = time.get(Calendar.MINUTE);
        int minuteTensInt = minute / 10;
        int minuteOnesInt = minute % 10;

        String minuteTensStr = (minute > 9) ? String.valueOf(minuteTensInt) : "0";
        String minuteOnesStr = (minute > 9) ? String.valueOf(minuteOnesInt) : String.valueOf(minute);

        minuteTensText.setText(minuteTensStr);
        minuteOnesText.setText(minuteOnesStr);
    }


    @Override
    public void draw(boolean isAmbientMode) {
        // super.draw runs even when rendering is disabled, before the early return.
        super.draw(isAmbientMode);

        if (!getRenderEnable()) {
            return;
        }

        // Pending style changes are applied before anything is drawn, so this frame already uses
        // them; checkFor24HourTime runs before updateHourText reads use24HourTime.
        switchTextures();
        checkFor24HourTime();

        // Check if we're in ambient or interactive
        if (!isAmbientMode) {

            // dialBGModel is drawn first, with black, beneath every other layer.
            dialBGModel.draw(GLColor.BLACK_RGBA);
            checkAndUpdateBackgroundImage();

            // A large image in an enabled background slot replaces the dial model entirely; if the
            // slot is disabled or holds another type, the dial texture is drawn multiplied by the
            // dial color.
            if (getComplicationList().isComplicationEnabled(MSCustomizableDigitalWatchFaceService.COMPLICATION_BACKGROUND) &&
                    getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_BACKGROUND).getComplicationType() == ComplicationData.TYPE_LARGE_IMAGE) {
                getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_BACKGROUND).draw(false);
            } else {
                dialModel.multiplyDraw(dialColor.getColorRgba());
            }

            // When the inherited shouldDrawComplicationData is false, all complication drawing is
            // skipped, but the digits below are still drawn.
            if (shouldDrawComplicationData) {

                if (getComplicationList().isComplicationEnabled(MSCustomizableDigitalWatchFaceService.COMPLICATION_LEFT)) {
                    getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_LEFT).draw(false);
                }
                if (getComplicationList().isComplicationEnabled(MSCustomizableDigitalWatchFaceService.COMPLICATION_CENTER)) {
                    getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_CENTER).draw(false);
                }
                if (getComplicationList().isComplicationEnabled(MSCustomizableDigitalWatchFaceService.COMPLICATION_RIGHT)) {
                    getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_RIGHT).draw(false);
                }
                if (getComplicationList().isComplicationEnabled(MSCustomizableDigitalWatchFaceService.COMPLICATION_TOP_LEFT)) {
                    getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_TOP_LEFT).draw(false);
                }
                if (getComplicationList().isComplicationEnabled(MSCustomizableDigitalWatchFaceService.COMPLICATION_TOP_RIGHT)) {
                    getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_TOP_RIGHT).draw(false);
                }
                // The top-middle ring needs both the usual enabled check and
                // isTrackComplicationEnabled.
                if (getComplicationList().isComplicationEnabled(MSCustomizableDigitalWatchFaceService.COMPLICATION_TOP_MIDDLE)
                        && getComplicationList().isTrackComplicationEnabled(MSCustomizableDigitalWatchFaceService.COMPLICATION_TOP_MIDDLE)) {
                    getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_TOP_MIDDLE).draw(false);
                }
                // The tap highlight is drawn after every complication so it sits on top; a
                // negative tappedComplicationId is skipped.
                if (hasTapped && tappedComplicationId >= 0) {
                    getComplicationList().getComplication(tappedComplicationId).drawTap();
                }
            }
        }

        // This runs in both modes and last, so the digits are drawn above the dial and the
        // complications.
        updateHourText();
        updateMinuteText();
        drawHour(isAmbientMode);
        drawMinute(isAmbientMode);
    }

    @Override
    public StyleElement getAccentColor() {
        return accentColor;
    }

    @Override
    public StyleElement getDialColor() {
        return dialColor;
    }

    @Override
    public StyleElement getDialStyle() {
        return dialStyle;
    }

    @Override
    public StyleElement getInfoColor() {
        return infoColor;
    }

    @Override
    public StyleElement getTimeFontStyle() {
        return timeFont;
    }

    @Override
    public StyleElement getTrackingColor() {
        return trackColor;
    }

    @Override
    public StyleElement getTrackingStyle() {
        return progressBarType;
    }

    /**
     * True only when the background slot is enabled and holds a large image, the same test draw
     * uses to skip the dial model.
     */
    public boolean hasComplicationImage() {
        return getComplicationList().isComplicationEnabled(MSCustomizableDigitalWatchFaceService.COMPLICATION_BACKGROUND) &&
                getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_BACKGROUND).getComplicationType() == ComplicationData.TYPE_LARGE_IMAGE
                && getComplicationList().getComplication(MSCustomizableDigitalWatchFaceService.COMPLICATION_BACKGROUND).getComplicationType() != ComplicationData.TYPE_NO_DATA;
    }

    /**
     * drawHour and drawMinute read accentColor on every frame, so the new color shows on the next
     * draw without switchTextures.
     */
    @Override
    public void setAccentColor(StyleElement accentColor) {
        this.accentColor = accentColor;
        switchDateTextures.set(true);
    }

    /**
     * Sets the dial color.
     *
     * @param dialColor : The StyleElement color to set the color to.
     */
    @Override
    public void setDialColor(StyleElement dialColor) {
        this.dialColor = dialColor;
        switchDialTextures.set(true);
    }

    /**
     * Set the StyleElement to set the dial to
     *
     * @param dialStyle : The StyleElement to set the dial image to
     */
    @Override
    public void setDialStyle(StyleElement dialStyle) {
        this.dialStyle = dialStyle;
        switchDialStyleTextures.set(true);
    }

    @Override
    public void setInfoColor(StyleElement infoColor) {
        this.infoColor = infoColor;
        switchComplicationColors.set(true);
    }

    @Override
    public void setTimeFontStyle(StyleElement timeFontStyle) {
        // Unlike the other setters, this reloads the typefaces at once instead of raising a flag,
        // so the four digit fields must already exist from surfaceCreated.
        this.timeFont = timeFontStyle;

        String fontName = "";

        // Any id outside the three cases falls back to the same Gotham-Thin font that the fields
        // start with.
        switch (timeFont.getId()) {
            case "EUROSTYLE_REGULAR":
                fontName = "ms_font_files/Eurostile.ttf";
                break;
            case "FUTURA_MEDIUM":
                fontName = "ms_font_files/Futura-Medium.ttf";
                break;
            case "GILL_SANS_LIGHT":
                fontName = "ms_font_files/GillSans.ttf";
                break;
            default:
                fontName = "ms_font_files/Gotham-Thin.otf";
                break;
        }


        hourTensText.setUpWithTypeface(context, fontName);
        hourOnesText.setUpWithTypeface(context, fontName);
        minuteTensText.setUpWithTypeface(context, fontName);
        minuteOnesText.setUpWithTypeface(context, fontName);
    }

    /**
     * Set the StyleElement of the track on the progress bar
     *
     * @param trackingColor : The StyleElement of the instant to set
     */
    @Override
    public void setTrackingColor(StyleElement trackingColor) {
        // Raises only the progress bar color flag, so just the top-middle ring is recolored; the
        // list-wide track color changes only when the info color block runs.
        this.trackColor = trackingColor;
        switchProgressBarColors.set(true);
    }

    /**
     * Set the StyleElement of the progress bar
     *
     * @param progressBarStyle : The StyleElement of the progress bar to set to
     */
    @Override
    public void setTrackingStyle(StyleElement progressBarStyle) {
        this.progressBarType = progressBarStyle;
        switchProgressBarTextures.set(true);
    }

    @Override
    public void surfaceCreated(Context context) {
        super.surfaceCreated(context);

        // Inject dependencies (Dagger)
        SharedMSProgramComponent.getComponent().inject(this);

        this.context = context;
        transformHelper = new WatchFaceTransformHelper(454.0f);

        dialBGModel = new DrawableModel(transformHelper, COMMON_DIR + "white_background.png");
        dialModel = new DrawableModel(transformHelper, ASSET_DIR + "bg_gradient.png");

        // One bounds rectangle is shared by all four digits, so each digit is fitted to the same
        // box.
        RectF fontBounds = ComplicationUtil.createRectFWithCenterPoint(0, 0, 0.1486784f, 0.17621145f);

        // The offsets are fractions of the screen height: the hour digits share one y and the
        // minute digits another of opposite sign, and the tens and ones columns share their x
        // across both rows.
        float hourTensPosXNormalised = -0.07709251f;
        float hourTensPosYNormalised = 0.121145375f;
        float hourOnesPosXNormalised = 0.08370044f;
        float hourOnesPosYNormalised = 0.121145375f;
        float minuteTensPosXNormalised = -0.07709251f;
        float minuteTensPosYNormalised = -0.11013216f;
        float minuteOnesPosXNormalised = 0.08370044f;
        float minuteOnesPosYNormalised = -0.11013216f;


        // Each offset is scaled by the screen height and truncated toward zero to whole pixels;
        // with a 400 px height, -0.07709251 gives -30.837, which is cast to -30.
        float hourTensPosX = (int) (GLSystemProperties.getScreenHeightPx() * hourTensPosXNormalised);
        float hourTensPosY = (int) (GLSystemProperties.getScreenHeightPx() * hourTensPosYNormalised);
        float hourOnesPosX = (int) (GLSystemProperties.getScreenHeightPx() * hourOnesPosXNormalised);
        float hourOnesPosY = (int) (GLSystemProperties.getScreenHeightPx() * hourOnesPosYNormalised);
        float minuteTensPosX = (int) (GLSystemProperties.getScreenHeightPx() * minuteTensPosXNormalised);
        float minuteTensPosY = (int) (GLSystemProperties.getScreenHeightPx() * minuteTensPosYNormalised);
        float minuteOnesPosX = (int) (GLSystemProperties.getScreenHeightPx() * minuteOnesPosXNormalised);
        float minuteOnesPosY = (int) (GLSystemProperties.getScreenHeightPx() * minuteOnesPosYNormalised);


        // Every field starts with Gotham-Thin; a different font is applied only through
        // setTimeFontStyle.
        hourTensText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-Thin.otf");
        hourTensText.setBounds(fontBounds);
        // The positions are kept in pixels above and converted to world units only here, through
        // the px-to-world factor.
        hourTensText.setPositionWorldUnits(hourTensPosX * GLSystemProperties.getPxToWorldUnitsConversionFactor(), hourTensPosY * GLSystemProperties.getPxToWorldUnitsConversionFactor());
        hourTensText.setPositionType(GLUnicodeString.PositionType.CenterXY);
        hourTensText.setDropShadowEnabled(true);

        hourOnesText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-Thin.otf");
        hourOnesText.setBounds(fontBounds);
        hourOnesText.setPositionWorldUnits(hourOnesPosX * GLSystemProperties.getPxToWorldUnitsConversionFactor(), hourOnesPosY * 1.0f * GLSystemProperties.getPxToWorldUnitsConversionFactor());
        hourOnesText.setPositionType(GLUnicodeString.PositionType.CenterXY);
        hourOnesText.setDropShadowEnabled(true);

        minuteTensText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-Thin.otf");
        minuteTensText.setBounds(fontBounds);
        minuteTensText.setPositionWorldUnits(minuteTensPosX * GLSystemProperties.getPxToWorldUnitsConversionFactor(), minuteTensPosY * GLSystemProperties.getPxToWorldUnitsConversionFactor());
        minuteTensText.setPositionType(GLUnicodeString.PositionType.CenterXY);
        minuteTensText.setDropShadowEnabled(true);

        minuteOnesText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-Thin.otf");
        minuteOnesText.setBounds(fontBounds);
        minuteOnesText.setPositionWorldUnits(minuteOnesPosX * GLSystemProperties.getPxToWorldUnitsConversionFactor(), minuteOnesPosY * 1.0f * GLSystemProperties.getPxToWorldUnitsConversionFactor());
        minuteOnesText.setPositionType(GLUnicodeString.PositionType.CenterXY);
        minuteOnesText.setDropShadowEnabled(true);


        // Placed after the text fields are built, because setTimeFontStyle, unlike the other
        // setters, needs them at once.
        MSCustomizableDigitalWearableConfigSettings.getInstance(context).processConfig();
        checkFor24HourTime();

        //Boolean flags to switch between the default texture/color defined above and the user selected texture/color.
        switchDialStyleTextures.set(true);
        // Raising the flags again makes the first frame apply the current values even if setters
        // ran earlier; switchProgressBarColors is left alone because the complication color block
        // raises it.
        switchDialTextures.set(true);
        switchDateTextures.set(true);
        switchProgressBarTextures.set(true);
        switchComplicationColors.set(true);
    }

}
