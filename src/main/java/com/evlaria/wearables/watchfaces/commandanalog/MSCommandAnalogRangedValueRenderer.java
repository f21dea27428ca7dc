/*
 * Draws a ranged-value complication as a small circular gauge made of a tinted background, a tick
 * track lit up to the current progress, a ring, and a rotating hand with its shadow. The
 * constructor injects the shared GL programs, loads each textured quad, and computes fixed model
 * matrices once against a 454-pixel reference face. Each frame, drawProgressBar combines those
 * matrices with the shared view-projection matrix. Dial and progress colours start at the style
 * defaults and change through the package-private setters.
 */
package com.evlaria.wearables.watchfaces.commandanalog;

import android.opengl.Matrix;

import com.solrerio.common.StyleElement;
import com.solrerio.common.complication.Favor;
import com.solrerio.common.complication.renderer.BaseRangedValueRenderer;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.MathUtilities;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.WatchFaceTransformHelper;
import com.solrerio.engine.programs.RadialProgressBarColorProgram;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;
import com.evlaria.wearables.watchfaces.util.MSStyleOptions;

/**
 * Ranged value renderer for the command analog watch face.
 */
public class MSCommandAnalogRangedValueRenderer extends BaseRangedValueRenderer {

    private static final String TAG = "MSCommandAnalogRangedValueRenderer";


    /**
     * Folder prefix shared by all five textures loaded in the constructor.
     */
    private final String ASSET_DIR = "ms_command_analog/";

    /**
     * Tints the filled track, the ring and the hand.
     */
    private StyleElement progressColor = MSCommandAnalogStyleOptions.DEFAULT_PROGRESS_COLOR;
    /**
     * Used only for the background, drawn at 0.6 alpha.
     */
    private StyleElement dialColor = MSCommandAnalogStyleOptions.DEFAULT_DIAL_COLOR;

    //--------
    //graphic object that this class handles to render.
    //--------

    //ring and track (steps)
    private Model trackModel;
    private Model ringModel;

    //background
    private Model backgroundModel;


    //hand
    //related to the hand
    private Model handModel;

    //the shadow for the hand
    private Model handShadowModel;

    //---------
    //for base model transform (static)
    //---------
    private final float [] trackInitModelMatrix = new float[16];
    /**
     * Each init matrix is written once by the constructor and only read while drawing.
     */
    private final float [] ringInitModelMatrix = new float[16];
    private final float [] backgroundInitModelMatrix = new float[16];
    private final float [] handInitModelMatrix = new float[16];
    private final float [] handShadowInitModelMatrix = new float[16];

    //---------
    //for calculations
    //----------
    private final float pxToWorldUnits454 = 4.0f/454.0f;
    /**
     * Added to the hand's world-unit Y offset, moving the shadow a further 16 / 454 ≈ 0.035 down.
     */
    private final float handShadowYOffsetPixels = -16.0f/454.0f;


    /**
     * Assigned by the injection at the start of the constructor and package-private so the
     * injector can set them.
     */
    TexturedTintProgram texturedTintProgram;
    RadialProgressBarColorProgram radialProgressBarColorProgram;

