/*
 * Draws a tinted, anti-aliased filled oval as a textured unit quad. The constructor gets the tint
 * program by injection, bakes a white oval into a texture once, and then places it with setBounds.
 * draw only reads the combined matrix that setBounds last computed, so moving the shape means
 * calling setBounds again.
 */
package com.solrerio.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.Matrix;

import com.solrerio.common.complication.ComplicationUtil;
import com.solrerio.common.dagger.SharedCommonProgramComponent;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.programs.TexturedTintProgram;

import javax.inject.Inject;

/**
 * A filled oval that fills its bounds, drawn in a given colour (the tap highlight over a
 * complication). Bounds are fractions of the screen, y down, like the renderers' bounds.
 */
public class GLShape {

    private static final int TEXTURE_SIZE_PX = 64;

    @Inject
    TexturedTintProgram texturedTintProgram;

    private final GLMatrixManager matrices = new GLMatrixManager();
    private final Model model;

    public GLShape(RectF bounds) {
        SharedCommonProgramComponent.getComponent().inject(this);
        model = ModelLoader.createUnitQuadModelFromBitmap(createOvalBitmap());
        setBounds(bounds);
    }

    public void setBounds(RectF bounds) {
        // The model matrix is rebuilt from identity on each call, so new bounds replace the old
        // ones rather than adding to them. For bounds 0.25..0.75 the quad is centred at 0 and
        // scaled by 0.5 × 4 = 2.
        Matrix.setIdentityM(matrices.mMatrix, 0);
        Matrix.translateM(matrices.mMatrix, 0,
                ComplicationUtil.horizontalPercentToWorldUnits(bounds.centerX()),
                ComplicationUtil.verticalPercentToWorldUnits(bounds.centerY()), 0f);
        // A screen fraction of 1 spans 4 world units.
        Matrix.scaleM(matrices.mMatrix, 0, bounds.width() * 4f, bounds.height() * 4f, 1f);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);
    }

    public void draw(float[] rgba) {
        texturedTintProgram.draw(model, matrices.mvpMatrix, rgba);
    }

    private static Bitmap createOvalBitmap() {
        // The oval is white so that the rgba passed to draw alone sets its colour, and
        // anti-aliasing leaves soft alpha at the rim.
        Bitmap bitmap = Bitmap.createBitmap(TEXTURE_SIZE_PX, TEXTURE_SIZE_PX, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawOval(new RectF(0, 0, TEXTURE_SIZE_PX, TEXTURE_SIZE_PX), paint);
        return bitmap;
    }
}
