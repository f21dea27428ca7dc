/*
 * A single GLWatchFace drawn on watches that fail the brand check: a black screen with a localized
 * message in the middle. surfaceCreated reads the message, so it must run before surfaceChanged
 * uses it. Each size change lays the message out as centred, wrapped white text in a bitmap. That
 * bitmap becomes a unit quad model, scaled to the bitmap's size in world units. draw places the
 * quad over what the base face draws each frame, and destroy frees the quad's materials.
 */
package com.solrerio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.Matrix;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.solrerio.engine.GLColor;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;

/**
 * Shown instead of the real face on a watch that is not of the faces' brand: a black screen with
 * a short message in the middle.
 */
public class BrandIncorrectPlaceHolderWatchFace extends GLWatchFace {

    /**
     * Created once, the first time getInstance runs, by class initialization of this holder.
     */
    private static class Holder {
        static final BrandIncorrectPlaceHolderWatchFace INSTANCE = new BrandIncorrectPlaceHolderWatchFace();
    }

    public static BrandIncorrectPlaceHolderWatchFace getInstance() {
        return Holder.INSTANCE;
    }

    private String message;
    private Model messageModel;
    private final float[] messageModelMatrix = new float[16];

    @Override
    public void surfaceCreated(Context context) {
        super.surfaceCreated(context);
        message = context.getString(R.string.brand_incorrect_message);
    }

    @Override
    public void surfaceChanged(int width, int height) {
        super.surfaceChanged(width, height);

        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text is 7% of the width and wraps at 70%: on a 454 px screen, 31.78 px text in a 318 px
        // wide bitmap.
        paint.setTextSize(width * 0.07f);
        int textWidth = Math.round(width * 0.7f);
        StaticLayout layout = StaticLayout.Builder.obtain(message, 0, message.length(), paint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
        // Height at least 1, since createBitmap rejects a zero height.
        Bitmap bitmap = Bitmap.createBitmap(textWidth, Math.max(1, layout.getHeight()), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));

        // surfaceChanged can run more than once, so the previous quad's materials are freed before
        // it is replaced.
        Model.deleteMaterials(messageModel);
        messageModel = ModelLoader.createUnitQuadModelFromBitmap(bitmap);

        // The whole screen width spans 4 world units.
        float pxToWorldUnits = 4f / width;
        Matrix.setIdentityM(messageModelMatrix, 0);
        // A 318 px wide bitmap on a 454 px screen becomes 318 × 4/454 ≈ 2.80 units wide; the
        // height scales the same way, keeping the text's aspect ratio.
        Matrix.scaleM(messageModelMatrix, 0, bitmap.getWidth() * pxToWorldUnits, bitmap.getHeight() * pxToWorldUnits, 1f);
    }

    @Override
    public void draw(boolean ambient) {
        super.draw(ambient);
        // The quad's matrix is combined with the current view-projection each frame, so a camera
        // change in the base face still applies.
        Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, messageModelMatrix, 0);
        texturedTintProgram.draw(messageModel, mvpMatrix, GLColor.WHITE_RGBA);
    }

    @Override
    public void destroy() {
        super.destroy();
        Model.deleteMaterials(messageModel);
        messageModel = null;
    }
}
