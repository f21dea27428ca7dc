package com.solrerio.engine;

import android.graphics.Bitmap;

/**
 * Builds unit quads: one Object, one Mesh of 6 non-indexed vertices spanning -0.5..0.5 at z = 0,
 * counter-clockwise, in the order TL, BR, TR, TL, BL, BR with UVs (0,1)(1,0)(1,1)(0,1)(0,0)(1,0)
 * (AnimatedSprite rewrites the UVs in this order). Each model gets its own buffers and Material; the
 * Material owns the texture given to it.
 */
public final class ModelLoader {

    private static final float[] UNIT_QUAD_VERTICES = {
            -0.5f,  0.5f, 0.0f,
             0.5f, -0.5f, 0.0f,
             0.5f,  0.5f, 0.0f,
            -0.5f,  0.5f, 0.0f,
            -0.5f, -0.5f, 0.0f,
             0.5f, -0.5f, 0.0f,
    };

    private static final float[] UNIT_QUAD_TEX_COORDS = {
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private ModelLoader() {
    }

    /** A unit quad with no texture. */
    public static Model createUnitQuadModel() {
        return createUnitQuadModel((Texture) null);
    }

    /** A unit quad showing a new texture made from the asset. */
    public static Model createUnitQuadModel(String assetPath) {
        return createUnitQuadModel(TextureLoader.getInstance().createTexture(assetPath));
    }

    /** A unit quad showing a drawable resource of the app, decoded through TextureLoader's context. */
    public static Model createUnitQuadModel(int drawableResId) {
        return createUnitQuadModel(TextureLoader.getInstance().createTextureFromResource(drawableResId));
    }

    /** A unit quad showing the bitmap; the bitmap stays with the caller. */
    public static Model createUnitQuadModelFromBitmap(Bitmap bitmap) {
        return createUnitQuadModel(TextureLoader.getInstance().createTextureFromBitmap(bitmap));
    }

    /** A unit quad whose material takes ownership of the texture (which may be null). */
    public static Model createUnitQuadModel(Texture texture) {
        Material material = new Material();
        material.setDiffuseTexture(texture);
        Mesh mesh = new Mesh(Util.createFloatBuffer(UNIT_QUAD_VERTICES), Util.createFloatBuffer(UNIT_QUAD_TEX_COORDS),
                null, UNIT_QUAD_VERTICES.length / 3, material);
        com.solrerio.engine.Object object = new com.solrerio.engine.Object("quad");
        object.addMesh(mesh);
        return new Model(object);
    }
}
