package com.solrerio.engine;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * A GL_TEXTURE_CUBE_MAP made from six face bitmaps in the order +X, -X, +Y, -Y, +Z, -Z.
 */
public class Cubemap {

    private int id;

    public Cubemap(Bitmap[] faces) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        id = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, id);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_CUBE_MAP, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        for (int i = 0; i < 6; i++) {
            // Cube map faces take their rows top first.
            TextureLoader.uploadBitmap(GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X + i, faces[i], false);
        }
    }

    /** Binds to GL_TEXTURE_CUBE_MAP on the texture unit that is active now. */
    public void bind() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, id);
    }

    public void delete() {
        if (id != 0) {
            GLES20.glDeleteTextures(1, new int[]{id}, 0);
            id = 0;
        }
    }
}
