/*
 * Builds model-view-projection matrices for a square screen with android.opengl.Matrix. The
 * constructor fixes a view-projection matrix once. Callers then reset the model matrix with
 * setIdentity, stack rotations, translations and scales onto it, and call build, which multiplies
 * view-projection by model into mvpMatrix. The buildFor helpers run that whole sequence for a
 * textured quad sized from its texture's pixel dimensions. The array returned is the builder's own
 * mvpMatrix, reused on every build, so its contents change on the next call.
 */
package com.solrerio.engine;

import android.opengl.Matrix;
import android.util.Log;

import java.util.Arrays;

public class MatrixBuilder {

    /**
     * The full screen width maps to this many world units, and pixelsToWorldUnits divides it by
     * the screen size in pixels.
     */
    private static final float WATCH_FACE_SIZE_WORLD_UNITS = 4.0f;

    private static final String TAG = "MatrixBuilder";

    // Members.
    private final float[] initModelMatrix = new float[16];
    protected float[]   vpMatrix        =   new float[16];
    protected float[]   mMatrix         =   new float[16];
    private float       pixelsToWorldUnits;
    private float[]     mvpMatrix       =   new float[16];
    private float[]     rotMatrix       =   new float[16];
    private float[]     translateMatrix =   new float[16];
    private final float[] tempMatrix    =   new float[16];

    public MatrixBuilder() {
        // With 454 pixels, pixelsToWorldUnits = 4 / 454 ≈ 0.00881 world units per pixel.
        this(454);
    }

    public MatrixBuilder(float screenSizePixels) {
        pixelsToWorldUnits =  WATCH_FACE_SIZE_WORLD_UNITS / screenSizePixels;

        // Set up initial model matrix.  We're essentially changing the
        //  relationship between screen space and world space here.
        Matrix.setIdentityM(initModelMatrix, 0);
        // Scaling by 4 on every axis lets buildForUnitQuad stretch a unit-sized shape to the full
        // 4-unit screen width.
        Matrix.scaleM(initModelMatrix, 0, WATCH_FACE_SIZE_WORLD_UNITS, WATCH_FACE_SIZE_WORLD_UNITS, WATCH_FACE_SIZE_WORLD_UNITS);

        float[] projM = new float[16];
        float[] viewM = new float[16];
        // view matrix
        Matrix.setLookAtM(viewM, 0, 0, 0, 4f, 0f, 0f, 0f, 0f, 1.0f, 0f);
        // projection matrix
        Matrix.frustumM(projM, 0, -1.0f, 1.0f, -1.0f, 1.0f, 2, 7);

        // The camera sits 4 units from the origin and the near plane is at 2 with half-width 1, so
        // at z = 0 the visible half-width is 1 × 4 / 2 = 2, spanning the 4 world units of the
        // screen.
        Matrix.multiplyMM(vpMatrix, 0, projM, 0, viewM, 0);
    }

