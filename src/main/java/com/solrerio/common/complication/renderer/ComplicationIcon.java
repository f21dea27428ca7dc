package com.solrerio.common.complication.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Icon;
import android.opengl.Matrix;

import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.util.Gradient;

/**
 * The icon of a complication and its burn-in variant, as textured unit quads. The owner places it
 * with setPosition and setMaxSize (world units) and draws it with its own program. With a gradient
 * enabled the icon's shape is filled with the gradient and drawn untinted.
 */
public class ComplicationIcon {

    private Model model;
    private Model burnInModel;
    private Icon icon;
    private Context context;

    private Gradient gradient;
    private boolean gradientEnabled = false;

    private float xWorldUnits, yWorldUnits;
    private float maxWidthWorldUnits, maxHeightWorldUnits;
    private float widthWorldUnits, heightWorldUnits;

    public void setIcon(Icon icon, Context context) {
        Model.deleteMaterials(model);
        model = null;
        this.icon = icon;
        this.context = context;
        if (icon != null) {
            model = createModel();
        }
        updateSize();
    }

    public void setBurnInIcon(Icon icon, Context context) {
        Model.deleteMaterials(burnInModel);
        burnInModel = null;
        if (icon != null) {
            burnInModel = ComplicationUtil.createModelFromBurnInIcon(icon, context);
        }
    }

    public boolean hasIcon() {
        return model != null;
    }

    public boolean hasBurnInIcon() {
        return burnInModel != null;
    }

    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
        if (gradientEnabled) {
            rebuildModel();
        }
    }

    public void setGradientEnabled(boolean gradientEnabled) {
        if (this.gradientEnabled != gradientEnabled) {
            this.gradientEnabled = gradientEnabled;
            rebuildModel();
        }
    }

    public boolean isGradientEnabled() {
        return gradientEnabled && gradient != null;
    }

    public void setPosition(float xWorldUnits, float yWorldUnits) {
        this.xWorldUnits = xWorldUnits;
        this.yWorldUnits = yWorldUnits;
    }

    /** The icon is fitted into this box with its aspect ratio kept. */
    public void setMaxSize(float maxWidthWorldUnits, float maxHeightWorldUnits) {
        this.maxWidthWorldUnits = maxWidthWorldUnits;
        this.maxHeightWorldUnits = maxHeightWorldUnits;
        updateSize();
    }

    /**
     * Draws the regular icon, or in burn-in mode the burn-in icon when there is one (the regular
     * one otherwise, unless burnInOnly is set). A gradient icon ignores the colour outside burn-in.
     */
    public void draw(TexturedTintProgram program, GLMatrixManager matrices, boolean burnIn, boolean burnInOnly,
                     float[] color) {
        Model drawn = burnIn && (burnInModel != null || burnInOnly) ? burnInModel : model;
        if (drawn == null || program == null) {
            return;
        }
        float[] tint = !burnIn && isGradientEnabled() ? GLColor.WHITE_RGBA : color;
        drawModel(program, matrices, drawn, xWorldUnits, yWorldUnits, tint);
    }

    /** Draws the regular icon's shape offset by one pixel down in the given colour. */
    public void drawShadow(TexturedTintProgram program, GLMatrixManager matrices, float[] color) {
        if (model == null || program == null) {
            return;
        }
        float offset = GLSystemProperties.getPxToWorldUnitsConversionFactor();
        drawModel(program, matrices, model, xWorldUnits + offset, yWorldUnits - offset, color);
    }

    private void drawModel(TexturedTintProgram program, GLMatrixManager matrices, Model drawn, float x, float y,
                           float[] color) {
        Matrix.setIdentityM(matrices.mMatrix, 0);
        Matrix.translateM(matrices.mMatrix, 0, x, y, 0f);
        Matrix.scaleM(matrices.mMatrix, 0, widthWorldUnits, heightWorldUnits, 1f);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);
        program.draw(drawn, matrices.mvpMatrix, color);
    }

    private void rebuildModel() {
        if (icon != null) {
            setIcon(icon, context);
        }
    }

    private Model createModel() {
        if (!isGradientEnabled()) {
            return ComplicationUtil.createModelFromIcon(icon, context);
        }
        // The gradient replaces the icon's colours inside its shape.
        Bitmap bitmap = ComplicationUtil.getBitmapNoFlip(icon.loadDrawable(context));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(
                gradient.getType().getStartX() * w, gradient.getType().getStartY() * h,
                gradient.getType().getEndX() * w, gradient.getType().getEndY() * h,
                gradient.getColors(), gradient.getPositions(), Shader.TileMode.CLAMP));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        new Canvas(bitmap).drawRect(0, 0, w, h, paint);
        return ModelLoader.createUnitQuadModelFromBitmap(bitmap);
    }

    private void updateSize() {
        float aspect = ComplicationUtil.getAspectRatio(model);
        widthWorldUnits = maxWidthWorldUnits;
        heightWorldUnits = widthWorldUnits / aspect;
        if (heightWorldUnits > maxHeightWorldUnits) {
            heightWorldUnits = maxHeightWorldUnits;
            widthWorldUnits = heightWorldUnits * aspect;
        }
    }
}
