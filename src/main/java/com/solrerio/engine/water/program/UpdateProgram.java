/*
 * Compiles a shader program from water_vertex.glsl and water_update.glsl and draws one full-screen
 * quad that reads the previous water state. initialize runs from the constructor: it links the
 * program, looks up five uniforms and two attributes, and builds the quad buffers. draw sets touch
 * position, radius, strength, elapsed time and texel size, binds the input texture and draws into
 * whatever framebuffer the caller has bound. destroy deletes the program and zeroes the handles.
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
 * Updates the height of the water.
 */
public class UpdateProgram extends Program {

    private static final String TAG = "UpdateProgram";
    private static final boolean CHECK_GL_ERRORS = false;
    private int mouseHandle;
    private int radiusHandle;
    private int strengthHandle;
    private int elapsedTimeHandle;
    private int deltaHandle;
    private int positionHandle;
    private int texCoordHandle;
    private FloatBuffer verticesBuffer;
    private FloatBuffer textureBuffer;

    public UpdateProgram() {
        initialize();
    }

    @Override
    public void destroy() {
        super.destroy();
        GLES20.glDeleteProgram(programId);
        programId = 0;
        mouseHandle = 0;
        radiusHandle = 0;
        strengthHandle = 0;
        elapsedTimeHandle = 0;
        deltaHandle = 0;
        positionHandle = 0;
        texCoordHandle = 0;
    }


    /**
     * GLWater passes x and y as -1 on frames without a touch, and passes elapsedTime as 0 for gaps
     * of 100 ms or more.
     */
    public void draw(Texture baseTexture, float radius, float strength, float x, float y, float elapsedTime) {
        GLES20.glUseProgram(programId);

        GLES20.glUniform2f(mouseHandle, x, y);
        GLES20.glUniform1f(radiusHandle, radius);
        GLES20.glUniform1f(strengthHandle, strength);
        GLES20.glUniform1f(elapsedTimeHandle, elapsedTime);
        // Texel size, e.g. 1/1920 ≈ 0.00052 for a 1920 px tall screen.
        GLES20.glUniform2f(deltaHandle, 1.0f / GLSystemProperties.getScreenWidthPx(),
                1.0f / GLSystemProperties.getScreenHeightPx());

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, verticesBuffer);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, textureBuffer);

        // No texture unit is selected here, so the input binds to whichever unit is active.
        // baseTexture must not be the texture being rendered into; GLWater alternates two buffers
        // to keep them apart.
        baseTexture.bind();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void initialize() {
        super.initialize();

        int vertexShaderId = loadShader(GLES20.GL_VERTEX_SHADER, FSGLUtils.loadText("res/raw/water_vertex.glsl"));
        int fragmentShaderId = loadShader(GLES20.GL_FRAGMENT_SHADER, FSGLUtils.loadText("res/raw/water_update.glsl"));

        programId = GLES20.glCreateProgram();
        // A zero id means glCreateProgram failed; the exception stops setup before any attach.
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
        // Link failure deletes the program and resets programId to 0 before throwing.
        if (vertexLinkStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        GLES20.glUseProgram(programId);

        mouseHandle = GLES20.glGetUniformLocation(programId, "u_mouse");
        radiusHandle = GLES20.glGetUniformLocation(programId, "u_radius");
        strengthHandle = GLES20.glGetUniformLocation(programId, "u_strength");
        elapsedTimeHandle = GLES20.glGetUniformLocation(programId, "u_elapsedTime");
        deltaHandle = GLES20.glGetUniformLocation(programId, "u_delta");

        positionHandle = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionHandle);
        texCoordHandle = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordHandle);

        // Same quad as CausticProgram: two triangles in strip order covering clip space, with v
        // flipped against y so (-1, 1) maps to texture (0, 0).
        float[] vertices = new float[] {
                -1,  1, 0,
                -1, -1, 0,
                1,  1, 0,
                1, -1, 0,
        };
        verticesBuffer = Util.createFloatBuffer(vertices);
        float[] textures = new float[] {
                0,  0,
                0,  1,
                1,  0,
                1,  1
        };
        textureBuffer = Util.createFloatBuffer(textures);
    }
}
