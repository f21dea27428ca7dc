package com.solrerio.common.complication;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import com.solrerio.common.Utils;
import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.Texture;

/**
 * Helpers shared by the complication renderers. Bounds and sizes are fractions of the screen (0..1,
 * y down); world units span GLSystemProperties.SCREEN_SIZE_WORLD_UNITS (-2..2, y up).
 */
public final class ComplicationUtil {

    // Size used when a drawable has no intrinsic size (for example a plain colour).
    private static final int DEFAULT_BITMAP_SIZE_PX = 64;

    private ComplicationUtil() {
    }

    public static RectF createRectFWithCenterPoint(float centerX, float centerY, float width, float height) {
        RectF rect = new RectF();
        setRectFWithCenterPoint(rect, centerX, centerY, width, height);
        return rect;
    }

    public static void setRectFWithCenterPoint(RectF rect, float centerX, float centerY, float width, float height) {
        rect.set(centerX - width / 2f, centerY - height / 2f, centerX + width / 2f, centerY + height / 2f);
    }

    /** 0 = left edge (-2 world units), 1 = right edge (2). */
    public static float horizontalPercentToWorldUnits(float percent) {
        return percent * GLSystemProperties.SCREEN_SIZE_WORLD_UNITS - GLSystemProperties.SCREEN_SIZE_WORLD_UNITS / 2f;
    }

    /** 0 = top edge (2 world units), 1 = bottom edge (-2). */
    public static float verticalPercentToWorldUnits(float percent) {
        return GLSystemProperties.SCREEN_SIZE_WORLD_UNITS / 2f - percent * GLSystemProperties.SCREEN_SIZE_WORLD_UNITS;
    }

    /** Width of the model's texture fitted, aspect kept, into a square of maxSizePercent of the screen. */
    public static float getIconWidthWorldUnits(Model model, float maxSizePercent) {
        float aspect = getAspectRatio(model);
        float maxWorldUnits = maxSizePercent * GLSystemProperties.SCREEN_SIZE_WORLD_UNITS;
        return aspect >= 1f ? maxWorldUnits : maxWorldUnits * aspect;
    }

    /** Height of the model's texture fitted, aspect kept, into a square of maxSizePercent of the screen. */
    public static float getIconHeightWorldUnits(Model model, float maxSizePercent) {
        float aspect = getAspectRatio(model);
        float maxWorldUnits = maxSizePercent * GLSystemProperties.SCREEN_SIZE_WORLD_UNITS;
        return aspect >= 1f ? maxWorldUnits / aspect : maxWorldUnits;
    }

    /** Width over height of the model's diffuse texture; 1 when there is none. */
    public static float getAspectRatio(Model model) {
        if (model == null) {
            return 1f;
        }
        Texture texture = model.getObject(0).getMesh(0).getMaterial().getDiffuseTexture();
        if (texture == null || texture.getWidth() <= 0 || texture.getHeight() <= 0) {
            return 1f;
        }
        return texture.getWidth() / (float) texture.getHeight();
    }

    /** A unit quad showing the icon in its own colours. */
    public static Model createModelFromIcon(Icon icon, Context context) {
        return ModelLoader.createUnitQuadModelFromBitmap(getBitmapNoFlip(icon.loadDrawable(context)));
    }

    /** A unit quad showing the icon's shape in white, so the tint alone gives its colour. */
    public static Model createModelFromBurnInIcon(Icon icon, Context context) {
        Bitmap bitmap = getBitmapNoFlip(icon.loadDrawable(context));
        Bitmap white = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        new Canvas(white).drawBitmap(bitmap, 0, 0, paint);
        return ModelLoader.createUnitQuadModelFromBitmap(white);
    }

    /**
     * Draws the drawable at its intrinsic size into a new bitmap, top row first (the texture loader
     * does any flipping). A null drawable gives a transparent bitmap.
     */
    public static Bitmap getBitmapNoFlip(Drawable drawable) {
        int width = drawable != null && drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_BITMAP_SIZE_PX;
        int height = drawable != null && drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_BITMAP_SIZE_PX;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /** The centred square of the bitmap, cut to a circle. */
    public static Bitmap cropCircleBitmap(Bitmap bitmap) {
        return Utils.getRoundBitmap(Utils.cropCenter(bitmap));
    }

    /** The weather complication provider of the Wear OS system app. */
    public static ComponentName googleWeatherProvider() {
        return new ComponentName("com.google.android.wearable.app",
                "com.google.android.clockwork.home.weather.WeatherProviderService");
    }
}
