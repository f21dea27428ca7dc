package com.solrerio.engine;

import android.opengl.GLES20;

/**
 * A GL_TEXTURE_2D name with the size of its image in pixels.
 */
public class Texture {

    private int id;
    private final int width;
    private final int height;

    public Texture(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    /** Binds to GL_TEXTURE_2D on the texture unit that is active now. */
    public void bind() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
    }

    /** Releases the GL texture. Calling it again does nothing. */
    public void delete() {
        if (id != 0) {
            GLES20.glDeleteTextures(1, new int[]{id}, 0);
            id = 0;
        }
    }

    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
