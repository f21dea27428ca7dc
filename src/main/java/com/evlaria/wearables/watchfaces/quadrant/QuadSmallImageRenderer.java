/*
 * Draws a small-image complication for a quad by reusing the base renderer. In ambient mode it
 * adds a ring texture, drawn as a tinted unit quad with the same centre and size as the image. The
 * ring is drawn after the base image, so it lands over it.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import android.opengl.Matrix;

import com.solrerio.common.complication.renderer.BaseSmallImageRenderer;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;

public class QuadSmallImageRenderer extends BaseSmallImageRenderer {

    /**
     * Ring tint from GLColor.getWhiteRGBA with 0.5f.
     */
    private float[] ambientCircleColor = GLColor.getWhiteRGBA(0.5f);
    private Model ambientCircleModel;

    TexturedTintProgram texturedTintProgram;

    /**
     * Injects programs before loading the ring model; the ring is loaded once per instance and
     * reused on every ambient frame.
     */
    QuadSmallImageRenderer(){
        SharedMSProgramComponent.getComponent().inject(this);

        ambientCircleModel = ModelLoader.createUnitQuadModel("common/complication_ring.png");
    }

    /**
     * Same translate-then-scale matrix as the image, so the ring exactly covers the image's
     * rectangle.
     */
    private void drawEmptyCircle(){
        Matrix.setIdentityM(matrices.mMatrix, 0);
        Matrix.translateM(matrices.mMatrix, 0, imageXWorldUnits, imageYWorldUnits, 0.0f);
        Matrix.scaleM(matrices.mMatrix, 0, imageWidthWorldUnits, imageHeightWorldUnits, 1.0f);

        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);
        texturedTintProgram.draw(ambientCircleModel, matrices.mvpMatrix, ambientCircleColor);
    }

    /**
     * The base image is drawn in every mode; the ring is added only when isAmbient is true.
     */
    @Override
    public void draw(boolean isAmbient) {
        super.draw(isAmbient);
        if(isAmbient)
            drawEmptyCircle();
    }
}
