package com.solrerio.engine.programs;

import android.opengl.GLES20;

import com.solrerio.engine.Model;

/**
 * Draws an arc progress bar on an untextured unit quad, in texture space around (0.5, 0.5): a band
 * of half-width thickness at radius, from start (degrees clockwise from 12 o'clock) over
 * progress * size degrees, with anti-aliased edges tolerance wide and optional round caps. The colour
 * runs from startColor at the start to endColor at the end of the full size. Same geometry as
 * GradientProgressBarProgram. Colours are straight RGBA; output is premultiplied.
 */
public class RangedValueProgram extends TexturedModelProgram {

    private static final String FRAGMENT_SHADER_CODE = ""
            + "precision highp float;\n"
            + "const float PI = 3.1415926535897932384626433832795;\n"
            + "uniform float u_thickness;\n"
            + "uniform float u_start;\n"
            + "uniform float u_size;\n"
            + "uniform float u_progress;\n"
            + "uniform vec4 u_startColor;\n"
            + "uniform vec4 u_endColor;\n"
            + "uniform float u_tolerance;\n"
            + "uniform float u_radius;\n"
            + "uniform float u_roundedCaps;\n"
            + "varying vec2 v_texCoord;\n"
            + "float coverage(float distance) {\n"
            + "    return clamp((u_thickness + u_tolerance - distance) / u_tolerance, 0.0, 1.0);\n"
            + "}\n"
            + "float cap(float angle, vec2 p) {\n"
            + "    float rad = angle * PI / 180.0;\n"
            + "    return coverage(length(p - u_radius * vec2(sin(rad), cos(rad))));\n"
            + "}\n"
            + "void main() {\n"
            // v grows upwards, so atan(x, y) is 0 at 12 o'clock and grows clockwise.
            + "    vec2 p = v_texCoord - vec2(0.5, 0.5);\n"
            + "    float theta = mod(degrees(atan(p.x, p.y)) - u_start, 360.0);\n"
            + "    float normalized = theta / u_size;\n"
            + "    float alpha = coverage(abs(length(p) - u_radius)) * float(normalized <= u_progress);\n"
            + "    float colorPosition = normalized;\n"
            + "    if (u_roundedCaps > 0.5) {\n"
            + "        float startCap = cap(u_start, p);\n"
            + "        if (startCap > alpha) { alpha = startCap; colorPosition = 0.0; }\n"
            + "        float endCap = cap(u_start + u_size * u_progress, p);\n"
            + "        if (endCap > alpha) { alpha = endCap; colorPosition = u_progress; }\n"
            + "    }\n"
            + "    vec4 color = mix(u_startColor, u_endColor, clamp(colorPosition, 0.0, 1.0));\n"
            + "    gl_FragColor = vec4(color.rgb * color.a, color.a) * alpha;\n"
            + "}\n";

    private int thicknessHandle;
    private int startHandle;
    private int sizeHandle;
    private int progressHandle;
    private int startColorHandle;
    private int endColorHandle;
    private int toleranceHandle;
    private int radiusHandle;
    private int roundedCapsHandle;

    /** Compiles and links, so a GL context must be current. */
    public RangedValueProgram() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        link(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
        thicknessHandle = GLES20.glGetUniformLocation(programId, "u_thickness");
        startHandle = GLES20.glGetUniformLocation(programId, "u_start");
        sizeHandle = GLES20.glGetUniformLocation(programId, "u_size");
        progressHandle = GLES20.glGetUniformLocation(programId, "u_progress");
        startColorHandle = GLES20.glGetUniformLocation(programId, "u_startColor");
        endColorHandle = GLES20.glGetUniformLocation(programId, "u_endColor");
        toleranceHandle = GLES20.glGetUniformLocation(programId, "u_tolerance");
        radiusHandle = GLES20.glGetUniformLocation(programId, "u_radius");
        roundedCapsHandle = GLES20.glGetUniformLocation(programId, "u_roundedCaps");
    }

    public void draw(Model model, float[] mvpMatrix, float thickness, float start, float size, float progress,
                     float[] startColor, float[] endColor, float tolerance, float radius, boolean roundedCaps) {
        begin(mvpMatrix);
        GLES20.glUniform1f(thicknessHandle, thickness);
        GLES20.glUniform1f(startHandle, start);
        GLES20.glUniform1f(sizeHandle, size);
        GLES20.glUniform1f(progressHandle, progress);
        GLES20.glUniform4fv(startColorHandle, 1, startColor, 0);
        GLES20.glUniform4fv(endColorHandle, 1, endColor, 0);
        GLES20.glUniform1f(toleranceHandle, tolerance);
        GLES20.glUniform1f(radiusHandle, radius);
        GLES20.glUniform1f(roundedCapsHandle, roundedCaps ? 1.0f : 0.0f);
        drawMeshes(model);
    }
}
