/*
 * Draws the dynamic analog face each frame with OpenGL: a tinted dial, optional hour and minute
 * index layers, complications, and then the hands. One instance serves the whole process. Its five
 * color fields start at the style-option defaults. Setters change them when saved settings are
 * applied in surfaceCreated, and the settings screen reads them back. surfaceCreated must run
 * before draw, because it builds the models and hands that draw uses. Complication colors are
 * reapplied only when an atomic flag is raised, either by an info-color change or by an
 * ambient-mode switch.
 */
package com.evlaria.wearables.watchfaces.dynamicanalog;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.solrerio.common.GLWatchFace;
import com.solrerio.common.StyleElement;
import com.solrerio.common.styleable.Styleable;
import com.solrerio.engine.DrawableModel;
import com.solrerio.engine.WatchFaceTransformHelper;
import com.evlaria.wearables.watchfaces.MSGLWatchFace;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;
import com.evlaria.wearables.watchfaces.util.MSHands;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;
import com.evlaria.wearables.watchfaces.util.MSStyleable;

import java.util.concurrent.atomic.AtomicBoolean;

public class MSDynamicAnalogWatchFace extends MSGLWatchFace
    implements
    Styleable.DialColorable,
    Styleable.HandColorable,
    MSStyleable.HourIndexColorable,
    MSStyleable.MinuteIndexColorable,
    MSStyleable.InfoColorable {
    private static final String TAG = MSDynamicAnalogWatchFace.class.getSimpleName();
    private static String ASSET_DIR = "dynamic_analog/";
    /**
     * Reference screen size passed to WatchFaceTransformHelper. The helper is shared by every
     * model built in surfaceCreated.
     */
    static final float mOriginalScreenSize454 =454.0f;


    /**
     * The models and hands below stay null until surfaceCreated builds them.
     */
    private DrawableModel dialModel;
    private MSHands hands;
    private DrawableModel hourIndexModel;
    private DrawableModel minuteIndexModel;

    /**
     * These defaults stay in place until processConfig replaces them with stored ids that match
     * the lists.
     */
    private StyleElement dialColor = MSDynamicAnalogStyleOptions.DEFAULT_DIAL_COLOR;
    private StyleElement handColor = MSDynamicAnalogStyleOptions.DEFAULT_HAND_COLOR;
    private StyleElement hourIndexColor = MSDynamicAnalogStyleOptions.DEFAULT_HOUR_INDEX_COLOR;
    private StyleElement minuteIndexColor = MSDynamicAnalogStyleOptions.DEFAULT_MINUTE_INDEX_COLOR;
    private StyleElement infoColor = MSDynamicAnalogStyleOptions.DEFAULT_INFO_COLOR;

    /* infoColor only defines color of the complications. Instead of applying the infoColor to all the complication providers,
      * we only apply infoColor to non-ambient situation.
      * For ambient situation, we use the ambient text color for complications.
      * switchTextures only recolors when infoColor is changed and when the watchface switches ambient mode.
      * No need to switch texture for each complication provider.
      */
    private final AtomicBoolean switchComplicationColors = new AtomicBoolean(true);
    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen exactly once.
     */
    public static MSDynamicAnalogWatchFace getInstance(){
        return Holder.INSTANCE;
    }

    /*
    *   We use infoColor only on complication providers. In ambient mode the ambient text color is used and
    *   outside ambient mode, we use infoColor defined for the complication.
     */
    private void switchTextures(boolean isAmbientMode) {
        // compareAndSet clears the flag as it runs, so one request recolors exactly once. For
        // example, setInfoColor sets true, the next draw recolors and resets it to false, and
        // later draws skip this block.
        if (switchComplicationColors.compareAndSet(true, false)) {
            if (!isAmbientMode) {
                getComplicationList().setComplicationsTextAndTitleColor(infoColor.getColorRgba());
                getComplicationList().setComplicationsIconColor(infoColor.getColorRgba());
                // Update the image tint of the center complication's long text renderer
                getComplicationList().getComplication(1)
                        .getLongTextRenderer()
                        .setImageTintColor(infoColor.getColorRgba());
                getComplicationList().setProgressBarColor(infoColor.getColorRgba());
            } else {
                // The ambient branch changes only text and icon colors. The image tint and
                // progress bar keep the last info color until the next non-ambient recolor.
                getComplicationList().setComplicationsTextAndTitleColor(MSStyleOptions.AMBIENT_TEXT_COLOR_100);
                getComplicationList().setComplicationsIconColor(MSStyleOptions.AMBIENT_TEXT_COLOR_100);
            }
        }
    }

    @Override
    public void ambientModeChanged(boolean inAmbientMode) {
        super.ambientModeChanged((inAmbientMode));
        // Recolor the complications on the next draw().
        switchComplicationColors.set(true);
    }

    @Override
    public void draw(boolean isAmbientMode) {
        super.draw(isAmbientMode);
        // Runs before complication data is drawn, so new colors show in the same frame.
        switchTextures(isAmbientMode);

        if(!isAmbientMode) {
            // The dial texture is multiplied by the dial color. In ambient mode the buffers are
            // cleared to opaque black instead, and the dial and index layers are skipped.
            dialModel.multiplyDraw(dialColor.getColorRgba());
        } else {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        }

        if(!isAmbientMode) {
            // An index color with id "none" hides its layer. Comparing on getId means every
            // StyleElement used here needs a non-null id.
            if(!hourIndexColor.getId().equals("none")) {
                hourIndexModel.draw(hourIndexColor.getColorRgba());
            }
            if(!minuteIndexColor.getId().equals("none")) {
                minuteIndexModel.draw(minuteIndexColor.getColorRgba());
            }
        }

        if (shouldDrawComplicationData) {
            getComplicationList().drawComplicationData(isAmbientMode);
            // A negative tappedComplicationId means there is no tap target to highlight.
            if (hasTapped && tappedComplicationId >= 0) {
                getComplicationList().getComplication(tappedComplicationId).drawTap();
            }
        }


        // Hands are drawn last so they sit above the dial, indices and complications. In ambient
        // mode they use the ambient text color instead of handColor.
        hands.draw(minutesAngle,hoursAngle,isAmbientMode, !isAmbientMode ? handColor.getColorRgba() : MSStyleOptions.AMBIENT_TEXT_COLOR_100);
    }

    @Override
    public StyleElement getDialColor(){
        return dialColor;
    }

    @Override
    public StyleElement getHandColor(){
        return handColor;
    }

    @Override
    public StyleElement getHourIndexColor(){
        return hourIndexColor;
    }

    @Override
    public StyleElement getInfoColor(){
        return infoColor;
    }

    @Override
    public StyleElement getMinuteIndexColor(){
        return minuteIndexColor;
    }

    @Override
    public void setDialColor(StyleElement color){
        dialColor = color;
    }

    @Override
    public void setHandColor(StyleElement color){
        handColor = color;
    }

    @Override
    public void setHourIndexColor(StyleElement color){
        hourIndexColor = color;
    }

    @Override
    public void setInfoColor(StyleElement color){
        // The color is stored before the flag is raised, so the next draw recolors with the new
        // value.
        infoColor = color;
        // Trigger switchTextures() on the next draw().
        switchComplicationColors.set(true);
    }

    @Override
    public void setMinuteIndexColor(StyleElement color){
        minuteIndexColor = color;
    }

    @Override
    public void surfaceCreated(Context context) {
        super.surfaceCreated(context);
        Log.i(TAG,"surfaceCreated()");

        // Injection happens before any model is built, so the injected program is in place when
        // the models are created.
        SharedMSProgramComponent.getComponent().inject(this);
        setMovement(GLWatchFace.Movement.Quartz);

        WatchFaceTransformHelper watchFaceTransformHelper = new WatchFaceTransformHelper(mOriginalScreenSize454);
        dialModel = new DrawableModel(watchFaceTransformHelper, ASSET_DIR +"background.png");
        hourIndexModel =
            new DrawableModel(watchFaceTransformHelper, ASSET_DIR +"hour_numbers_index.png");
        minuteIndexModel =
            new DrawableModel(watchFaceTransformHelper, ASSET_DIR +"minute_numbers_index.png");

        hands = new MSHands();
        hands.setMinAndHourHand(ASSET_DIR +"minute_hand.png",-179.9f,ASSET_DIR +"hour_hand.png",-137.9f);
        // Applies saved colors only after the models exist. processConfig calls setters on this
        // same singleton.
        MSDynamicAnalogWearableConfigSettings.getInstance(context).processConfig();
    }

    private static class Holder{
        /**
         * The single instance shared by the service engine, the settings screen and the config
         * settings.
         */
        static final MSDynamicAnalogWatchFace INSTANCE = new MSDynamicAnalogWatchFace();
    }

}
