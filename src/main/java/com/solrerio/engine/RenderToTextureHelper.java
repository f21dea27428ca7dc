package com.solrerio.engine;

import android.opengl.GLES20;

/**
 * A framebuffer with a w x h RGBA texture as its colour attachment, cleared to transparent on
 * creation. Draw calls between beginRenderingToTexture and endRenderingToTexture land in getTexture().
 */
public class RenderToTextureHelper {

    private final int width;
    private final int height;
    private final int framebufferId;
    private final Texture texture;
    private final int[] savedViewport = new int[4];

    public RenderToTextureHelper(int wPx, int hPx) {
        width = wPx;
        height = hPx;

        texture = new Texture(TextureLoader.createBoundTexture(GLES20.GL_TEXTURE_2D), wPx, hPx);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, wPx, hPx, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        framebufferId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture.getId(), 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            throw new IllegalStateException("Framebuffer incomplete: " + status);
        }
        // The texture is read (e.g. by GLWater) before anything was drawn into it.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public Texture getTexture() {
        return texture;
    }

    public void beginRenderingToTexture() {
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, savedViewport, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glViewport(0, 0, width, height);
    }

    public void endRenderingToTexture() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
    }
}
