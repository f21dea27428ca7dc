package com.solrerio.common.complication.renderer;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import com.solrerio.common.Utils;
import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.dagger.SharedCommonProgramComponent;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.programs.TexturedTintProgram;

import javax.inject.Inject;

/**
 * Draws a LARGE_IMAGE complication (the background photo): the centred square of the image fills
 * the bounds. It is optionally multiplied by a tint; a tint with alpha 0 means no tint. Nothing is
 * drawn in ambient.
 */
public class BaseLargeImageRenderer {

    protected static final GLMatrixManager matrices = new GLMatrixManager();

    @Inject TexturedTintProgram texturedTintProgram;

    private RectF boundsRect = new RectF();
    private Model imageModel;
    private float[] tintColor = GLColor.WHITE_RGBA;
    private boolean shouldTintImage = false;

    public BaseLargeImageRenderer() {
        SharedCommonProgramComponent.getComponent().inject(this);
    }

    public void draw(boolean ambient) {
        if (imageModel == null || ambient) {
            return;
        }
        Matrix.setIdentityM(matrices.mMatrix, 0);
        Matrix.translateM(matrices.mMatrix, 0,
                ComplicationUtil.horizontalPercentToWorldUnits(boundsRect.centerX()),
                ComplicationUtil.verticalPercentToWorldUnits(boundsRect.centerY()), 0f);
        Matrix.scaleM(matrices.mMatrix, 0,
                boundsRect.width() * GLSystemProperties.SCREEN_SIZE_WORLD_UNITS,
                boundsRect.height() * GLSystemProperties.SCREEN_SIZE_WORLD_UNITS, 1f);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);
        texturedTintProgram.draw(imageModel, matrices.mvpMatrix, getDrawColor());
    }

    /** The tint in use: the tint colour when tinting is on and the colour is not fully transparent. */
    float[] getDrawColor() {
        return shouldTintImage && tintColor != null && tintColor[3] != 0f ? tintColor : GLColor.WHITE_RGBA;
    }

    public BaseLargeImageRenderer setBounds(RectF bounds) {
        boundsRect.set(bounds);
        return this;
    }

    /** A null image clears it. */
    public void setImage(Icon image, Context context) {
        Model.deleteMaterials(imageModel);
        imageModel = null;
        if (image != null) {
            imageModel = ModelLoader.createUnitQuadModelFromBitmap(
                    Utils.cropCenter(ComplicationUtil.getBitmapNoFlip(image.loadDrawable(context))));
        }
    }

    /** Kept by reference, like the other renderers' colours. */
    public void setTintColor(float[] tintColor) {
        this.tintColor = tintColor;
    }

    public void shouldTintImage(boolean shouldTintImage) {
        this.shouldTintImage = shouldTintImage;
    }
}
