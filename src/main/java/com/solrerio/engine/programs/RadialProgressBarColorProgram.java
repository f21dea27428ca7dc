package com.solrerio.engine.programs;

import android.opengl.GLES20;

import com.solrerio.engine.Model;

/**
 * Colours the model's texture by the angle around the quad's centre, clockwise from 12 o'clock:
 * fillColor from start over the fraction progress of a turn, emptyColor elsewhere. start and
 * progress are fractions of a full turn. Colours are straight RGBA; output is premultiplied.
 */
public class RadialProgressBarColorProgram extends TexturedModelProgram {

    private static final String FRAGMENT_SHADER_CODE = ""
            + "precision mediump float;\n"
            + "const float TWO_PI = 6.283185307179586;\n"
            + "uniform sampler2D u_texture;\n"
            + "uniform float u_start;\n"
            + "uniform float u_progress;\n"
            + "uniform vec4 u_fillColor;\n"
            + "uniform vec4 u_emptyColor;\n"
            + "varying vec2 v_texCoord;\n"
            + "void main() {\n"
            // v grows upwards (the image top is at v = 1), so atan(x, y) is 0 at the top and grows clockwise.
            + "    vec2 p = v_texCoord - vec2(0.5, 0.5);\n"
            + "    float turn = fract(atan(p.x, p.y) / TWO_PI - u_start);\n"
            + "    vec4 color = turn < u_progress ? u_fillColor : u_emptyColor;\n"
            + "    gl_FragColor = texture2D(u_texture, v_texCoord) * vec4(color.rgb * color.a, color.a);\n"
            + "}\n";

    private int startHandle;
    private int progressHandle;
    private int fillColorHandle;
    private int emptyColorHandle;

    /** Compiles and links, so a GL context must be current. */
    public RadialProgressBarColorProgram() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        link(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
        startHandle = GLES20.glGetUniformLocation(programId, "u_start");
        progressHandle = GLES20.glGetUniformLocation(programId, "u_progress");
        fillColorHandle = GLES20.glGetUniformLocation(programId, "u_fillColor");
        emptyColorHandle = GLES20.glGetUniformLocation(programId, "u_emptyColor");
    }

    public void draw(Model model, float[] mvpMatrix, float start, float progress, float[] fillColor, float[] emptyColor) {
        begin(mvpMatrix);
        GLES20.glUniform1f(startHandle, start);
        GLES20.glUniform1f(progressHandle, progress);
        GLES20.glUniform4fv(fillColorHandle, 1, fillColor, 0);
        GLES20.glUniform4fv(emptyColorHandle, 1, emptyColor, 0);
        drawMeshes(model);
    }
}
