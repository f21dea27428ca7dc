/*
 * Draws indexed triangles whose colour is sampled from a background texture and whose coverage is
 * the alpha of a mask atlas, multiplying the two per fragment. The constructor runs initialize,
 * which builds the program from the two shader sources and caches three uniform and three
 * attribute locations; draw only reads those cached handles, so initialize must have run on the
 * current GL context first. Each vertex carries a position and two independent texture coordinate
 * pairs, one into the mask and one into the background, each read from its own client-side buffer.
 */
package com.solrerio.engine.programs;

import android.opengl.GLES20;

import com.solrerio.engine.Texture;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Fills glyph shapes with a background: the colour comes from the background texture (unit 1) and
 * the coverage from the mask atlas's alpha (unit 0). Output is premultiplied.
 */
public class TexturedMaskProgram extends Program {

    private static final String VERTEX_SHADER_CODE = ""
            + "uniform mat4 u_mvpMatrix;\n"
            + "attribute vec4 a_position;\n"
            + "attribute vec2 a_maskTexCoord;\n"
            + "attribute vec2 a_bgTexCoord;\n"
            + "varying vec2 v_maskTexCoord;\n"
            + "varying vec2 v_bgTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = u_mvpMatrix * a_position;\n"
            + "    v_maskTexCoord = a_maskTexCoord;\n"
            + "    v_bgTexCoord = a_bgTexCoord;\n"
            + "}\n";

    /**
     * The background texel is scaled as a whole by the mask alpha, so a premultiplied background
     * stays premultiplied: a texel (0.4, 0.2, 0, 0.5) under mask alpha 0.5 becomes (0.2, 0.1, 0,
     * 0.25).
     */
    private static final String FRAGMENT_SHADER_CODE = ""
            + "precision mediump float;\n"
            + "uniform sampler2D u_maskTexture;\n"
            + "uniform sampler2D u_bgTexture;\n"
            + "varying vec2 v_maskTexCoord;\n"
            + "varying vec2 v_bgTexCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(u_bgTexture, v_bgTexCoord) * texture2D(u_maskTexture, v_maskTexCoord).a;\n"
            + "}\n";

    /**
     * Filled by initialize; by the GL rules a name that is not active in the linked program gives
     * -1.
     */
    private int mvpMatrixHandle;
    private int maskTextureHandle;
    private int bgTextureHandle;
    private int positionHandle;
    private int maskTexCoordHandle;
    private int bgTexCoordHandle;

    /** Compiles and links, so a GL context must be current. */
    public TexturedMaskProgram() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        // The locations below are read from programId, so they can only be looked up after the
        // program has been built here.
        initialize(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
        mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        maskTextureHandle = GLES20.glGetUniformLocation(programId, "u_maskTexture");
        bgTextureHandle = GLES20.glGetUniformLocation(programId, "u_bgTexture");
        positionHandle = GLES20.glGetAttribLocation(programId, "a_position");
        maskTexCoordHandle = GLES20.glGetAttribLocation(programId, "a_maskTexCoord");
        bgTexCoordHandle = GLES20.glGetAttribLocation(programId, "a_bgTexCoord");
    }

    /** Indexed triangles; both texture coordinate buffers share texCoordsStride and texCoordSize. */
    public void draw(FloatBuffer vertices, int verticesStride, FloatBuffer maskTexCoords, FloatBuffer bgTexCoords,
                     int texCoordsStride, ShortBuffer indices, int indexCount, int vertexSize, int texCoordSize,
                     float[] mvpMatrix, Texture maskAtlas, Texture background) {
        // glUniform* sets uniforms on the program in use, so the program is made current before
        // the matrix is set.
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);

        GLES20.glEnableVertexAttribArray(positionHandle);
        // Strides are in bytes, and 0 means tightly packed; the pointers refer to the caller's
        // buffers, which must stay alive until the draw call below.
        GLES20.glVertexAttribPointer(positionHandle, vertexSize, GLES20.GL_FLOAT, false, verticesStride, vertices);
        GLES20.glEnableVertexAttribArray(maskTexCoordHandle);
        GLES20.glVertexAttribPointer(maskTexCoordHandle, texCoordSize, GLES20.GL_FLOAT, false, texCoordsStride, maskTexCoords);
        GLES20.glEnableVertexAttribArray(bgTexCoordHandle);
        GLES20.glVertexAttribPointer(bgTexCoordHandle, texCoordSize, GLES20.GL_FLOAT, false, texCoordsStride, bgTexCoords);

        // Sampler uniforms take a texture unit number, not a texture id: background goes on unit
        // 1, mask on unit 0, and unit 0 is the one left active afterwards.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        background.bind();
        GLES20.glUniform1i(bgTextureHandle, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        maskAtlas.bind();
        GLES20.glUniform1i(maskTextureHandle, 0);

        // Indices are read as unsigned shorts, so they range from 0 to 65535, and each group of
        // three forms one triangle.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indices);
    }
}
