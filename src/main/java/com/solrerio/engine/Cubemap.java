package com.solrerio.engine;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * A GL_TEXTURE_CUBE_MAP made from six face bitmaps in the order +X, -X, +Y, -Y, +Z, -Z.
 */
public class Cubemap {

    private final int id;

    public Cubemap(Bitmap[] faces) {
        id = TextureLoader.createBoundTexture(GLES20.GL_TEXTURE_CUBE_MAP);
        for (int i = 0; i < 6; i++) {
            // Cube map faces take their rows top first.
            TextureLoader.uploadBitmap(GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X + i, faces[i], false);
        }
    }

    /** Binds to GL_TEXTURE_CUBE_MAP on the texture unit that is active now. */
    public void bind() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, id);
    }
}
