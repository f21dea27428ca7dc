package com.solrerio.common.complication.renderer;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.dagger.SharedCommonProgramComponent;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.programs.UbermenschProgram;

import javax.inject.Inject;

/**
 * Draws a SMALL_IMAGE complication centred in its bounds. A photo (image style 1) is cut to a
 * circle and sized by the image size percent; an icon-style image keeps its shape and is sized by
 * the icon size percent (both percents of the bounds). Photos are not drawn in ambient.
 */
public class BaseSmallImageRenderer {

    // ComplicationData.IMAGE_STYLE_PHOTO
    private static final int IMAGE_STYLE_PHOTO = 1;

    protected static final GLMatrixManager matrices = new GLMatrixManager();

    @Inject UbermenschProgram multiplyBlendProgram;

    protected float imageXWorldUnits = 0f;
    protected float imageYWorldUnits = 0f;
    protected float imageWidthWorldUnits = 0f;
    protected float imageHeightWorldUnits = 0f;

    private RectF boundsRect = new RectF();
    private Model imageModel;
    private int imageStyle = -1;
    private float opacity = 1f;
    private float imageSizePercent = 0.8f;
    private float iconSizePercent = 0.6f;

    public BaseSmallImageRenderer() {
        SharedCommonProgramComponent.getComponent().inject(this);
    }

    public BaseSmallImageRenderer build() {
        updateBounds();
        return this;
    }

    public void draw(boolean ambient) {
        if (imageModel == null || (ambient && imageStyle == IMAGE_STYLE_PHOTO)) {
            return;
        }
        Matrix.setIdentityM(matrices.mMatrix, 0);
        Matrix.translateM(matrices.mMatrix, 0, imageXWorldUnits, imageYWorldUnits, 0f);
        Matrix.scaleM(matrices.mMatrix, 0, imageWidthWorldUnits, imageHeightWorldUnits, 1f);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);
        // Multiplying by white keeps the image's own colours.
        multiplyBlendProgram.draw(imageModel, matrices.mvpMatrix, opacity, GLColor.WHITE_RGBA);
    }

    public BaseSmallImageRenderer setBounds(RectF bounds) {
        if (!boundsRect.equals(bounds)) {
            boundsRect.set(bounds);
            updateBounds();
        }
        return this;
    }

    /** A null image or style -1 clears it. */
    public void setImage(Icon image, int imageStyle, Context context) {
        Model.deleteMaterials(imageModel);
        imageModel = null;
        this.imageStyle = -1;
        if (image != null && imageStyle != -1) {
            if (imageStyle == IMAGE_STYLE_PHOTO) {
                imageModel = ModelLoader.createUnitQuadModelFromBitmap(
                        ComplicationUtil.cropCircleBitmap(
                                ComplicationUtil.getBitmapNoFlip(image.loadDrawable(context))));
            } else {
                imageModel = ComplicationUtil.createModelFromIcon(image, context);
            }
            this.imageStyle = imageStyle;
        }
        updateBounds();
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /** Size of a photo, as a percent of the bounds. Takes effect at build() or the next image. */
    public BaseSmallImageRenderer setImageSizePercent(float percent) {
        imageSizePercent = percent;
        return this;
    }

    /** Size of an icon-style image, as a percent of the bounds. */
    public BaseSmallImageRenderer setIconSizePercent(float percent) {
        iconSizePercent = percent;
        return this;
    }

    private void updateBounds() {
        imageXWorldUnits = ComplicationUtil.horizontalPercentToWorldUnits(boundsRect.centerX());
        imageYWorldUnits = ComplicationUtil.verticalPercentToWorldUnits(boundsRect.centerY());
        float percent = imageStyle == IMAGE_STYLE_PHOTO ? imageSizePercent : iconSizePercent;
        float maxWidth = boundsRect.width() * percent * GLSystemProperties.SCREEN_SIZE_WORLD_UNITS;
        float maxHeight = boundsRect.height() * percent * GLSystemProperties.SCREEN_SIZE_WORLD_UNITS;
        // Fit the image into the box with its aspect ratio kept.
        float aspect = ComplicationUtil.getAspectRatio(imageModel);
        imageWidthWorldUnits = maxWidth;
        imageHeightWorldUnits = maxWidth / aspect;
        if (imageHeightWorldUnits > maxHeight) {
            imageHeightWorldUnits = maxHeight;
            imageWidthWorldUnits = maxHeight * aspect;
        }
    }
}
