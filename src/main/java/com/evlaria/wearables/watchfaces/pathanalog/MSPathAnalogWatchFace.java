/*
 * Renders the path-analog watch face with OpenGL: a tinted translucent dial, index marks with a
 * shadow, complications, and hour and minute hands, each drawn as shadow, body and luminous
 * insert. surfaceCreated must run before draw, because it injects the shader programs, applies
 * saved colors through MSPathAnalogConfigSettings and loads every model and hand matrix that draw
 * uses. The five StyleElement colors are plain fields read on each frame. Only the info color
 * needs extra work: its setter raises a flag that the next draw consumes to retint the
 * complications. Ambient mode draws just the index and the luminous inserts, in one fixed color.
 */
package com.evlaria.wearables.watchfaces.pathanalog;

import android.content.Context;
import android.opengl.Matrix;
import android.util.Log;

import com.solrerio.common.GLWatchFace;
import com.solrerio.common.StyleElement;
import com.solrerio.common.styleable.Styleable;
import com.solrerio.engine.DrawableModel;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.WatchFaceTransformHelper;
import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.evlaria.wearables.watchfaces.MSGLWatchFace;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;
import com.evlaria.wearables.watchfaces.util.MSStyleable;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class MSPathAnalogWatchFace extends MSGLWatchFace
        implements Styleable.DialColorable, Styleable.HandColorable, Styleable.IndexColorable, MSStyleable.InfoColorable, MSStyleable.LuminousColorable {

    private static final String TAG = MSPathAnalogWatchFace.class.getSimpleName();
    private final String ASSET_DIR = "ms_path_analog/";
    private final float pxToWorldUnits454 = 4.0f/454.0f;
    /**
     * Applied as a translation after the hand's rotation and before the view-projection, so it is
     * in world units despite the name, and it shifts every shadow toward negative y.
     */
    private final float handShadowYOffsetPixels = -0.03524229f;
    private StyleElement dialColor = MSPathAnalogStyleOptions.DIAL_COLOR_DEFAULT;
    private StyleElement handColor = MSPathAnalogStyleOptions.HAND_COLOR_DEFAULT;
    private StyleElement luminousColor = MSPathAnalogStyleOptions.LUMINOUS_COLOR_DEFAULT;
    private StyleElement indexColor = MSPathAnalogStyleOptions.INDEX_COLOR_DEFAULT;
    private StyleElement infoColor = MSPathAnalogStyleOptions.INFO_COLOR_DEFAULT;

    /**
     * Fixed RGBA with alpha 1, used for every ambient-mode draw in place of the chosen colors.
     */
    private final float[] AMBIENT_COLOR = new float[]{
            0.654902f,
            0.6627451f,
            0.6745098f,
            1.0f};

    /**
     * Filled by SharedMSProgramComponent in surfaceCreated; null until then.
     */
    @Inject
    TexturedProgram texturedProgram;
    @Inject
    TexturedTintProgram texturedTintProgram;

    private DrawableModel dialModel;
    private Model hourHandModel;
    private Model hourHandLumModel;
    private Model hourHandShadowModel;

    /**
     * Per-part placement matrices, set once in surfaceCreated; each frame multiplies a rotation
     * onto them without changing them.
     */
    private final float[] hourHandInitModelMatrix = new float[16];
    private final float[] hourHandLumInitModelMatrix = new float[16];
    private final float[] hourHandShadowInitModelMatrix = new float[16];

    private Model minuteHandModel;
    private Model minuteHandLumModel;
    private Model minuteHandShadowModel;

    private final float[] minuteHandInitModelMatrix = new float[16];
    private final float[] minuteHandLumInitModelMatrix = new float[16];
    private final float[] minuteHandShadowInitModelMatrix = new float[16];

    private DrawableModel indexModel;
    private DrawableModel indexShadowModel;

    /**
     * Starts true so the first frame applies the initial info color to the complications;
     * setInfoColor sets it again.
     */
    private final AtomicBoolean switchInfoColors = new AtomicBoolean(true);

    public MSPathAnalogWatchFace() {
    }

    /**
     * Builds M = R(angle about z) × init, so the texture is first placed by its init matrix and
     * then swung about the origin, and then MVP = VP × M. rotMatrix, mMatrix and mvpMatrix are
     * scratch matrices overwritten on every call.
     */
    private void drawHand(Model model, float angle, float[] initModelMatrix, float[] color) {
        Matrix.setIdentityM(rotMatrix, 0);
        Matrix.rotateM(rotMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
        Matrix.multiplyMM(mMatrix, 0, rotMatrix, 0, initModelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, mMatrix, 0);
        texturedTintProgram.draw(model, mvpMatrix, color);
    }

    private void drawHandShadow(Model model, float angle, float[] initModelMatrix) {
        Matrix.setIdentityM(rotMatrix, 0);
        Matrix.rotateM(rotMatrix, 0, angle, 0.0f, 0.0f, 1.0f);

        Matrix.setIdentityM(translateMatrix, 0);
        Matrix.translateM(translateMatrix, 0, 0, handShadowYOffsetPixels, 0.0f);
        // The shadow's model matrix is T × R × init: the offset comes after the rotation, so the
        // shadow shifts the same direction at any hand angle.
        Matrix.multiplyMM(mMatrix, 0, rotMatrix, 0, initModelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, translateMatrix, 0, mMatrix, 0);
        // Android's multiplyMM must not write into one of its own input arrays. T × M therefore
        // goes to mvpMatrix and is copied back to mMatrix before the final VP multiply.
        System.arraycopy(mvpMatrix, 0, mMatrix, 0, 16);
        Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, mMatrix, 0);
        texturedTintProgram.draw(model, mvpMatrix, GLColor.BLACK_RGBA);
    }

    /**
     * Keeps the element's RGB and replaces alpha; for example, alpha 0.75 on an element with RGBA
     * {1, 0, 0, 1} gives {1, 0, 0, 0.75}.
     */
    private float[] getColorWithAlpha(StyleElement styleElement, float alpha) {
        float curColor[] = styleElement.getColorRgba();
        return new float[]{curColor[0], curColor[1], curColor[2], alpha};
    }

    public static MSPathAnalogWatchFace getInstance() {
        return Holder.INSTANCE;
    }

    private void switchTextures() {
        // compareAndSet runs the retint once per raised flag, even if several frames check it. The
        // long-text image tint of complication 3 is updated together with the rest.
        if (switchInfoColors.compareAndSet(true, false)) {
            getComplicationList().setComplicationsColor(infoColor.getColorRgba());
            getComplicationList().getComplication(3).getLongTextRenderer().setImageTintColor(infoColor.getColorRgba());
        }
    }

    @Override
    public void draw(boolean ambientMode) {
        super.draw(ambientMode);
        // Runs before the render-enable check, so a pending info color is applied even on frames
        // that draw nothing.
        switchTextures();

        if (!getRenderEnable()) {
            return;
        }

        // The last luminous hand is drawn after the branch: minute in interactive mode, hour in ambient mode.
        Model handLumModel;
        float angle;
        float[] handLumMatrix;
        float[] color;

        if (!ambientMode) {
            float[] dialWithOpacity = getColorWithAlpha(dialColor, 0.75f);
            dialModel.multiplyDraw(dialWithOpacity);

            // The black index shadow is skipped when the index itself is black.
            if (!indexColor.getId().equals("black")) {
                indexShadowModel.draw(GLColor.BLACK_RGBA);
            }
            indexModel.draw(indexColor.getColorRgba());

            if (shouldDrawComplicationData) {
                getComplicationList().drawComplicationData();
            }

            // Tap feedback is drawn only for a non-negative tapped id that is not the background's
            // id.
            if (hasTapped && tappedComplicationId >= 0 && tappedComplicationId != getComplicationList().getBackgroundId()) {
                getComplicationList().getComplication(tappedComplicationId).drawTap();
            }

            // Each hand is drawn as shadow, then body, then luminous insert, so the insert sits on
            // top. The hour hand goes first, so the minute hand covers it.
            drawHandShadow(hourHandShadowModel, hoursAngle, hourHandShadowInitModelMatrix);
            // draw hour
            drawHand(hourHandModel, hoursAngle, hourHandInitModelMatrix, handColor.getColorRgba());
            drawHand(hourHandLumModel, hoursAngle, hourHandLumInitModelMatrix, luminousColor.getColorRgba());

            drawHandShadow(minuteHandShadowModel, minutesAngle, minuteHandShadowInitModelMatrix);
            // draw minute
            drawHand(minuteHandModel, minutesAngle, minuteHandInitModelMatrix, handColor.getColorRgba());
            handLumModel = minuteHandLumModel;
            angle = minutesAngle;
            handLumMatrix = minuteHandLumInitModelMatrix;
            color = luminousColor.getColorRgba();
        } else {
            // Ambient mode skips the dial, shadows, complications and hand bodies. Because the
            // minute insert is drawn here and the hour insert after the branch, the hour insert
            // overlaps the minute one, the reverse of interactive stacking.
            indexModel.draw(AMBIENT_COLOR);
            drawHand(minuteHandLumModel, minutesAngle, minuteHandLumInitModelMatrix, AMBIENT_COLOR);
            handLumModel = hourHandLumModel;
            angle = hoursAngle;
            handLumMatrix = hourHandLumInitModelMatrix;
            color = AMBIENT_COLOR;
        }
        drawHand(handLumModel, angle, handLumMatrix, color);
    }

    @Override
    public StyleElement getDialColor() {
        return dialColor;
    }

    @Override
    public StyleElement getHandColor() {
        return handColor;
    }

    @Override
    public StyleElement getIndexColor() {
        return indexColor;
    }

    @Override
    public StyleElement getInfoColor() {
        return infoColor;
    }

    @Override
    public StyleElement getLuminousColor() {
        return luminousColor;
    }

    /**
     * Like the other plain setters, this takes effect on the next frame; only setInfoColor needs
     * an extra step.
     */
    @Override
    public void setDialColor(StyleElement styleElement) {
        this.dialColor = styleElement;
    }

    @Override
    public void setHandColor(StyleElement styleElement) {
        this.handColor = styleElement;
    }

    @Override
    public void setIndexColor(StyleElement styleElement) {
        this.indexColor = styleElement;
    }

    @Override
    public void setInfoColor(StyleElement styleElement) {
        this.infoColor = styleElement;
        // Raises the flag so the next draw pushes this color to the complications.
        switchInfoColors.set(true);
    }

    @Override
    public void setLuminousColor(StyleElement styleElement) {
        this.luminousColor = styleElement;
    }

    @Override
    public void surfaceCreated(Context context) {
        super.surfaceCreated(context);
        // Injection must happen before any draw, because draw and the hand helpers use both
        // programs.
        SharedMSProgramComponent.getComponent().inject(this);

        Log.i(TAG, "surfaceCreated()");

        // processConfig sets colors on MSPathAnalogWatchFace.getInstance(); the context here is
        // used only if the settings singleton does not exist yet.
        MSPathAnalogConfigSettings configSettings = MSPathAnalogConfigSettings.getInstance(context);
        configSettings.processConfig();
        setMovement(GLWatchFace.Movement.Quartz);

        // Init transform helper.
        final float widthPx = 454.0f;
        // The helper is built for a 454-pixel design width, which the models and hand transforms
        // below are created against.
        final WatchFaceTransformHelper transformHelper = new WatchFaceTransformHelper(widthPx);

        // Create models.
        dialModel = new DrawableModel(transformHelper, ASSET_DIR + "dial.png");
        indexModel = new DrawableModel(transformHelper, ASSET_DIR + "index.png", 0, 2.5f);
        // The same index texture is loaded again as a separate model, drawn in black as the index
        // shadow.
        indexShadowModel = new DrawableModel(transformHelper, ASSET_DIR + "index.png", 1, 1);

        hourHandModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_hour.png");
        hourHandLumModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_hour_lum.png");
        // Shadow quads reuse the hand textures so their outline matches the hand; drawHandShadow
        // tints them black.
        hourHandShadowModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_hour.png");

        minuteHandModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_minute.png");
        minuteHandLumModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_minute_lum.png");
        minuteHandShadowModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "hand_minute.png");

        // Create matrix transformations for models.
        transformHelper.createTransformForTexture(hourHandInitModelMatrix, hourHandModel, 14.0f);
        // Body, insert and shadow each get their own matrix, so they can be placed differently
        // even when they share a texture.
        transformHelper.createTransformForTexture(hourHandLumInitModelMatrix, hourHandLumModel, -15.0f);
        transformHelper.createTransformForTexture(hourHandShadowInitModelMatrix, hourHandShadowModel, 15.0f);

        transformHelper.createTransformForTexture(minuteHandInitModelMatrix, minuteHandModel, 14.0f);
        transformHelper.createTransformForTexture(minuteHandLumInitModelMatrix, minuteHandLumModel, -134.0f);
        transformHelper.createTransformForTexture(minuteHandShadowInitModelMatrix, minuteHandShadowModel, 15.0f);
    }

    /**
     * The JVM builds INSTANCE once, when getInstance first touches Holder, under
     * class-initialization locking.
     */
    private static class Holder {

        static final MSPathAnalogWatchFace INSTANCE = new MSPathAnalogWatchFace();
    }
}
