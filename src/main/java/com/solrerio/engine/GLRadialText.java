/*
 * Renders a string bent around a circle centred on the screen. setText only records a change. The
 * next draw() rebuilds a square bitmap with the text on a circular path, turns it into a textured
 * unit quad and draws it scaled to the bitmap's pixel size. The text and the dirty flag are the
 * state shared between setText and draw.
 */
package com.solrerio.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.Matrix;
import android.text.TextPaint;

import com.solrerio.engine.dagger.SharedEngineProgramComponent;
import com.solrerio.engine.programs.TexturedProgram;

/**
 * White text laid clockwise along a circle of radiusPx around the screen centre, starting at
 * 12 o'clock. The text is drawn into a bitmap on the next draw
 * after a change and shown on a unit quad in screen pixels.
 */
public class GLRadialText {

    /**
     * Filled during the constructor through SharedEngineProgramComponent.
     */
    TexturedProgram texturedProgram;

    private final GLMatrixManager matrices = new GLMatrixManager();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final float radiusPx;
    /**
     * Starts empty, so a first setText(null) or setText("") leaves dirty false and nothing is
     * built.
     */
    private String text = "";
    private Model model;
    private int bitmapSizePx;
    private boolean dirty;

    public GLRadialText(Typeface typeface, float textSizePx, float radiusPx) {
        SharedEngineProgramComponent.getComponent().inject(this);
        paint.setTypeface(typeface);
        paint.setTextSize(textSizePx);
        paint.setColor(Color.WHITE);
        this.radiusPx = radiusPx;
    }

    public void setText(String text) {
        // Null counts as empty, and equal text does not mark the model for rebuilding.
        String newText = text == null ? "" : text;
        if (!newText.equals(this.text)) {
            this.text = newText;
            dirty = true;
        }
    }

    public void draw() {
        // The bitmap and texture are rebuilt here, on the next draw, not in setText.
        if (dirty) {
            updateModel();
            dirty = false;
        }
        // Empty text leaves the model null, so nothing is drawn.
        if (model == null) {
            return;
        }
        // The unit quad is scaled so one bitmap pixel maps to one screen pixel, then mvp = vp ×
        // model.
        float sizeWorldUnits = bitmapSizePx * GLSystemProperties.getPxToWorldUnitsConversionFactor();
        Matrix.setIdentityM(matrices.mMatrix, 0);
        Matrix.scaleM(matrices.mMatrix, 0, sizeWorldUnits, sizeWorldUnits, 1.0f);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);
        texturedProgram.draw(model, matrices.mvpMatrix);
    }

    private void updateModel() {
        // The previous model's textures are released before it is dropped, even when the new text
        // is empty.
        Model.deleteMaterials(model);
        model = null;
        if (text.isEmpty()) {
            return;
        }
        // The margin is one text size on each side of the circle, e.g. radius 100 and size 20 give
        // ceil(2 × 120) = 240 px square.
        bitmapSizePx = (int) Math.ceil(2 * (radiusPx + paint.getTextSize()));
        Bitmap bitmap = Bitmap.createBitmap(bitmapSizePx, bitmapSizePx, Bitmap.Config.ARGB_8888);
        float centre = bitmapSizePx / 2.0f;
        Path path = new Path();
        // Canvas angles start at 3 o'clock, so 12 o'clock is -90.
        path.addArc(new RectF(centre - radiusPx, centre - radiusPx, centre + radiusPx, centre + radiusPx),
                -90.0f, 359.9f);
        // Glyphs sit on the path's baseline and run clockwise from the top.
        new Canvas(bitmap).drawTextOnPath(text, path, 0.0f, 0.0f, paint);
        model = ModelLoader.createUnitQuadModelFromBitmap(bitmap);
        // The bitmap is recycled once the quad's texture has been created from it.
        bitmap.recycle();
    }
}