    public float[] build() {

        // vp × model means model transforms act on vertices first, then view, then projection.
        Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, mMatrix, 0);
        return mvpMatrix;
    }

    public float[] buildForHandModel(Model handModel, float yOffset) {
        if (handModel == null) {
            Log.e(TAG, "NULL model passed to buildForModel!");
            return build();
        } else {
            // Only the diffuse texture of the first object's first mesh sets the size.
            return buildForHandTexture(handModel.getObject(0).getMesh(0).getMaterial().getDiffuseTexture(), yOffset);
        }
    }

    public float[] buildForHandTexture(Texture tex, float yOffset) {
        // With a null texture the model matrix is left as it was, and build still runs on it.
        if (tex == null) {
            Log.e(TAG, "NULL texture passed to buildForTexture!");
        } else {

            // Reset the matrix.
            setIdentity();

            // Calculate scale, translate to convert to world.
            float w = (float)tex.getWidth();
            float h = (float)tex.getHeight();
            float sx = w * pixelsToWorldUnits;
            float sy = h * pixelsToWorldUnits;

            // Example: h = 200 px, yOffset = 20 px gives a translation of (100 − 20) × 0.00881 ≈
            // 0.705 world units up.
            setTranslateXY(0, ((h / 2) - yOffset) * pixelsToWorldUnits);
            // The scale is applied after the translate call but acts on vertices first, so the
            // quad is sized in pixels-to-world units and then moved.
            setScale(sx,sy,1.0f);
        }
        return build();
    }

    public float[] buildForModel(Model handModel, float x, float y) {
        if (handModel == null) {
            Log.e(TAG, "NULL model passed to buildForModel!");
            return build();
        } else {
            return buildForTexture(handModel.getObject(0).getMesh(0).getMaterial().getDiffuseTexture(), x, y);
        }
    }

    public float[] buildForTexture(Texture tex, float x, float y) {
        if (tex == null) {
            Log.e(TAG, "NULL texture passed to buildForTexture!");
        } else {

            // Reset the matrix.
            setIdentity();

            // Calculate scale, translate to convert to world.
            float w = (float)tex.getWidth();
            float h = (float)tex.getHeight();
            float sx = w * pixelsToWorldUnits;
            float sy = h * pixelsToWorldUnits;



            // x and y are pixel offsets from the screen centre, converted to world units.
            setTranslateXY(x * pixelsToWorldUnits, y * pixelsToWorldUnits);
            setScale(sx,sy,1.0f);
        }
        return build();
    }


    public float[] buildForUnitQuad() {
        setIdentity();
        // On an identity model matrix this leaves just the 4× scale from the constructor.
        preMultiplyModel(initModelMatrix);
        return build();
    }

    public float[] getMatrix() {

        // Returns the last built result without recomputing; it is identity right after
        // setIdentity.
        return mvpMatrix;
    }

    public MatrixBuilder setIdentity() {
        Matrix.setIdentityM(mMatrix, 0);
        // mvpMatrix is cleared too, so getMatrix before the next build returns identity.
        Matrix.setIdentityM(mvpMatrix, 0);
        return this;
    }

    public MatrixBuilder setMatrix(MatrixBuilder different) {
        // Copies, so later changes to the other builder do not reach this one; mvpMatrix is not
        // copied, so build must run before getMatrix reflects the new state.
        vpMatrix = Arrays.copyOf(different.vpMatrix, different.vpMatrix.length);
        mMatrix = Arrays.copyOf(different.mMatrix, different.mMatrix.length);
        return this;
    }

    public MatrixBuilder setRotateX(float x) {
        Matrix.setIdentityM(rotMatrix, 0);
        Matrix.setRotateM(rotMatrix, 0, x, 1f, 0f, 0f);
        // Pre-multiplying applies this rotation after every transform already in mMatrix, so it
        // rotates about the world origin.
        preMultiplyModel(rotMatrix);
        return this;
    }

    public MatrixBuilder setRotateY(float y) {
        Matrix.setIdentityM(rotMatrix, 0);
        Matrix.setRotateM(rotMatrix, 0, y, 0f, 1f, 0f);
        preMultiplyModel(rotMatrix);
        return this;
    }

    public MatrixBuilder setRotateZ(float z) {
        Matrix.setIdentityM(rotMatrix, 0);
        Matrix.setRotateM(rotMatrix, 0, z, 0f, 0f, 1f);
        preMultiplyModel(rotMatrix);
        return this;
    }

    public MatrixBuilder setScale(float s) {
        // scaleM multiplies on the right, so unlike the rotate and translate setters the scale
        // acts on vertices before the existing model transform.
        Matrix.scaleM(mMatrix, 0, s, s, s);
        return this;
    }

    public MatrixBuilder setScale(float x, float y, float z) {
        Matrix.scaleM(mMatrix, 0, x, y, z);
        return this;
    }

    public MatrixBuilder setTranslate(float x, float y, float z) {
        Matrix.setIdentityM(translateMatrix, 0);
        Matrix.translateM(translateMatrix, 0, x, y, z);
        // Pre-multiplied like the rotations, so the offset is in world axes and is not affected by
        // later scale calls.
        preMultiplyModel(translateMatrix);
        return this;
    }

    public MatrixBuilder setTranslateX(float x) {
        Matrix.setIdentityM(translateMatrix, 0);
        Matrix.translateM(translateMatrix, 0, x, 0f, 0f);
        preMultiplyModel(translateMatrix);
        return this;
    }

    public MatrixBuilder setTranslateXY(float x, float y) {
        Matrix.setIdentityM(translateMatrix, 0);
        Matrix.translateM(translateMatrix, 0, x, y, 0f);
        preMultiplyModel(translateMatrix);
        return this;
    }

    public MatrixBuilder setTranslateY(float y) {
        Matrix.setIdentityM(translateMatrix, 0);
        Matrix.translateM(translateMatrix, 0, 0f, y, 0f);
        preMultiplyModel(translateMatrix);
        return this;
    }

    public MatrixBuilder setTranslateZ(float z) {
        Matrix.setIdentityM(translateMatrix, 0);
        Matrix.translateM(translateMatrix, 0, 0f, 0f, z);
        preMultiplyModel(translateMatrix);
        return this;
    }

    public MatrixBuilder setViewProjectionMatrix(float[] vp) {
        // The array is copied, so the caller may reuse vp afterwards.
        vpMatrix = Arrays.copyOf(vp, vp.length);
        return this;
    }

    private void preMultiplyModel(float[] lhs) {
        // The product goes through tempMatrix because multiplyMM's result must not overlap its
        // inputs.
        Matrix.multiplyMM(tempMatrix, 0, lhs, 0, mMatrix, 0);
        System.arraycopy(tempMatrix, 0, mMatrix, 0, 16);
    }
}
