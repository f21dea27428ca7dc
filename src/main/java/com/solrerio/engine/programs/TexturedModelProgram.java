package com.solrerio.engine.programs;

import android.opengl.GLES20;

import com.solrerio.engine.Mesh;
import com.solrerio.engine.Model;

/**
 * Shared parts of the programs that draw a Model's meshes with their diffuse texture on unit 0
 * (sampler u_texture): attributes a_position (xyz) and a_texCoord (uv), uniform u_mvpMatrix.
 */
abstract class TexturedModelProgram extends Program {

    /** The same vertex shader as UbermenschProgram's: a_texCoord passed on as v_texCoord. */
    static final String VERTEX_SHADER_CODE = UbermenschProgram.VERTEX_SRC;

    protected int mvpMatrixHandle;
    protected int textureHandle;
    protected int positionHandle;
    protected int texCoordHandle;

    /** Compiles and links (throws if linking fails) and looks up the shared handles. */
    protected void link(String vertexShaderCode, String fragmentShaderCode) {
        initialize(vertexShaderCode, fragmentShaderCode);
        GLES20.glUseProgram(programId);
        mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        textureHandle = GLES20.glGetUniformLocation(programId, "u_texture");
        positionHandle = GLES20.glGetAttribLocation(programId, "a_position");
        texCoordHandle = GLES20.glGetAttribLocation(programId, "a_texCoord");
    }

    /** Uses the program, sets the matrix and leaves unit 0 active for u_texture. */
    protected void begin(float[] mvpMatrix) {
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(textureHandle, 0);
    }

    /** Draws every mesh as GL_TRIANGLES, binding its diffuse texture (when it has one) on unit 0. */
    protected void drawMeshes(Model model) {
        for (com.solrerio.engine.Object object : model.getObjects()) {
            for (Mesh mesh : object.getMeshes()) {
                drawMesh(mesh);
            }
        }
    }

    protected void drawMesh(Mesh mesh) {
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, mesh.getVertices());
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, mesh.getTexCoords());
        if (mesh.getMaterial().getDiffuseTexture() != null) {
            mesh.getMaterial().getDiffuseTexture().bind();
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mesh.getNumVertices());
    }
}
