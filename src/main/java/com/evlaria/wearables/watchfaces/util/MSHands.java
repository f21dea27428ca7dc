/*
 * Draws analog watch hands with OpenGL, namely the hour, minute and second hands, their shadows,
 * optional pop overlays and a hand cap, each as a textured unit quad. Setters load each quad from
 * an asset, write its base model matrix into a per-model array and raise a has-flag. Draw methods
 * check that flag, then rotate the base matrix about z by the given angle, multiply by
 * matrixManager.vpMatrix and pass the result to one of three injected shader programs. Every draw
 * overwrites the scratch rotMatrix, translateMatrix, mMatrix and mvpMatrix in matrixManager, so no
 * matrix survives from one call to the next. Ambient mode skips shadows, pops, the second hand and
 * the cap, and uses separate ambient hand models unless the four-argument setMinAndHourHand was
 * used.
 */
package com.evlaria.wearables.watchfaces.util;

import android.opengl.Matrix;
import android.util.Log;

import com.solrerio.common.StyleElement;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.WatchFaceTransformHelper;
import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.programs.UbermenschProgram;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;

public class MSHands
{
    private static final String TAG = MSHands.class.getSimpleName();
    private final float pxToWorldUnits454 = 0.008810572f;
    /**
     * Applied after the rotation, so every shadow is shifted the same way on screen whatever the
     * hand angle.
     */
    private final float handShadowYOffsetPixels = -0.03524229f;
    
    /**
     * Package-private so MSHands_MembersInjector in the same package can assign these programs;
     * texturedProgram draws shadows, ambient hands and the cap without a tint.
     */
    TexturedProgram texturedProgram;
    /**
     * Draws the pop overlays, tinted with a style color.
     */
    UbermenschProgram normalBlendProgram;
    /**
     * Draws the main minute and hour hands tinted with handBlendColor, and the second hand tinted
     * with a style color.
     */
    UbermenschProgram multiplyBlendProgram;
    private WatchFaceTransformHelper transformHelper;
    private GLMatrixManager matrixManager;
    
    /**
     * Each model is a unit quad loaded by a setter and stays null until that setter runs; the
     * has-flags below track which ones are loaded.
     */
    private Model secHandModel;
    private Model minHandModel;
    private Model hourHandModel;
    private Model minHandAmbientModel;
    private Model hourHandAmbientModel;
    private Model secHandShadowModel;
    private Model minHandShadowModel;
    private Model hourHandShadowModel;
    private Model handCapModel;
    private Model secHandPopModel;
    private Model minHandPopModel;
    private Model hourHandPopModel;
    
    /**
     * Base transform per model, filled by createTransformForTexture in the setters and used at
     * draw time as the right-hand factor of rotate * base, so the quad is placed first and then
     * turned about the origin.
     */
    final private float[] secHandInitModelMatrix = new float[16];
    final private float[] minHandInitModelMatrix = new float[16];
    final private float[] hourHandInitModelMatrix = new float[16];
    final private float[] minHandAmbientInitModelMatrix = new float[16];
    final private float[] hourHandAmbientInitModelMatrix = new float[16];
    final private float[] secHandShadowInitModelMatrix = new float[16];
    final private float[] minHandShadowInitModelMatrix = new float[16];
    final private float[] hourHandShadowInitModelMatrix = new float[16];
    final private float[] handCapInitModelMatrix = new float[16];
    final private float[] secHandPopInitModelMatrix = new float[16];
    final private float[] minHandPopInitModelMatrix = new float[16];
    final private float[] hourHandPopInitModelMatrix = new float[16];

    /**
     * Each flag is set by its setter and never cleared; draw methods test it first and return
     * early when it is false, and the public ones log an error when they do.
     */
    private boolean hasHandCap = false;
    private boolean hasSecHand = false;
    private boolean hasHands = false;
    private boolean hasSecHandPop = false;
    private boolean hasMinHandPop = false;
    private boolean hasHourHandPop = false;
    private boolean hasHandShadows = false;
    /**
     * Set by the four-argument setMinAndHourHand; ambient frames then reuse the tinted main hand
     * models instead of the ambient ones.
     */
    private boolean sameHandsForAmbient = false;
    
