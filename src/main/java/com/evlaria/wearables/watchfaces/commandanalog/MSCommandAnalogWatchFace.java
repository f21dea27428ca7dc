/*
 * Renders an analog OpenGL watch face: a dial, an index ring, a track ring, up to three
 * complication backgrounds with their data, and shadowed hour and minute hands. Each style or
 * color setter stores its StyleElement, and some setters also raise an AtomicBoolean flag. At the
 * start of every frame, draw() calls switchTextures(), which clears each raised flag and reloads
 * the matching textures, recomputes hand offsets and matrices, or pushes colors to complications.
 * surfaceCreated() must run before any draw: it injects the shader programs and loads the default
 * "_1" assets that switchTextures() later replaces. Drawing reuses scratch matrices (mMatrix,
 * mvpMatrix, rotMatrix, translateMatrix, vpMatrix) that are not declared here, so each helper
 * overwrites them in full before use.
 */
package com.evlaria.wearables.watchfaces.commandanalog;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.solrerio.common.GLWatchFace;
import com.solrerio.common.StyleElement;
import com.solrerio.common.styleable.Styleable;
import com.solrerio.engine.DrawableModel;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.WatchFaceTransformHelper;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;
import com.evlaria.wearables.watchfaces.MSGLWatchFace;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;
import com.evlaria.wearables.watchfaces.util.MSStyleable;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Each Styleable getter returns its field as stored. Only the style setters and the dial, info and
 * progress color setters raise a reload flag; the other colors are read directly on every frame.
 */