    /**
     * The component it injects from is the one that MSGLWatchFace.surfaceCreated installs.
     */
    public MSCommandAnalogRangedValueRenderer() {

        //inject our dependencies
        SharedMSProgramComponent.getComponent().inject(this);

        //-------------------------------------------------
        //-----------------GRAPHIC SETUP--------------------
        //--------------------------------------------------

        trackModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "bottom_ticks.png");
        ringModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "bottom_ring.png");
        backgroundModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "bottom_background.png");
        handModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "bottom_hand.png");
        handShadowModel = ModelLoader.createUnitQuadModel(ASSET_DIR + "bottom_hand_shadow.png");

        // Positions are given in pixels of a 454-pixel reference face.
        WatchFaceTransformHelper transformHelper = new WatchFaceTransformHelper(454.0f);

        // The track, ring and background all share the offset (0, -108.5), the same point the hand
        // is translated to when drawn.
        transformHelper.createTransformForTexture(trackInitModelMatrix, trackModel, 0, -108.5f);
        transformHelper.createTransformForTexture(ringInitModelMatrix, ringModel, 0, -108.5f);
        transformHelper.createTransformForTexture(backgroundInitModelMatrix, backgroundModel, 0, -108.5f);
        transformHelper.createTransformForTexture(handInitModelMatrix, handModel, 9);
        transformHelper.createTransformForTexture(handShadowInitModelMatrix, handShadowModel, 10);

        //-------------
        setFavor(Favor.FAVOR_ICON)
                .setIconMaxHeightPercent(0.23076923f)
                .setIconMaxWidthPercent(0.23076923f)
                .setSoloIconMaxHeightPercent(0.23076923f)
                .setSoloIconMaxWidthPercent(0.23076923f)
                .setIconPosYPercent(0.25396827f)
                .setSoloIconPosYPercent(0.25396827f)
                .build();
    }


    /**
     * Draw order sets the layering, with the background at the bottom and the track and ring over
     * it.
     */
    private void drawBackgroundAndTrackAndRing() {

        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, backgroundInitModelMatrix, 0);
        texturedTintProgram.draw(backgroundModel, matrices.mvpMatrix, MSStyleOptions.getColorWithAlpha(dialColor, 0.6f));

        //steps
        int explicitTotalValueForProgress = (int)(progressPercentVal * 60.0f);
        // Progress snaps down to whole ticks out of 60: for example, 0.43 × 60 = 25.8 truncates to
        // 25, so the track fills to 25 / 60 ≈ 0.417.
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, trackInitModelMatrix, 0);
        // Ticks up to that fraction take the progress colour and the rest are transparent.
        radialProgressBarColorProgram.draw(trackModel, matrices.mvpMatrix, 0f, (float)explicitTotalValueForProgress/60.0f
                , progressColor.getColorRgba(), GLColor.TRANSPARENT_RGBA);


        //ring
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, ringInitModelMatrix, 0);
        texturedTintProgram.draw(ringModel, matrices.mvpMatrix, progressColor.getColorRgba());
    }

    private void drawHand() {


        // Maps progress 0..1 linearly onto 360..0 degrees: for example, 0.25 gives 360 − 0.25 ×
        // 360 = 270.
        float handRotationDegrees = MathUtilities.scaleValueToOtherRange(progressPercentVal, 0.0f, 1.0f, 360.0f, 0.0f);


        //draw the hand shadow
        Matrix.setIdentityM(matrices.rotMatrix, 0);
        Matrix.rotateM(matrices.rotMatrix, 0, handRotationDegrees, 0, 0, 1.0f);
        // Rotating before translating makes the hand pivot about its own origin and then move to
        // the gauge centre.
        Matrix.multiplyMM(matrices.mMatrix, 0, matrices.rotMatrix, 0, handShadowInitModelMatrix, 0);
        Matrix.setIdentityM(matrices.translateMatrix, 0);
        Matrix.translateM(matrices.translateMatrix, 0, 0, -108.5f * pxToWorldUnits454 + handShadowYOffsetPixels, 0);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.translateMatrix, 0, matrices.mMatrix, 0);
        // The product is built in mvpMatrix and copied back because
        // android.opengl.Matrix.multiplyMM leaves results undefined when the output overlaps an
        // input.
        System.arraycopy(matrices.mvpMatrix, 0, matrices.mMatrix, 0, 16);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);

        // Drawn untinted, and before the hand so that the hand covers it.
        texturedTintProgram.draw(handShadowModel, matrices.mvpMatrix);

        //draw the hand
        Matrix.setIdentityM(matrices.rotMatrix, 0);
        Matrix.rotateM(matrices.rotMatrix, 0, handRotationDegrees, 0, 0, 1.0f);
        Matrix.multiplyMM(matrices.mMatrix, 0, matrices.rotMatrix, 0, handInitModelMatrix, 0);
        Matrix.setIdentityM(matrices.translateMatrix, 0);
        Matrix.translateM(matrices.translateMatrix, 0, 0, -108.5f * pxToWorldUnits454, 0);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.translateMatrix, 0, matrices.mMatrix, 0);
        System.arraycopy(matrices.mvpMatrix, 0, matrices.mMatrix, 0, 16);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);

        // The final matrix is vp × translate × rotate × init.
        texturedTintProgram.draw(handModel, matrices.mvpMatrix, progressColor.getColorRgba());
    }

    /**
     * The animate flag is not used here.
     */
    @Override
    protected void drawProgressBar(boolean animate) {

        drawBackgroundAndTrackAndRing();

        drawHand();

    }

    /**
     * This gauge shows no title, so the value is ignored.
     */
    @Override
    public void setTitle(String title) {
        //not doing anything since we don't have text
    }

    /**
     * This gauge shows no text, so the value is ignored.
     */
    @Override
    public void setText(String text) {
        //not doing anything since we don't have text
    }

    /**
     * Set the color used for the dial background.
     * @param selectableColor the dial color
     */
    void setDialColor(StyleElement selectableColor) {
        // Takes effect on the next drawProgressBar call.
        dialColor = selectableColor;
    }

    /**
     * Set the color used for the progress track, ring and hand.
     * @param selectableColor the progress color
     */
    void setProgressColor(StyleElement selectableColor) {
        // Takes effect on the next draw; a null here fails there when getColorRgba is called.
        progressColor = selectableColor;
    }
}
