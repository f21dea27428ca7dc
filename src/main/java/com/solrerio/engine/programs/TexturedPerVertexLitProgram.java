/*
 * Draws a Model's meshes textured and shaded by one directional light computed per vertex, reusing
 * TexturedModelProgram's matrix setup and per-mesh drawing. The light is a brightness factor from
 * 0.3 to 1.0 that scales the texture's colour but leaves its alpha as it is. draw sets the model
 * matrix and the light direction once, then for each mesh points a_normal at the mesh's normals or
 * at a constant normal before drawMesh binds position, texture coordinates and texture and issues
 * the draw.
 */
package com.solrerio.engine.programs;

import android.opengl.GLES20;

import com.solrerio.engine.Mesh;
import com.solrerio.engine.Model;

/**
 * A textured model lit per vertex by one directional light (Lambert plus a fixed ambient share).
 * Normals come from the mesh; a mesh without normals faces +Z.
 */
public class TexturedPerVertexLitProgram extends TexturedModelProgram {

    /**
     * The normal is transformed with w = 0 so translation is ignored, then renormalised; light
     * travelling against the normal gives full brightness. Example: normal (0, 0, 1) with light
     * direction (0, 0, -1) gives dot 1 and v_light 1.0, while light along +Z gives dot -1, clamped
     * to 0, so v_light is 0.3, the ambient floor.
     */
    private static final String VERTEX_SHADER_CODE_LIT = ""
            + "uniform mat4 u_mvpMatrix;\n"
            + "uniform mat4 u_modelMatrix;\n"
            + "uniform vec3 u_lightDirection;\n"
            + "attribute vec4 a_position;\n"
            + "attribute vec4 a_texCoord;\n"
            + "attribute vec3 a_normal;\n"
            + "varying vec2 v_texCoord;\n"
            + "varying float v_light;\n"
            + "void main() {\n"
            + "    gl_Position = u_mvpMatrix * a_position;\n"
            + "    v_texCoord = a_texCoord.st;\n"
            + "    vec3 normal = normalize((u_modelMatrix * vec4(a_normal, 0.0)).xyz);\n"
            + "    v_light = 0.3 + 0.7 * max(dot(normal, -normalize(u_lightDirection)), 0.0);\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_CODE = ""
            + "precision mediump float;\n"
            + "uniform sampler2D u_texture;\n"
            + "varying vec2 v_texCoord;\n"
            + "varying float v_light;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(u_texture, v_texCoord);\n"
            + "    gl_FragColor = vec4(color.rgb * v_light, color.a);\n"
            + "}\n";

    private int modelMatrixHandle;
    private int lightDirectionHandle;
    private int normalHandle;

    /** Compiles and links, so a GL context must be current. */
    public TexturedPerVertexLitProgram() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        // link looks up the shared handles; the three looked up below exist only in this program's
        // vertex shader.
        link(VERTEX_SHADER_CODE_LIT, FRAGMENT_SHADER_CODE);
        modelMatrixHandle = GLES20.glGetUniformLocation(programId, "u_modelMatrix");
        lightDirectionHandle = GLES20.glGetUniformLocation(programId, "u_lightDirection");
        normalHandle = GLES20.glGetAttribLocation(programId, "a_normal");
    }

    /**
     * @param modelMatrix    turns the normals into world space
     * @param lightDirection the direction the light travels, in world space
     */
    public void draw(Model model, float[] mvpMatrix, float[] modelMatrix, float[] lightDirection) {
        // begin makes this program current, which the two uniform calls that follow rely on.
        begin(mvpMatrix);
        GLES20.glUniformMatrix4fv(modelMatrixHandle, 1, false, modelMatrix, 0);
        GLES20.glUniform3fv(lightDirectionHandle, 1, lightDirection, 0);
        for (com.solrerio.engine.Object object : model.getObjects()) {
            for (Mesh mesh : object.getMeshes()) {
                // The normal state is reset for every mesh, so one mesh's normal pointer is never
                // reused for the next mesh.
                if (mesh.getNormals() != null) {
                    GLES20.glEnableVertexAttribArray(normalHandle);
                    GLES20.glVertexAttribPointer(normalHandle, 3, GLES20.GL_FLOAT, false, 12, mesh.getNormals());
                } else {
                    // With the array disabled, the shader reads the constant attribute value set
                    // next, so every vertex of a mesh without normals is lit as facing +Z in model
                    // space.
                    GLES20.glDisableVertexAttribArray(normalHandle);
                    GLES20.glVertexAttrib3f(normalHandle, 0.0f, 0.0f, 1.0f);
                }
                drawMesh(mesh);
            }
        }
    }
}
