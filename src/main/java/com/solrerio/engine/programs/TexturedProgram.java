package com.solrerio.engine.programs;

import com.solrerio.engine.Model;

/**
 * Draws a model's texture as it is (premultiplied alpha).
 */
public class TexturedProgram extends TexturedModelProgram {

    private static final String FRAGMENT_SHADER_CODE = ""
            + "precision mediump float;\n"
            + "uniform sampler2D u_texture;\n"
            + "varying vec2 v_texCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(u_texture, v_texCoord);\n"
            + "}\n";

    /** Compiles and links, so a GL context must be current. */
    public TexturedProgram() {
        initialize();
    }

    @Override
    public void initialize() {
        super.initialize();
        link(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);
    }

    public void draw(Model model, float[] mvpMatrix) {
        begin(mvpMatrix);
        drawMeshes(model);
    }
}
