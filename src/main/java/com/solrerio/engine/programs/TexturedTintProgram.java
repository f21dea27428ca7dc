/*
 * Draws a textured model, or caller-supplied vertex buffers, multiplied by an RGBA tint. The three
 * Model overloads all end in the tint-array one: the one without a tint passes opaque white, and
 * the alpha one writes into a reused array. The two buffer overloads share bindBuffers, which
 * makes the program current, sets the matrix and the tint, points both attributes at the caller's
 * buffers and binds the texture on unit 0; each overload then issues either an indexed or a
 * non-indexed triangle draw.
 */
package com.solrerio.engine.programs;

import android.opengl.GLES20;

import com.solrerio.engine.Model;
import com.solrerio.engine.Texture;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Texture times a tint. Tints are straight RGBA and textures premultiplied, so the tint is
 * premultiplied in the shader and the output is premultiplied.
 */
public class TexturedTintProgram extends TexturedModelProgram {

    /**
     * Opaque white: after premultiplying it is (1, 1, 1, 1), so multiplying by it leaves every
     * texel unchanged.
     */
    public static final float[] defaultTintColor = {1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * Example: tint (1, 0, 0, 0.5) becomes (0.5, 0, 0, 0.5), so an opaque white texel comes out as
     * half-transparent premultiplied red.
     */
    private static final String FRAGMENT_SHADER_CODE = ""
            + "precision mediump float;\n"
            + "uniform sampler2D u_texture;\n"
            + "uniform vec4 u_tintColor;\n"
            + "varying vec2 v_texCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(u_texture, v_texCoord) * vec4(u_tintColor.rgb * u_tintColor.a, u_tintColor.a);\n"
            + "}\n";

    private int tintColorHandle;
    /**
     * Reused by the alpha overload so no array is allocated per call; only index 3 is ever
     * written, so its rgb stays white.
     */
    private final float[] alphaTint = {1.0f, 1.0f, 1.0f, 1.0f};

    /** Compiles and links, so a GL context must be current. */
    public TexturedTintProgram() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        link(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
        tintColorHandle = GLES20.glGetUniformLocation(programId, "u_tintColor");
    }

    /** The texture as it is. */
    public void draw(Model model, float[] mvpMatrix) {
        draw(model, mvpMatrix, defaultTintColor);
    }

    /** The texture faded by alpha. */
    public void draw(Model model, float[] mvpMatrix, float alpha) {
        // Alpha 0.5 gives the tint (1, 1, 1, 0.5), which premultiplies to (0.5, 0.5, 0.5, 0.5) and
        // so halves every channel of each texel.
        alphaTint[3] = alpha;
        draw(model, mvpMatrix, alphaTint);
    }

    public void draw(Model model, float[] mvpMatrix, float[] tintRgba) {
        begin(mvpMatrix);
        GLES20.glUniform4fv(tintColorHandle, 1, tintRgba, 0);
        drawMeshes(model);
    }

    /** Indexed triangles; strides in bytes, sizes in components, indexCount unsigned-short indices. */
    public void draw(FloatBuffer vertices, int verticesStride, FloatBuffer texCoords, int texCoordsStride,
                     ShortBuffer indices, int indexCount, int vertexSize, int texCoordSize,
                     float[] mvpMatrix, Texture texture, float[] tintRgba) {
        bindBuffers(vertices, verticesStride, texCoords, texCoordsStride, vertexSize, texCoordSize, mvpMatrix, texture, tintRgba);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indices);
    }

    /** Non-indexed triangles; strides in bytes, sizes in components. */
    public void draw(FloatBuffer vertices, int verticesStride, FloatBuffer texCoords, int texCoordsStride,
                     int numVertices, int vertexSize, int texCoordSize,
                     float[] mvpMatrix, Texture texture, float[] tintRgba) {
        bindBuffers(vertices, verticesStride, texCoords, texCoordsStride, vertexSize, texCoordSize, mvpMatrix, texture, tintRgba);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, numVertices);
    }

    /**
     * begin leaves unit 0 active with u_texture pointed at it, so the texture.bind at the end
     * lands on the unit the shader samples.
     */
    private void bindBuffers(FloatBuffer vertices, int verticesStride, FloatBuffer texCoords, int texCoordsStride,
                             int vertexSize, int texCoordSize, float[] mvpMatrix, Texture texture, float[] tintRgba) {
        begin(mvpMatrix);
        GLES20.glUniform4fv(tintColorHandle, 1, tintRgba, 0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, vertexSize, GLES20.GL_FLOAT, false, verticesStride, vertices);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, texCoordSize, GLES20.GL_FLOAT, false, texCoordsStride, texCoords);
        texture.bind();
    }
}
