/*
 * Draws a skybox: a cube mesh whose vertex positions double as cubemap lookup directions, rendered
 * with a shader built once in the constructor. A single shared instance comes from getInstance.
 * draw copies only the rotation part of the caller's view matrix into a reused array, turns depth
 * writes off, binds the cubemap to texture unit 0 and draws every mesh of the model. initialize
 * and destroy create and release the GL program and cache its uniform and attribute locations.
 */
package com.solrerio.engine.programs;

import android.opengl.GLES20;

import com.solrerio.engine.Cubemap;
import com.solrerio.engine.Mesh;
import com.solrerio.engine.Model;

public class SkyboxProgram extends Program {
    private static class Holder {
        static final SkyboxProgram INSTANCE = new SkyboxProgram();
    }

    /**
     * The JVM initializes Holder only on the first call, so the program is built then; the GL
     * context must be current on the calling thread at that point, because the constructor makes
     * GL calls.
     */
    public static SkyboxProgram getInstance() {
        return Holder.INSTANCE;
    }

    private static final boolean CHECK_GL_ERRORS = false;

    private static final String TAG = "SkyboxProgram";

    /**
     * Each vertex position is passed on as the sampling direction, so a unit cube centered on the
     * origin maps each face onto the matching cubemap face.
     */
    private static final String VERTEX_SHADER_CODE = ""
        + "precision highp float;\n"
        + "attribute vec4 vertPositionModelspace;\n"
        + "varying vec3 TexCoords;\n"
        + "uniform mat4 projectionMatrix;\n"
        + "uniform mat4 viewMatrix;\n"
        + "void main()\n"
        + "{\n"
        + "    gl_Position = projectionMatrix * viewMatrix * vertPositionModelspace;\n"
        + "    TexCoords = vertPositionModelspace.xyz;\n"
        + "}\n";

    private static final String FRAGMENT_SHADER_CODE = ""
        + "precision highp float;\n"
        + "varying vec3 TexCoords;\n"
        + "uniform samplerCube skybox;\n"
        + "void main()\n"
        + "{\n"
        + "    gl_FragColor = textureCube(skybox, TexCoords);\n"
        + "}\n";

    private int projectionMatrixHandle;
    private int vMatrixHandle;
    private int cubemapSamplerHandle;
    private int positionHandle;

    /**
     * Column-major 4x4 matrix. draw overwrites only the upper-left 3x3; the translation slots 12,
     * 13 and 14 stay 0, so the cube stays centered on the camera. For example, a view with
     * translation (0,0,-5) still draws the sky as if the camera were at the origin.
     */
    private float[] viewMatrixRotationOnly = new float[] {
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f
    };

    public SkyboxProgram() {
        initialize();
    }

    @Override
    public void destroy() {
        // The base class is cleaned up first; then the handles are zeroed so stale locations are
        // not reused after deletion.
        super.destroy();

        GLES20.glDeleteProgram(programId);
        programId = 0;
        projectionMatrixHandle = 0;
        vMatrixHandle = 0;
        cubemapSamplerHandle = 0;
        positionHandle = 0;
    }

    public void draw(Model model, Cubemap cubemap, float[] projectionMatrix, float[] viewMatrix) {
        // The cubemap should only be rotated. Removing the translate part of the matrix
        viewMatrixRotationOnly[0] = viewMatrix[0];
        viewMatrixRotationOnly[1] = viewMatrix[1];
        viewMatrixRotationOnly[2] = viewMatrix[2];
        viewMatrixRotationOnly[4] = viewMatrix[4];
        viewMatrixRotationOnly[5] = viewMatrix[5];
        viewMatrixRotationOnly[6] = viewMatrix[6];
        viewMatrixRotationOnly[8] = viewMatrix[8];
        viewMatrixRotationOnly[9] = viewMatrix[9];
        viewMatrixRotationOnly[10] = viewMatrix[10];

        GLES20.glDepthMask(false);
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(projectionMatrixHandle, 1, false, projectionMatrix, 0);
        GLES20.glUniformMatrix4fv(vMatrixHandle, 1, false, viewMatrixRotationOnly, 0);
        // The sampler reads unit 0, which matches the GL_TEXTURE0 activation before cubemap.bind
        // below.
        GLES20.glUniform1i(cubemapSamplerHandle, 0);

        for (com.solrerio.engine.Object object : model.getObjects()) {
            for (Mesh mesh : object.getMeshes()) {
                GLES20.glEnableVertexAttribArray(positionHandle);
                // Positions are tightly packed xyz floats: 3 floats of 4 bytes gives a stride of
                // 12.
                GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12,
                    mesh.getVertices());

                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                cubemap.bind();

                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mesh.getNumVertices());
            }
        }

        GLES20.glDepthMask(true);
    }

    @Override
    public void initialize() {
        super.initialize();

        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER_CODE);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER_CODE);

        programId = GLES20.glCreateProgram();
        if (programId == 0) {
            throw new IllegalStateException("glCreateProgram failed");
        }

        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);
        // Shaders stay attached and in use by the linked program; deleting them here only flags
        // them to be freed along with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int prog[] = { 0 };
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, prog, 0);
        // On link failure, programId is deleted and zeroed before throwing, so destroy will not
        // act on a dead id.
        if (prog[0] == 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }
        GLES20.glUseProgram(programId);

        projectionMatrixHandle = GLES20.glGetUniformLocation(programId, "projectionMatrix");
        vMatrixHandle = GLES20.glGetUniformLocation(programId, "viewMatrix");
        cubemapSamplerHandle = GLES20.glGetUniformLocation(programId, "skybox");
        positionHandle = GLES20.glGetAttribLocation(programId, "vertPositionModelspace");

        GLES20.glEnableVertexAttribArray(positionHandle);
    }
}
