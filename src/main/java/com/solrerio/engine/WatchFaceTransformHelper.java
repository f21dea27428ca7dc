package com.solrerio.engine;

import android.opengl.Matrix;
import android.util.Log;

/**
 * Model matrices that size a unit quad to its texture, in a face designed for a reference screen
 * (e.g. 454 px) that spans 4 world units: k = 4 / referenceScreenPx world units per design pixel.
 * The size is read from the diffuse texture of object 0, mesh 0. Same maths as MatrixBuilder.
 */
public class WatchFaceTransformHelper {

    private static final String TAG = "WatchFaceTransformHelper";

    private static final float WATCH_FACE_SIZE_WORLD_UNITS = 4.0f;

    private final float pixelsToWorldUnits;

    public WatchFaceTransformHelper(float referenceScreenPx) {
        pixelsToWorldUnits = WATCH_FACE_SIZE_WORLD_UNITS / referenceScreenPx;
    }

    /** out = S(w k, h k): the texture at its size, centred on the origin. */
    public void createTransformForTexture(float[] out, Model model) {
        createTransformForTexture(out, model, 0.0f, 0.0f);
    }

    /**
     * out = T(0, (h/2 - yOffsetPx) k) S(w k, h k): the texture hangs so that the point yOffsetPx
     * above its bottom edge sits on the origin (the pivot of a hand).
     */
    public void createTransformForTexture(float[] out, Model model, float yOffsetPx) {
        Texture texture = getTexture(model);
        createTransformForTexture(out, model, 0.0f, texture == null ? 0.0f : texture.getHeight() / 2.0f - yOffsetPx);
    }

    /** out = T(xOffsetPx k, yOffsetPx k) S(w k, h k). */
    public void createTransformForTexture(float[] out, Model model, float xOffsetPx, float yOffsetPx) {
        Matrix.setIdentityM(out, 0);
        Texture texture = getTexture(model);
        if (texture == null) {
            Log.e(TAG, "No texture on the model passed to createTransformForTexture");
            return;
        }
        Matrix.translateM(out, 0, xOffsetPx * pixelsToWorldUnits, yOffsetPx * pixelsToWorldUnits, 0.0f);
        Matrix.scaleM(out, 0, texture.getWidth() * pixelsToWorldUnits, texture.getHeight() * pixelsToWorldUnits, 1.0f);
    }

    private static Texture getTexture(Model model) {
        return model == null ? null : model.getObject(0).getMesh(0).getMaterial().getDiffuseTexture();
    }
}
