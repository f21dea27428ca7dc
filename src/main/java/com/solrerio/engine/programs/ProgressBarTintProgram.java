package com.solrerio.engine.programs;

import android.opengl.GLES20;

import com.solrerio.engine.Model;
import com.solrerio.engine.Texture;

/**
 * Fills the model's texture (e.g. a ring of ticks) where the gradient texture's red value is at most
 * the progress, coloured from startColor (red 0) to endColor (red 1); the rest stays transparent.
 * Colours are straight RGBA; output is premultiplied.
 */
public class ProgressBarTintProgram extends TexturedModelProgram {

    private static final String FRAGMENT_SHADER_CODE = ""
            + "precision mediump float;\n"
            + "uniform sampler2D u_texture;\n"
            + "uniform sampler2D u_gradientTexture;\n"
            + "uniform float u_progress;\n"
            + "uniform vec4 u_startColor;\n"
            + "uniform vec4 u_endColor;\n"
            + "varying vec2 v_texCoord;\n"
            + "void main() {\n"
            + "    float g = texture2D(u_gradientTexture, v_texCoord).r;\n"
            + "    vec4 color = mix(u_startColor, u_endColor, g);\n"
            + "    float filled = step(g, u_progress);\n"
            + "    gl_FragColor = texture2D(u_texture, v_texCoord) * vec4(color.rgb * color.a, color.a) * filled;\n"
            + "}\n";

    private int gradientTextureHandle;
    private int progressHandle;
    private int startColorHandle;
    private int endColorHandle;

    /** Compiles and links, so a GL context must be current. */
    public ProgressBarTintProgram() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        link(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
        gradientTextureHandle = GLES20.glGetUniformLocation(programId, "u_gradientTexture");
        progressHandle = GLES20.glGetUniformLocation(programId, "u_progress");
        startColorHandle = GLES20.glGetUniformLocation(programId, "u_startColor");
        endColorHandle = GLES20.glGetUniformLocation(programId, "u_endColor");
    }

    public void draw(Model model, Texture gradientTexture, float[] mvpMatrix, float progress, float[] startColor, float[] endColor) {
        begin(mvpMatrix);
        GLES20.glUniform1f(progressHandle, progress);
        GLES20.glUniform4fv(startColorHandle, 1, startColor, 0);
        GLES20.glUniform4fv(endColorHandle, 1, endColor, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        gradientTexture.bind();
        GLES20.glUniform1i(gradientTextureHandle, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        drawMeshes(model);
    }
}
