/*
 * Renders the frame digital face as a singleton: a dial or background image, a vignette, three
 * complications, time and date text and a logo. The color setters only store the new element and
 * raise an AtomicBoolean. The next draw clears each raised flag with compareAndSet and pushes the
 * color to the complications, so each change is applied once. surfaceCreated must run before draw,
 * because it creates the models, text objects and date formatter that draw uses. The date text is
 * re-formatted only when the year or day changes, or after prevDay is reset to -1.
 */
package com.evlaria.wearables.watchfaces.framedigital;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.support.wearable.complications.ComplicationData;

import com.solrerio.common.StyleElement;
import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.styleable.Styleable;
import com.solrerio.engine.DrawableModel;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.GLUnicodeStringDynamicResize;
import com.solrerio.engine.WatchFaceTransformHelper;
import com.evlaria.wearables.watchfaces.MSGLWatchFace;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;
import com.evlaria.wearables.watchfaces.util.MSStyleable;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public class MSFrameDigitalWatchFace extends MSGLWatchFace implements Styleable.AccentColorable, Styleable.DialColorable, MSStyleable.InfoColorable {

    private static final String TAG = "MSFrameDigitalWatchFace";

    private final String ASSET_DIR = "digital_frame/";
    private final String COMMON_DIR = "common/";

    /**
     * 2/227 is about 0.00881, so 227 px times this factor gives 2 and 454 px gives 4.
     */
    private final float pxToWorldUnits454 = 2f / 227f;

    private DrawableModel dialModel;
    private DrawableModel vignetteModel;
    private SimpleDateFormat monthDaySdf;
    private DrawableModel logoModel;
    private GLUnicodeStringDynamicResize timeText;
    private GLUnicodeStringDynamicResize dateText;

    private StyleElement dialColor = MSFrameDigitalStyleOptions.DEFAULT_DIAL_COLOR;
    private StyleElement accentColor = MSFrameDigitalStyleOptions.DEFAULT_ACCENT_COLOR;
    private StyleElement infoColor = MSFrameDigitalStyleOptions.DEFAULT_COMPLICATION_COLOR;
    /**
     * Cloned because setAccentColor overwrites its RGB entries in place; this keeps the shared
     * DATE_COLOR constant unchanged and keeps its alpha.
     */
    private final float[] dateColor = MSStyleOptions.DATE_COLOR.clone();
    private final float[] ambientDateColor = MSStyleOptions.AMBIENT_TEXT_COLOR_75;
    private int prevYear;
    /**
     * Calendar.DAY_OF_YEAR starts at 1, so setting this to -1 forces the next updateDate to
     * re-format the text.
     */
    private int prevDay;

    /**
     * Both flags start true so the first draw pushes the initial colors.
     */
    private final AtomicBoolean switchDialTextures = new AtomicBoolean(true);
    private final AtomicBoolean switchComplicationColors = new AtomicBoolean(true);


    private void checkAndUpdateBackgroundImage() {
        // Runs every non-ambient frame, so tinting follows the enabled state of the background
        // slot even without a color change.
        getComplicationList().getComplication(MSFrameDigitalWatchFaceService.COMPLICATION_BACKGROUND).getLargeImageRenderer().setTintColor(dialColor.getColorRgba());
        getComplicationList().getComplication(MSFrameDigitalWatchFaceService.COMPLICATION_BACKGROUND).getLargeImageRenderer().shouldTintImage(getComplicationList().isComplicationEnabled(MSFrameDigitalWatchFaceService.COMPLICATION_BACKGROUND));
    }

    private static class Holder {
        /**
         * The nested holder class creates the instance on the first getInstance call, and the
         * JVM's class initialization makes it exactly once.
         */
        static final MSFrameDigitalWatchFace INSTANCE = new MSFrameDigitalWatchFace();
    }

    public static MSFrameDigitalWatchFace getInstance() {
        return MSFrameDigitalWatchFace.Holder.INSTANCE;
    }

    public MSFrameDigitalWatchFace() {
        super();
    }

    private void initSdfs() {
        // Uses the default locale current at creation, which is why onLocaleChanged rebuilds it;
        // for example, it yields "Mar 05".
        monthDaySdf = new SimpleDateFormat("MMM dd");
        prevDay = -1;
    }

    private void switchTextures() {

        // compareAndSet clears the flag as the change is consumed; a set() arriving after this
        // line is applied on the following frame.
        if (switchDialTextures.compareAndSet(true, false)) {

            getComplicationList().getComplication(MSFrameDigitalWatchFaceService.COMPLICATION_BACKGROUND).getLargeImageRenderer().setTintColor(dialColor.getColorRgba());
        }

        if (switchComplicationColors.compareAndSet(true, false)) {

            // Text, icon and progress bar all take the one info color.
            getComplicationList().setComplicationsTextAndTitleColor(getInfoColor().getColorRgba());
            getComplicationList().setComplicationsIconColor(getInfoColor().getColorRgba());
            getComplicationList().setProgressBarColor(getInfoColor().getColorRgba());
        }
    }

    private void updateDate() {
        int year = time.get(Calendar.YEAR);
        int day = time.get(Calendar.DAY_OF_YEAR);

        // The year is checked as well because day numbers repeat; day 10 of one year and day 10 of
        // the next must both refresh.
        if (prevYear != year || prevDay != day) {
            prevYear = year;
            prevDay = day;
            dateText.setText(monthDaySdf.format(time.getTime()));
        }
    }


    @Override
    public void draw(boolean ambient) {

        super.draw(ambient);

        // super.draw has already run; when rendering is disabled, nothing of this face is drawn.
        if (!getRenderEnable()) {
            return;
        }

        // Pending colors and the 12/24-hour setting are updated before any layer is drawn.
        switchTextures();
        checkFor24HourTime();
        updateDate();

        if (!ambient) {
            // Black base layer; the background image or the tinted dial is drawn over it.
            dialModel.draw(GLColor.BLACK_RGBA);

            checkAndUpdateBackgroundImage();
            // A background image is drawn only when the slot is enabled and holds large-image
            // data; otherwise the plain dial is tinted with dialColor.
            if (getComplicationList().isComplicationEnabled(MSFrameDigitalWatchFaceService.COMPLICATION_BACKGROUND) && getComplicationList().getComplication(MSFrameDigitalWatchFaceService.COMPLICATION_BACKGROUND).getComplicationType() == ComplicationData.TYPE_LARGE_IMAGE) {
                getComplicationList().getComplication(MSFrameDigitalWatchFaceService.COMPLICATION_BACKGROUND).draw(false);

            } else {
                dialModel.draw(dialColor.getColorRgba());
            }

            // The vignette lies above the dial or image and below the complications.
            vignetteModel.draw();

            if (shouldDrawComplicationData) {
                if(getComplicationList().isComplicationEnabled(MSFrameDigitalWatchFaceService.COMPLICATION_LEFT)) {
                    getComplicationList().getComplication(MSFrameDigitalWatchFaceService.COMPLICATION_LEFT).draw(false);
                }
                if(getComplicationList().isComplicationEnabled(MSFrameDigitalWatchFaceService.COMPLICATION_CENTER)) {
                    getComplicationList().getComplication(MSFrameDigitalWatchFaceService.COMPLICATION_CENTER).draw(false);
                }
                if(getComplicationList().isComplicationEnabled(MSFrameDigitalWatchFaceService.COMPLICATION_RIGHT)) {
                    getComplicationList().getComplication(MSFrameDigitalWatchFaceService.COMPLICATION_RIGHT).draw(false);
                }
                // Drawn after the complications so the tap highlight sits on top; a negative id
                // means no complication was hit.
                if(hasTapped && tappedComplicationId>=0) {
                    getComplicationList().getComplication(tappedComplicationId).drawTap();
                }
            }

        }
        // In ambient mode the dial, vignette and complications are skipped, and only the time,
        // date and logo are drawn, in fixed ambient colors.
        timeText.draw(!ambient ? accentColor.getColorRgba() : MSStyleOptions.AMBIENT_TEXT_COLOR_100);
        dateText.draw(!ambient ? dateColor : ambientDateColor);

        logoModel.draw(!ambient ? accentColor.getColorRgba() : MSStyleOptions.AMBIENT_TEXT_COLOR_100);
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
    public StyleElement getInfoColor() {
        return infoColor;
    }

    public boolean hasComplicationImage() {
        // True only when the background slot is enabled and its data is TYPE_LARGE_IMAGE;
        // MSFrameDigitalStyleOptions uses this to decide whether to offer "none".
        return getComplicationList().isComplicationEnabled(MSFrameDigitalWatchFaceService.COMPLICATION_BACKGROUND) &&
                getComplicationList().getComplication(MSFrameDigitalWatchFaceService.COMPLICATION_BACKGROUND).getComplicationType() == ComplicationData.TYPE_LARGE_IMAGE && getComplicationList().getComplication(MSFrameDigitalWatchFaceService.COMPLICATION_BACKGROUND).getComplicationType() != ComplicationData.TYPE_NO_DATA;
    }

    @Override
    public void onLocaleChanged() {
        super.onLocaleChanged();
        // initSdfs also resets prevDay, so the date is re-formatted in the new locale on the next
        // draw.
        initSdfs();
    }

    @Override
    public void onTimeChanged(int hour, int min) {
        super.onTimeChanged(hour, min);
        // The time string is rebuilt only here, not on every frame.
        timeText.setText(getTimeString(use24HourTime));
    }

    @Override
    public void resetTime() {
        super.resetTime();
        TimeZone tz = TimeZone.getDefault();
        // After a time-zone change, the formatter gets the new zone and prevDay = -1 forces the
        // date text to be rebuilt.
        monthDaySdf.setTimeZone(tz);
        prevDay = -1;
    }

    @Override
    public void setAccentColor(StyleElement colorElement) {
        accentColor = colorElement;
        // Only RGB is copied, so the date keeps the alpha from DATE_COLOR while following the
        // accent hue.
        dateColor[0] = colorElement.getColorRgba()[0];
        dateColor[1] = colorElement.getColorRgba()[1];
        dateColor[2] = colorElement.getColorRgba()[2];
    }

    @Override
    public void setDialColor(StyleElement colorElement) {
        dialColor = colorElement;
        // Applied to the background renderer on the next draw, through switchTextures.
        switchDialTextures.set(true);
    }


    @Override
    public void setInfoColor(StyleElement colorElement) {
        infoColor = colorElement;
        // Applied to complication text, icons and progress bars on the next draw.
        switchComplicationColors.set(true);
    }

    @Override
    public void surfaceCreated(Context context) {
        super.surfaceCreated(context);

        SharedMSProgramComponent.getComponent().inject(this);

        // Scene layout is measured against a 454-unit reference size.
        WatchFaceTransformHelper transform = new WatchFaceTransformHelper(454f);

        // Must precede the first draw and resetTime, both of which use monthDaySdf.
        initSdfs();

        dialModel = new DrawableModel(transform, COMMON_DIR + "white_background.png");
        vignetteModel = new DrawableModel(transform, ASSET_DIR + "background.png");
        logoModel = new DrawableModel(transform, COMMON_DIR + "evlaria_logo.png", 50f, -180f);

        timeText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-XLight.otf");
        // The values are fractions of 227; for example, 0.4801762 × 227 = 109 and 0.18061674 × 227
        // = 41.
        timeText.setBounds(ComplicationUtil.createRectFWithCenterPoint(0f, 0f, 0.4801762f, 0.18061674f));
        timeText.setPositionWorldUnits(0f, 1.2687224f);
        timeText.setPositionType(GLUnicodeString.PositionType.CenterXY);
        timeText.setDropShadowEnabled(true);

        dateText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-Light.otf");
        dateText.setBounds(ComplicationUtil.createRectFWithCenterPoint(0f, 0f, 0.19823788f, 0.057268724f));
        dateText.setPositionWorldUnits(-0.28f, -1.585903f);
        dateText.setPositionType(GLUnicodeString.PositionType.CenterXY);
        dateText.setDropShadowEnabled(true);
        prevDay = -1;
        checkFor24HourTime();

        // Needs timeText, created above, and runs after checkFor24HourTime so the first string
        // uses the current format.
        onTimeChanged(getHour(), getMinute());
        // Re-armed so the colors are pushed to the complications of the new surface.
        switchDialTextures.set(true);
        switchComplicationColors.set(true);
        // Called last, once every model and text object exists.
        MSFrameDigitalWearableConfigSettings.getInstance(context).processConfig();

    }

}