    public MSHands()
    {
        // Injection must run first, because it fills the program fields that every draw method
        // calls.
        SharedMSProgramComponent.getComponent().inject(this);
        matrixManager = new GLMatrixManager();
        transformHelper = new WatchFaceTransformHelper(454.0f);
    }

    /**
     * Builds translate * rotate * base, so the shadow turns with the hand and is then moved by
     * -0.03524229 along y at any angle; drawn only when hasHandShadows is set.
     */
    private void drawHourHandShadow(float angle)
    {
        if (!hasHandShadows)
            return;
        
        //rotation
        Matrix.setIdentityM(matrixManager.rotMatrix, 0);
        Matrix.rotateM(matrixManager.rotMatrix, 0, angle, 0.0f, 0.0f, 1.0f);

        Matrix.setIdentityM(matrixManager.translateMatrix, 0);
        Matrix.translateM(matrixManager.translateMatrix, 0, 0, handShadowYOffsetPixels, 0);
        // mvpMatrix holds translate * mMatrix as scratch and is copied back into mMatrix, because
        // android.opengl.Matrix.multiplyMM gives undefined results when the output overlaps an
        // input.
        Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.rotMatrix, 0, hourHandShadowInitModelMatrix, 0);
        Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.translateMatrix, 0, matrixManager.mMatrix, 0);
        System.arraycopy(matrixManager.mvpMatrix, 0, matrixManager.mMatrix, 0, 16);
        
        Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
        texturedProgram.draw(hourHandShadowModel, matrixManager.mvpMatrix);
    }

    /**
     * Same steps as drawHourHandShadow, using the minute-hand shadow model and base matrix.
     */
    private void drawMinuteHandShadow(float angle)
    {
        if (!hasHandShadows)
            return;

        //rotation
        Matrix.setIdentityM(matrixManager.rotMatrix, 0);
        Matrix.rotateM(matrixManager.rotMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
        
        Matrix.setIdentityM(matrixManager.translateMatrix, 0);
        Matrix.translateM(matrixManager.translateMatrix, 0, 0, handShadowYOffsetPixels, 0);
        Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.rotMatrix, 0, minHandShadowInitModelMatrix, 0);
        Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.translateMatrix, 0, matrixManager.mMatrix, 0);
        System.arraycopy(matrixManager.mvpMatrix, 0, matrixManager.mMatrix, 0, 16);
        
        Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
        texturedProgram.draw(minHandShadowModel, matrixManager.mvpMatrix);
    }

    /**
     * Same steps as drawHourHandShadow, using the second-hand shadow model and base matrix.
     */
    private void drawSecondHandShadow(float angle)
    {
        if (!hasHandShadows)
            return;

        //rotation
        Matrix.setIdentityM(matrixManager.rotMatrix, 0);
        Matrix.rotateM(matrixManager.rotMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
        
        Matrix.setIdentityM(matrixManager.translateMatrix, 0);
        Matrix.translateM(matrixManager.translateMatrix, 0, 0, handShadowYOffsetPixels, 0);
        Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.rotMatrix, 0, secHandShadowInitModelMatrix, 0);
        Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.translateMatrix, 0, matrixManager.mMatrix, 0);
        System.arraycopy(matrixManager.mvpMatrix, 0, matrixManager.mMatrix, 0, 16);
        
        Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
        texturedProgram.draw(secHandShadowModel, matrixManager.mvpMatrix);
    }
    
    /**
     * Draws the minute hand and then the hour hand, so the hour hand comes later in draw order;
     * the second hand, pops and cap need their own calls.
     */
    public void draw(float minuteHandAngle, float hourHandAngle, boolean isAmbient, float[] handBlendColor)
    {
        drawMinuteHand(minuteHandAngle, isAmbient, handBlendColor);
        drawHourHand(hourHandAngle, isAmbient, handBlendColor);
    }
    
    /**
     * Draws nothing in ambient mode. The model matrix is a fixed uniform x/y scale of 0.03524229
     * with no rotation, so the cap stays centred on the origin.
     */
    public void drawHandCap(boolean isAmbience) 
    {
       if (!hasHandCap){
    	   Log.e(TAG, "Hand cap is not set to draw.");
    	   return;
       }
       
       if (!isAmbience){
    	   Matrix.setIdentityM(matrixManager.mMatrix, 0);
    	   Matrix.scaleM(matrixManager.mMatrix, 0, 0.03524229f, 0.03524229f, 1.0f);
    	   Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
    	   texturedProgram.draw(handCapModel, matrixManager.mvpMatrix);
       }
    }
    
    /**
     * Outside ambient mode the shadow is drawn before the hand, so the hand follows it in draw
     * order.
     */
    public void drawHourHand(float angle, boolean isAmbience, float[] handBlendColor)
    {
        if (!hasHands){
            Log.e(TAG, "Hour hand is not set to draw.");
            return;
        }
        
        if (!isAmbience)
        {
            drawHourHandShadow(angle);
        }
        
        //rotation matrix
        Matrix.setIdentityM(matrixManager.rotMatrix, 0);
        Matrix.rotateM(matrixManager.rotMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
        
      //draw hands (w/ or w/o shadows)
        if(isAmbience && !sameHandsForAmbient)
        {
            // Ambient frames with separate models draw the ambient quad untinted through
            // texturedProgram.
            Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.rotMatrix, 0, hourHandAmbientInitModelMatrix, 0);
            Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
            texturedProgram.draw(hourHandAmbientModel, matrixManager.mvpMatrix);
        }
        else
        {
            // Normal frames, and ambient frames after the four-argument setter, use the tinted
            // main model; handBlendColor is passed as the only row of a 2D color array.
            Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.rotMatrix, 0, hourHandInitModelMatrix, 0);
            Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
            multiplyBlendProgram.draw(hourHandModel, matrixManager.mvpMatrix, new float[][]{handBlendColor});
        }
    } 
    
    /**
     * Draws the hour pop overlay outside ambient mode only, tinted with the style's getColorRgba
     * through the normal-blend program; it has no shadow step, so the caller decides its order
     * relative to drawHourHand.
     */
    public void drawHourHandPop(float angle, boolean isAmbience, StyleElement style)
    {
        if (!hasHourHandPop){
            Log.e(TAG, "Hour hand pop is not set to draw.");
            return;
        }
        
        if (!isAmbience)
        {
            Matrix.setIdentityM(matrixManager.rotMatrix, 0);
            Matrix.rotateM(matrixManager.rotMatrix, 0, angle, 0.0f, 0.0f, 1.0f);

            Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.rotMatrix, 0, hourHandPopInitModelMatrix, 0);
            Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
            normalBlendProgram.draw(hourHandPopModel, matrixManager.mvpMatrix, new float[][]{style.getColorRgba()});
        }
    }

    /**
     * Same flow as drawHourHand with the minute-hand models and matrices; both methods depend on
     * hasHands.
     */
    public void drawMinuteHand(float angle, boolean isAmbience, float[] handBlendColor)
    {
        if (!hasHands){
            Log.e(TAG, "Minute hand is not set to draw.");
            return;
        }
      
        
        if (!isAmbience)
        {
            drawMinuteHandShadow(angle);
        }
        
        Matrix.setIdentityM(matrixManager.rotMatrix, 0);
        Matrix.rotateM(matrixManager.rotMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
            
        if(isAmbience && !sameHandsForAmbient)
        {
            Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.rotMatrix, 0, minHandAmbientInitModelMatrix, 0);
            Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
            texturedProgram.draw(minHandAmbientModel, matrixManager.mvpMatrix);
        }
        else
        {
            Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.rotMatrix, 0, minHandInitModelMatrix, 0);
            Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
            multiplyBlendProgram.draw(minHandModel, matrixManager.mvpMatrix, new float[][]{handBlendColor});
        }
    }

    /**
     * Same as drawHourHandPop, using the minute pop model and matrix.
     */
    public void drawMinuteHandPop(float angle, boolean isAmbience, StyleElement style)
    {
        if (!hasMinHandPop){
    	   Log.e(TAG, "Minute hand pop is not set to draw.");
    	   return;
        }
        
        if (!isAmbience)
        {
            Matrix.setIdentityM(matrixManager.rotMatrix, 0);
            Matrix.rotateM(matrixManager.rotMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
        
            Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.rotMatrix, 0, minHandPopInitModelMatrix, 0);
            Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
            normalBlendProgram.draw(minHandPopModel, matrixManager.mvpMatrix, new float[][]{style.getColorRgba()});
        }
    }

    /**
     * Draws nothing in ambient mode; otherwise it draws the shadow first and then the hand, tinted
     * with the style color through the multiply program.
     */
    public void drawSecondHand(float angle, boolean isAmbience, StyleElement style)
    {
        if (!hasSecHand){
    	   Log.e(TAG, "Second hand is not set to draw.");
    	   return;
        }
        
        if (!isAmbience)
        {
            drawSecondHandShadow(angle);
            
            Matrix.setIdentityM(matrixManager.rotMatrix, 0);
            Matrix.rotateM(matrixManager.rotMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
            
            Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.rotMatrix, 0, secHandInitModelMatrix, 0);
            Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
            multiplyBlendProgram.draw(secHandModel, matrixManager.mvpMatrix, new float[][]{style.getColorRgba()});
        }
    }

    /**
     * Same as drawHourHandPop, using the second-hand pop model and matrix.
     */
    public void drawSecondHandPop(float angle, boolean isAmbience, StyleElement style)
    {
        if (!hasSecHandPop){
    	   Log.e(TAG, "Second hand pop is not set to draw.");
    	   return;
        }
        
        if (!isAmbience)
        {
            Matrix.setIdentityM(matrixManager.rotMatrix, 0);
            Matrix.rotateM(matrixManager.rotMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
        
            Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.rotMatrix, 0, secHandPopInitModelMatrix, 0);
            Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
            normalBlendProgram.draw(secHandPopModel, matrixManager.mvpMatrix, new float[][]{style.getColorRgba()});
        }
        
    }

    /**
     * The old cap model is passed to Model.deleteMaterials before the field is replaced, so this
     * setter can be called again to swap the asset.
     */
    public void setHandCap(final String asset)
    {
       Model.deleteMaterials(handCapModel);
       handCapModel = ModelLoader.createUnitQuadModel(asset);
       transformHelper.createTransformForTexture(handCapInitModelMatrix, handCapModel);
       hasHandCap = true;
    }

    /**
     * Passes desiredMaxDimensionOnHand to createTransformForTexture in the place where the hand
     * setters pass a scale.
     */
    public void setHourHandPop(final String asset, float desiredMaxDimensionOnHand)
    {
        Model.deleteMaterials(hourHandPopModel);
        hourHandPopModel = ModelLoader.createUnitQuadModel(asset);
        transformHelper.createTransformForTexture(hourHandPopInitModelMatrix, hourHandPopModel, desiredMaxDimensionOnHand);
        hasHourHandPop = true;
    }

    /**
     * Full setup that loads six quads (minute, hour, their shadows and their ambient versions),
     * each with its own scale. All six old models are handed to deleteMaterials before loading, so
     * a repeat call replaces the whole set.
     */
    public void setMinAndHourHand(final String minHandBlackAsset, float minHandScale, 
            final String minHandShadowAsset, float minHandShadowScale, 
            final String hourHandWhiteAsset, float hourHandScale, 
            final String hourHandShadowAsset, float hourHandShadowScale, 
            final String minAmbienceHandShadowAsset, float minAmbienceHandScale, 
            final String hourAmbienceHandShadowAsset, float hourAmbienceHandScale)
    {
        Model.deleteMaterials(minHandModel);
        Model.deleteMaterials(minHandShadowModel);
        Model.deleteMaterials(minHandAmbientModel);
        Model.deleteMaterials(hourHandModel);
        Model.deleteMaterials(hourHandShadowModel);
        Model.deleteMaterials(hourHandAmbientModel);
        
        minHandModel           = ModelLoader.createUnitQuadModel(minHandBlackAsset);
        minHandShadowModel     = ModelLoader.createUnitQuadModel(minHandShadowAsset);
        minHandAmbientModel    = ModelLoader.createUnitQuadModel(minAmbienceHandShadowAsset);
        hourHandModel          = ModelLoader.createUnitQuadModel(hourHandWhiteAsset);
        hourHandShadowModel    = ModelLoader.createUnitQuadModel(hourHandShadowAsset);
        hourHandAmbientModel   = ModelLoader.createUnitQuadModel(hourAmbienceHandShadowAsset);

        // Scales pair with models by argument position; for example, minAmbienceHandScale sizes
        // the ambient minute quad.
        transformHelper.createTransformForTexture(minHandInitModelMatrix, minHandModel, minHandScale);
        transformHelper.createTransformForTexture(minHandShadowInitModelMatrix, minHandShadowModel, minHandShadowScale);
        transformHelper.createTransformForTexture(minHandAmbientInitModelMatrix, minHandAmbientModel, minAmbienceHandScale);
        transformHelper.createTransformForTexture(hourHandInitModelMatrix, hourHandModel, hourHandScale);
        transformHelper.createTransformForTexture(hourHandShadowInitModelMatrix, hourHandShadowModel, hourHandShadowScale);
        transformHelper.createTransformForTexture(hourHandAmbientInitModelMatrix, hourHandAmbientModel, hourAmbienceHandScale);

        // Both flags are raised only after every model and base matrix is in place.
        hasHands = true;
        hasHandShadows = true;
    }

    /***
     * Assumes ambient models are the same size as the regular models.
     */
    public void setMinAndHourHand(final String minHandBlackAsset, float minHandScale, 
            final String minHandShadowAsset, float minHandShadowScale, 
            final String hourHandWhiteAsset, float hourHandScale, 
            final String hourHandShadowAsset, float hourHandShadowScale, 
            final String minAmbienceHandShadowAsset, final String hourAmbienceHandShadowAsset)
    {
        // Passes minHandScale and hourHandScale again as the ambient scales; for example, a
        // minHandScale of 1.2 sizes both the normal and the ambient minute quads at 1.2.
        setMinAndHourHand(minHandBlackAsset, minHandScale, 
                minHandShadowAsset, minHandShadowScale, 
                hourHandWhiteAsset, hourHandScale, 
                hourHandShadowAsset, hourHandShadowScale, 
                minAmbienceHandShadowAsset, minHandScale, 
                hourAmbienceHandShadowAsset, hourHandScale);
    }
    
    /**
     * Minimal setup with no shadow or ambient models; it sets sameHandsForAmbient and leaves
     * hasHandShadows unchanged.
     */
    public void setMinAndHourHand(final String minHandBlackAsset, float minHandScale, final String hourHandWhiteAsset, float hourHandScale)
    {
        Model.deleteMaterials(minHandModel);
        Model.deleteMaterials(hourHandModel);
        minHandModel = ModelLoader.createUnitQuadModel(minHandBlackAsset);
        hourHandModel = ModelLoader.createUnitQuadModel(hourHandWhiteAsset);
        
        transformHelper.createTransformForTexture(minHandInitModelMatrix, minHandModel, minHandScale);
        transformHelper.createTransformForTexture(hourHandInitModelMatrix, hourHandModel, hourHandScale);
        hasHands = true;
        sameHandsForAmbient = true;
    }

    /**
     * Same pattern as setHourHandPop, for the minute pop.
     */
    public void setMinHandPop(final String asset, float desiredMaxDimensionOnHand)
    {
        Model.deleteMaterials(minHandPopModel);
        minHandPopModel = ModelLoader.createUnitQuadModel(asset);
        transformHelper.createTransformForTexture(minHandPopInitModelMatrix, minHandPopModel, desiredMaxDimensionOnHand);
        hasMinHandPop = true;
    }

    /**
     * Loads the second hand and its shadow; hasHandShadows is shared, so setting it here also
     * enables the minute and hour shadow draws.
     */
    public void setSecHand(String secHandWhiteAsset, float secHandScale, String secHandShadowAsset, float secHandShadowScale)
    {
        Model.deleteMaterials(secHandModel);
        Model.deleteMaterials(secHandShadowModel);
        secHandModel = ModelLoader.createUnitQuadModel(secHandWhiteAsset);
        secHandShadowModel = ModelLoader.createUnitQuadModel(secHandShadowAsset);

        transformHelper.createTransformForTexture(secHandInitModelMatrix, secHandModel, secHandScale);
        transformHelper.createTransformForTexture(secHandShadowInitModelMatrix, secHandShadowModel, secHandShadowScale);
        hasSecHand = true;
        hasHandShadows = true;
    }

    /**
     * Same pattern as setHourHandPop, for the second-hand pop.
     */
    public void setSecHandPop(String secHandPopAsset, float desiredMaxDimensionOnHand)
    {
        Model.deleteMaterials(secHandPopModel);
        secHandPopModel = ModelLoader.createUnitQuadModel(secHandPopAsset);
        transformHelper.createTransformForTexture(secHandPopInitModelMatrix, secHandPopModel, desiredMaxDimensionOnHand);
        hasSecHandPop = true;
    }
    
}
