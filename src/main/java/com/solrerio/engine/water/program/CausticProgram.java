/*
 * Compiles a shader program from water_vertex.glsl and water_caustic.glsl and draws one
 * full-screen quad with it. initialize runs from the constructor, so construction issues GL calls:
 * it links the program, looks up locations and builds vertex and texture-coordinate buffers. draw
 * binds the base texture to unit 0 and the height texture to unit 1, sets texel size and glow
 * colour, and draws into whatever framebuffer is bound.
 */
package com.solrerio.engine.water.program;

import android.opengl.GLES20;

import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.Texture;
import com.solrerio.engine.Util;
import com.solrerio.engine.programs.Program;
import com.solrerio.engine.util.FSGLUtils;

import java.nio.FloatBuffer;

/**
 * Draws a pseudo caustic effect over the base texture, driven by the
 * height texture.
 */
public class CausticProgram extends Program {

    private static final String TAG = "CausticProgram";
    private static final boolean CHECK_GL_ERRORS = false;
    private int baseTextureHandle;
    private int heightTextureHandle;
    private int deltaHandle;
    private int glowColorHandle;
    private int positionHandle;
    private int texCoordHandle;
    private FloatBuffer verticesBuffer;
    private FloatBuffer textureBuffer;

    public CausticProgram() {
        initialize();
    }

    @Override
    public void destroy() {
        super.destroy();
        GLES20.glDeleteProgram(programId);
        programId = 0;
        baseTextureHandle = 0;
        heightTextureHandle = 0;
        deltaHandle = 0;
        glowColorHandle = 0;
        positionHandle = 0;
        texCoordHandle = 0;
    }

    public void draw(Texture textureNormal, Texture textureHeight, float[] glowColor) {
        GLES20.glUseProgram(programId);

        // Set up the textures themselves
        GLES20.glUniform1i(baseTextureHandle, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        textureNormal.bind();

        // The sampler uniform holds a unit index, so 1 here must match the GL_TEXTURE1 selected
        // next.
        GLES20.glUniform1i(heightTextureHandle, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        textureHeight.bind();
        // Wrap modes apply to the texture just bound on unit 1, so only the height texture is
        // clamped. Coordinates outside 0..1 read its edge texel instead of wrapping to the
        // opposite side.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        // This is one texel in texture-coordinate units, e.g. 1/1080 ≈ 0.000926 across a 1080 px
        // wide screen.
        GLES20.glUniform2f(deltaHandle, 1.0f / GLSystemProperties.getScreenWidthPx(), 1.0f / GLSystemProperties.getScreenHeightPx());
        GLES20.glUniform4fv(glowColorHandle, 1, glowColor, 0);

        GLES20.glEnableVertexAttribArray(positionHandle);
        // A stride of 12 bytes is three floats per vertex; the 8 bytes below is two floats per
        // texture coordinate.
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, verticesBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, textureBuffer);

        // Four vertices as a strip give two triangles covering clip space from -1 to 1.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Leaves unit 0 active, so later binds that select no unit, such as the one in
        // UpdateProgram.draw, land on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    @Override
    public void initialize() {
        super.initialize();

        int vertexShaderId = loadShader(GLES20.GL_VERTEX_SHADER, FSGLUtils.loadText("res/raw/water_vertex.glsl"));
        int fragmentShaderId = loadShader(GLES20.GL_FRAGMENT_SHADER, FSGLUtils.loadText("res/raw/water_caustic.glsl"));

        programId = GLES20.glCreateProgram();
        if (programId == 0) {
            throw new IllegalStateException("glCreateProgram failed");
        }
        GLES20.glAttachShader(programId, vertexShaderId);
        GLES20.glAttachShader(programId, fragmentShaderId);
        GLES20.glLinkProgram(programId);
        GLES20.glDeleteShader(vertexShaderId);
        GLES20.glDeleteShader(fragmentShaderId);
        int[] vertexLinkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, vertexLinkStatus, 0);
        // On link failure the program is deleted and programId zeroed before throwing, so no
        // half-built program is left in use.
        if (vertexLinkStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        GLES20.glUseProgram(programId);

        baseTextureHandle = GLES20.glGetUniformLocation(programId, "u_baseTexture");
        heightTextureHandle = GLES20.glGetUniformLocation(programId, "u_heightTexture");
        deltaHandle = GLES20.glGetUniformLocation(programId, "u_delta");
        glowColorHandle = GLES20.glGetUniformLocation(programId, "u_glowColor");

        positionHandle = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionHandle);
        texCoordHandle = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        // Full-screen quad in strip order: top-left, bottom-left, top-right, bottom-right.
        float[] vertices = new float[] {
                -1,  1, 0,
                -1, -1, 0,
                1,  1, 0,
                1, -1, 0,
        };
        verticesBuffer = Util.createFloatBuffer(vertices);
        // Texture v runs opposite to clip y: the top-left vertex (-1, 1) samples (0, 0).
        float[] textures = new float[] {
                0,  0,
                0,  1,
                1,  0,
                1,  1
        };
        textureBuffer = Util.createFloatBuffer(textures);
    }
}