public class MSCommandAnalogWatchFace extends MSGLWatchFace implements Styleable.DialColorable,
        Styleable.DialStyleable,
        Styleable.HandColorable,
        Styleable.IndexColorable,
        Styleable.IndexStyleable,
        MSStyleable.HandStyleable,
        MSStyleable.InfoColorable,
        MSStyleable.LuminousColorable,
        MSStyleable.ProgressColorable,
        MSStyleable.TrackingColorable,
        MSStyleable.TrackingStyleable {

    private static final String TAG = MSCommandAnalogWatchFace.class.getSimpleName();

    /**
     * Holder is only initialized the first time getInstance() reads INSTANCE, so the shared face
     * is created lazily, and class initialization runs that creation once.
     */
    static private class Holder {
        static final MSCommandAnalogWatchFace INSTANCE = new MSCommandAnalogWatchFace();
    }

    public static MSCommandAnalogWatchFace getInstance() {
        return Holder.INSTANCE;
    }

    public MSCommandAnalogWatchFace() {
        // 454 is the same reference size behind pxToWorldUnits454, so pixel values written for a
        // 454-pixel face map to the same scale.
        transformHelper = new WatchFaceTransformHelper(454.f);
    }

    /**
     * Asset paths are built as this prefix plus a part name, a style id and ".png". For example,
     * index style "6" loads "ms_command_analog/index_6.png".
     */
    private final String ASSET_DIR = "ms_command_analog/";
    private final WatchFaceTransformHelper transformHelper;

    /**
     * Converts 454-reference pixels to world units: 454 px span 4 units, so the -4 px shadow
     * offset becomes about -0.0352 units and 94.5 px becomes about 0.8326 units.
     */
    private final float pxToWorldUnits454 = 4.f / 454.f;
    private final float handShadowYOffsetInPixels = -4.f;

    /**
     * True only while hand style "1" is active. It enables the luminous minute-hand layer and
     * swaps which colors tint the hands.
     */
    private boolean drawLum = true;
    /**
     * These four offsets are reassigned per hand style in switchTextures(). The starting values
     * match style "1", which is the style loaded in surfaceCreated().
     */
    private float handHourYOffset = 11.f;
    private float handHourShadowYOffset = 12.f;
    private float handMinuteYOffset = 9.f;
    private float handMinuteShadowYOffset = 9.f;
    /**
     * The luminous layer is only loaded and placed in surfaceCreated(), so this fixed offset
     * belongs to the "_1" luminous texture. That is the only style whose drawLum is true.
     */
    private final float handMinuteLumYOffset = 2.f;

    /**
     * Rest-pose model matrices built by transformHelper from each texture and its Y offset. Every
     * frame, a rotation is multiplied on top of these, so each one must be rebuilt whenever its
     * model is reloaded.
     */
    private final float[] hourHandInitModelMatrix = new float[16];
    private final float[] minuteHandInitModelMatrix = new float[16];
    private final float[] minuteHandLumInitModelMatrix = new float[16];
    private final float[] hourHandShadowInitModelMatrix = new float[16];
    private final float[] minuteHandShadowInitModelMatrix = new float[16];

    private Model dialModel;
    private DrawableModel trackModel;
    private DrawableModel indexModel;
    private Model hourHandModel;
    private Model minuteHandModel;
    private Model minuteHandLumModel;
    private Model hourHandShadowModel;
    private Model minuteHandShadowModel;
    private Model complicationBackgroundModel;

    private StyleElement dialColor = MSCommandAnalogStyleOptions.DEFAULT_DIAL_COLOR;
    private StyleElement handColor = MSCommandAnalogStyleOptions.DEFAULT_HAND_COLOR;
    private StyleElement luminousColor = MSCommandAnalogStyleOptions.DEFAULT_LUMINOUS_COLOR;
    private StyleElement indexColor = MSCommandAnalogStyleOptions.DEFAULT_INDEX_COLOR;
    private StyleElement infoColor = MSCommandAnalogStyleOptions.DEFAULT_INFO_COLOR;
    private StyleElement trackColor = MSCommandAnalogStyleOptions.DEFAULT_TRACK_COLOR;
    private StyleElement progressColor = MSCommandAnalogStyleOptions.DEFAULT_PROGRESS_COLOR;

    private StyleElement trackStyle = MSCommandAnalogStyleOptions.DEFAULT_TRACK_STYLE;
    private StyleElement handStyle = MSCommandAnalogStyleOptions.DEFAULT_HAND_STYLE;
    private StyleElement indexStyle = MSCommandAnalogStyleOptions.DEFAULT_INDEX_STYLE;
    private StyleElement dialStyle = MSCommandAnalogStyleOptions.DEFAULT_DIAL_STYLE;

    /**
     * Every flag starts true, so the first draw applies the current styles and colors on top of
     * the defaults loaded in surfaceCreated().
     */
    private AtomicBoolean switchDialTexture = new AtomicBoolean(true);
    private AtomicBoolean switchTrackTexture = new AtomicBoolean(true);
    private AtomicBoolean switchHandTexture = new AtomicBoolean(true);
    private AtomicBoolean switchIndexTexture = new AtomicBoolean(true);
    private AtomicBoolean switchComplicationColors = new AtomicBoolean(true);
    private AtomicBoolean switchBottomComplicationColors = new AtomicBoolean(true);

    /**
     * Both programs are filled in by SharedMSProgramComponent inside surfaceCreated() and stay
     * null until then.
     */
    @Inject
    UbermenschProgram normalBlendProgram;

    @Inject
    TexturedTintProgram texturedTintProgram;

    /**
     * Places the background quad at a pixel offset converted to world units and shrinks it by
     * 224/227, about 0.987. It is tinted with the dial color at 0.6 alpha. For example, x = -94.5
     * moves it about -0.8326 units.
     */
    private void drawComplicationBackground(float x, float y) {
        Matrix.setIdentityM(mMatrix, 0);
        Matrix.translateM(mMatrix, 0, x * pxToWorldUnits454, y * pxToWorldUnits454, 0.0f);
        Matrix.scaleM(mMatrix, 0, 224.f / 227.f, 224.f / 227.f, 1.0f);
        Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, mMatrix, 0);
        texturedTintProgram.draw(complicationBackgroundModel, mvpMatrix, MSStyleOptions.getColorWithAlpha(dialColor, 0.6f));
    }

    /**
     * The model matrix is rot * init, so the hand is first posed by its init matrix and then
     * rotated about the z axis by angle. In ambient mode the style color is ignored and the
     * ambient text color is used.
     */
    private void drawHand(boolean ambient, Model hand, float angle, float[] initMatrix, StyleElement color) {
        Matrix.setIdentityM(rotMatrix, 0);
        Matrix.rotateM(rotMatrix, 0, angle, 0.f, 0.f, 1.f);
        Matrix.multiplyMM(mMatrix, 0, rotMatrix, 0, initMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, mMatrix, 0);

        // Draw
        texturedTintProgram.draw(hand, mvpMatrix, ambient ? MSStyleOptions.AMBIENT_TEXT_COLOR_100 : color.getColorRgba());
    }

    /**
     * The model is translate * rot * init, so the -4 px shadow shift is applied after rotation.
     * The shadow therefore falls in the same screen direction at every hand angle. It is drawn
     * without a tint.
     */
    private void drawHandShadow(Model model, float angle, float[] initMatrix) {
        Matrix.setIdentityM(rotMatrix, 0);
        Matrix.rotateM(rotMatrix, 0, angle, 0.f, 0.f, 1.f);
        Matrix.setIdentityM(translateMatrix, 0);
        Matrix.translateM(translateMatrix, 0, 0.f, handShadowYOffsetInPixels * pxToWorldUnits454, 0.f);
        Matrix.multiplyMM(mMatrix, 0, rotMatrix, 0, initMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, translateMatrix, 0, mMatrix, 0);
        // multiplyMM must not write into one of its own inputs, so the product is built in
        // mvpMatrix and copied back into mMatrix before the final view-projection multiply.
        System.arraycopy(mvpMatrix, 0, mMatrix, 0, 16);
        Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, mMatrix, 0);

        // Draw
        texturedTintProgram.draw(model, mvpMatrix);
    }

    /**
     * Draw order sets the layering: minute shadow, minute luminous layer, minute hand, hour
     * shadow, hour hand. The hour hand therefore sits above the minute hand, and each shadow sits
     * below its own hand. Ambient mode skips shadows and the luminous layer.
     */
    private void drawHands(boolean ambient) {

        // Minute hand shadow
        if (!ambient) {
            drawHandShadow(minuteHandShadowModel, minutesAngle, minuteHandShadowInitModelMatrix);
        }
        // Minute hand lum
        if (drawLum && !ambient) {
            // Inside this branch drawLum is true, so the luminous layer takes handColor. When
            // drawLum is set, the minute and hour hands below take luminousColor instead.
            drawHand(ambient, minuteHandLumModel, minutesAngle, minuteHandLumInitModelMatrix, drawLum ? handColor : luminousColor);
        }

        // Minute hand
        drawHand(ambient, minuteHandModel, minutesAngle, minuteHandInitModelMatrix, drawLum ? luminousColor : handColor);

        // Hour hand shadow
        if (!ambient) {
            drawHandShadow(hourHandShadowModel, hoursAngle, hourHandShadowInitModelMatrix);
        }

        // Hour hand
        drawHand(ambient, hourHandModel, hoursAngle, hourHandInitModelMatrix, drawLum ? luminousColor : handColor);
    }

    /**
     * Each compareAndSet consumes its flag once. A setter called between frames therefore causes
     * exactly one reload on the next draw. A flag raised again after it was cleared is handled on
     * the following frame.
     */
    private void switchTextures() {
        if (switchDialTexture.compareAndSet(true, false)) {
            // Dial style "4" has no texture; draw() fills the screen with the dial color instead,
            // so the previous dialModel is left in place.
            if (!dialStyle.getId().equals("4")) {
                // replacing the dial texture
                dialModel.deleteMaterials();
                dialModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "dial_" + dialStyle.getId() + ".png");
            }
        }
        if (switchIndexTexture.compareAndSet(true, false)) {
            // Only index styles "2", "6" and "7" get a texture offset; any other id uses (0, 0). A
            // new DrawableModel is built on every index switch.
            float xOffset = 0, yOffset = 0;
            switch (indexStyle.getId()) {
                case "2":
                    xOffset = 0.f;
                    yOffset = 0.5f;
                    break;
                case "6":
                    xOffset = 1.0f;
                    yOffset = -0.5f;
                    break;
                case "7":
                    xOffset = -0.5f;
                    yOffset= 0.0f;
                    break;
            }
            indexModel = new DrawableModel(transformHelper, ASSET_DIR + "index_" + indexStyle.getId() + ".png", xOffset, yOffset);
        }
        if (switchHandTexture.compareAndSet(true, false)) {
            // An id not listed here keeps the offsets left by the previous style. Case "1"
            // restores the field defaults.
            switch (handStyle.getId()) {
                case "1":
                    handHourYOffset = 11.f;
                    handHourShadowYOffset = 12.f;
                    handMinuteYOffset = 9.f;
                    handMinuteShadowYOffset = 9.f;
                    break;
                case "2":
                    handHourYOffset = 1.f;
                    handHourShadowYOffset = 2.f;
                    handMinuteYOffset = 1.f;
                    handMinuteShadowYOffset = 2.f;
                    break;
                case "3":
                    handHourYOffset = 12.f;
                    handHourShadowYOffset = 13.f;
                    handMinuteYOffset = 13.f;
                    handMinuteShadowYOffset = 13.f;
                    break;
                case "4":
                    handHourYOffset = 0.f;
                    handHourShadowYOffset = 0.f;
                    handMinuteYOffset = -90.f;
                    handMinuteShadowYOffset = -90.f;
                    break;
                case "5":
                    handHourYOffset = 10.f;
                    handHourShadowYOffset = 11.f;
                    handMinuteYOffset = 13.f;
                    handMinuteShadowYOffset = 13.f;
                    break;
            }
            drawLum = handStyle.getId().equals("1");

            // replacing the hand textures
            hourHandModel.deleteMaterials();
            minuteHandModel.deleteMaterials();
            hourHandShadowModel.deleteMaterials();
            minuteHandShadowModel.deleteMaterials();

            // The new textures are loaded before the matrices below, because
            // createTransformForTexture takes each freshly loaded model together with the offset
            // chosen above.
            hourHandModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_hour_" + handStyle.getId() + ".png");
            minuteHandModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_minute_" + handStyle.getId() + ".png");
            hourHandShadowModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_hour_shadow_" + handStyle.getId() + ".png");
            minuteHandShadowModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_minute_shadow_" + handStyle.getId() + ".png");

            // updating the hands transformation matrices
            transformHelper.createTransformForTexture(hourHandInitModelMatrix, hourHandModel, handHourYOffset);
            transformHelper.createTransformForTexture(minuteHandInitModelMatrix, minuteHandModel, handMinuteYOffset);
            transformHelper.createTransformForTexture(hourHandShadowInitModelMatrix, hourHandShadowModel, handHourShadowYOffset);
            transformHelper.createTransformForTexture(minuteHandShadowInitModelMatrix, minuteHandShadowModel, handMinuteShadowYOffset);
        }
        if (switchTrackTexture.compareAndSet(true, false)) {
            float xOffset = 0, yOffset = 0;
            // Track style "1" shifts x by -0.5 and style "4" by +0.5. Every other style is
            // unshifted, and y always stays 0.
            switch (trackStyle.getId()) {
                case "1":
                    xOffset = -0.5f;
                    break;
                case "4":
                    xOffset = 0.5f;
                    break;
            }
            trackModel = new DrawableModel(transformHelper, ASSET_DIR + "track_" + trackStyle.getId() + ".png",
                    xOffset, yOffset);

        }
        // Complications 0, 1 and 2 all take the info color. Complication 3 is handled separately
        // below.
        if (switchComplicationColors.compareAndSet(true, false)) {
            getComplicationList().getComplication(0).setComplicationColors(infoColor.getColorRgba());
            getComplicationList().getComplication(1).setComplicationColors(infoColor.getColorRgba());
            getComplicationList().getComplication(2).setComplicationColors(infoColor.getColorRgba());
        }
        if (switchBottomComplicationColors.compareAndSet(true, false)) {
            // Complication 3 takes the progress color, and its ranged-value renderer, cast to
            // MSCommandAnalogRangedValueRenderer, also gets the progress and dial colors. For that
            // reason both setDialColor and setProgressColor raise this flag.
            getComplicationList().getComplication(3).setComplicationColors(progressColor.getColorRgba());
            ((MSCommandAnalogRangedValueRenderer) getComplicationList().getComplication(3).getRangedValueRenderer()).setProgressColor(progressColor);
            ((MSCommandAnalogRangedValueRenderer) getComplicationList().getComplication(3).getRangedValueRenderer()).setDialColor(dialColor);
        }
    }

    @Override
    public void draw(boolean ambient) {
        // switchTextures() runs before the render-enable check, so pending style changes are
        // applied even on frames that draw nothing.
        super.draw(ambient);
        switchTextures();
        if (!getRenderEnable()) {
            return;
        }

        // Face draw
        if (!ambient) {
            // Dial style "4" clears color, depth and stencil to the dial color's RGB with opacity
            // 1. Other dial styles draw the textured dial with initModelMatrix, tinted with the
            // dial color at 0.6 alpha.
            if (dialStyle.getId().equals("4")) {
                GLES20.glClearColor(dialColor.getColorRgba()[0], dialColor.getColorRgba()[1],
                        dialColor.getColorRgba()[2],
                        1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
            } else {
                Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, initModelMatrix, 0);
                normalBlendProgram.draw(dialModel, mvpMatrix, new float[][]{MSStyleOptions.getColorWithAlpha(dialColor, 0.6f)});
            }
            // A color whose id is "none" hides the index or the track entirely.
            if (!indexColor.getId().equals("none")) {
                indexModel.draw(indexColor.getColorRgba());
            }
            if (!trackColor.getId().equals("none")) {
                trackModel.draw(trackColor.getColorRgba());
            }
            // Backgrounds are placed by slot: complication 0 at (-94.5, 0) px, slot 2 at (0, 90)
            // and slot 1 at (94.5, 0). The data itself is drawn afterwards, on top of them.
            if (shouldDrawComplicationData) {
                if (getComplicationList().isComplicationEnabled(0)) {
                    drawComplicationBackground(-94.5f, 0.f);
                }
                if (getComplicationList().isComplicationEnabled(2)) {
                    drawComplicationBackground(0.f, 90.f);
                }
                if (getComplicationList().isComplicationEnabled(1)) {
                    drawComplicationBackground(94.5f, 0.f);
                }
                getComplicationList().drawComplicationData();
            }
            // A tap highlight is drawn only when a tap is pending and tappedComplicationId is a
            // valid slot (zero or more).
            if (hasTapped && tappedComplicationId >= 0) {
                getComplicationList().getComplication(tappedComplicationId).drawTap();
            }
        } else {

            // Ambient mode clears to black and draws only the index in the ambient color, even
            // when the index color id is "none". The dial, track and complications are skipped.
            GLES20.glClearColor(0.f, 0.f, 0.f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
            indexModel.draw(MSStyleOptions.AMBIENT_TEXT_COLOR_100);
        }

        // Hands are drawn last in both modes, so they cover every other layer.
        drawHands(ambient);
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
    public StyleElement getHandColor() {
        return handColor;
    }

    @Override
    public StyleElement getHandStyle() {
        return handStyle;
    }

    @Override
    public StyleElement getIndexColor() {
        return indexColor;
    }

    @Override
    public StyleElement getIndexStyle() {
        return indexStyle;
    }

    @Override
    public StyleElement getInfoColor() {
        return infoColor;
    }

    @Override
    public StyleElement getLuminousColor() {
        return luminousColor;
    }

    @Override
    public StyleElement getProgressColor() {
        return progressColor;
    }

    @Override
    public StyleElement getTrackingColor() {
        return trackColor;
    }

    @Override
    public StyleElement getTrackingStyle() {
        return trackStyle;
    }

    /**
     * The dial itself reads dialColor on every frame; the flag is raised only so that complication
     * 3's renderer receives the new dial color.
     */
    @Override
    public void setDialColor(StyleElement element) {
        dialColor = element;
        switchBottomComplicationColors.set(true);
    }

    @Override
    public void setDialStyle(StyleElement style) {
        dialStyle = style;
        switchDialTexture.set(true);
    }

    @Override
    public void setHandColor(StyleElement element) {
        handColor = element;
    }

    @Override
    public void setHandStyle(StyleElement style) {
        handStyle = style;
        // With hand style "1", the current hand color is kept only if its id is black, silver,
        // gold or rose; any other color is replaced by the default. Other hand styles keep any
        // color.
        if (handStyle.getId().equals("1")) {
            if (handColor.getId().equals("black") || handColor.getId().equals("silver") ||
                    handColor.getId().equals("gold") || handColor.getId().equals("rose")) {
            } else {
                setHandColor(MSCommandAnalogStyleOptions.DEFAULT_HAND_COLOR);
            }
        }
        switchHandTexture.set(true);
    }

    @Override
    public void setIndexColor(StyleElement element) {
        indexColor = element;
    }

    @Override
    public void setIndexStyle(StyleElement style) {
        indexStyle = style;
        switchIndexTexture.set(true);
    }

    @Override
    public void setInfoColor(StyleElement element) {
        infoColor = element;
        switchComplicationColors.set(true);
    }

    @Override
    public void setLuminousColor(StyleElement element) {
        luminousColor = element;
    }

    @Override
    public void setProgressColor(StyleElement element) {
        progressColor = element;
        switchBottomComplicationColors.set(true);
    }

    @Override
    public void setTrackingColor(StyleElement element) {
        trackColor = element;
    }

    @Override
    public void setTrackingStyle(StyleElement style) {
        trackStyle = style;
        switchTrackTexture.set(true);
    }

    @Override
    public void surfaceCreated(Context context) {
        super.surfaceCreated(context);

        // Injection must happen here, before any draw, because draw() and the helpers call the
        // injected programs.
        SharedMSProgramComponent.getComponent().inject(this);

        Log.i(TAG, "surfaceCreated()");
        MSCommandAnalogConfigSettings config = MSCommandAnalogConfigSettings.getInstance(context);
        config.processConfig();

        setMovement(GLWatchFace.Movement.Quartz);

        // Creating models required for each texture
        dialModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "dial_1.png");
        trackModel = new DrawableModel(transformHelper, ASSET_DIR + "track_1.png", -0.5f, 0.0f);
        indexModel = new DrawableModel(transformHelper, ASSET_DIR + "index_1.png", 0.0f, 0.0f);
        hourHandModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_hour_1.png");
        minuteHandModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_minute_1.png");
        minuteHandLumModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_minute_lum_1.png");
        hourHandShadowModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_hour_shadow_1.png");
        minuteHandShadowModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_minute_shadow_1.png");
        complicationBackgroundModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "bottom_background.png");

        // updating the hands transformation matrices
        transformHelper.createTransformForTexture(hourHandInitModelMatrix, hourHandModel, handHourYOffset);
        transformHelper.createTransformForTexture(minuteHandInitModelMatrix, minuteHandModel, handMinuteYOffset);
        // The luminous matrix is built only here, with the fixed 2 px offset; switchTextures()
        // never rebuilds it.
        transformHelper.createTransformForTexture(minuteHandLumInitModelMatrix, minuteHandLumModel, handMinuteLumYOffset);
        transformHelper.createTransformForTexture(hourHandShadowInitModelMatrix, hourHandShadowModel, handHourShadowYOffset);
        transformHelper.createTransformForTexture(minuteHandShadowInitModelMatrix, minuteHandShadowModel, handMinuteShadowYOffset);
    }

}
