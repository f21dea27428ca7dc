/*
 * Renders textured geometry through a fragment shader generated from an ordered list of blend
 * steps given to the constructor. Each step either blends a uniform RGBA color or a second
 * texture, weighted by an alpha. initialize writes the uniform declarations and a main() that
 * unpremultiplies the base texture, applies each step in order and premultiplies by the final
 * opacity. It then caches uniform handles: blendHandles by step position, alphaHandles by order
 * among textured steps. The draw overloads fill those uniforms from their color, texture and alpha
 * arguments and issue the draw calls.
 */
package com.solrerio.engine.programs;

import android.opengl.GLES20;

import com.solrerio.engine.GLColor;
import com.solrerio.engine.Mesh;
import com.solrerio.engine.Model;
import com.solrerio.engine.Texture;
import com.solrerio.engine.util.FSGLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class UbermenschProgram extends Program {
    private static final String TAG = "UbermenschProgram";
    
    private static final boolean CHECK_GL_ERRORS = false;

    /**
     * functionName is pasted into the generated main() as a call, so each name must resolve in the
     * GLSL source appended in initialize. Textured and untextured kinds that share a name are
     * called with different arguments, (rgba, sampler, coord, alpha) against (rgba, color).
     */
    public enum BlendType {
        COLOR_BLEND("colorBlend", false),
        COLOR_BURN_BLEND("colorBurnBlend", false),
        DIFFERENCE_BLEND("differenceBlend", false),
        HARD_LIGHT_BLEND("hardLightBlend", false),
        MULTIPLY_BLEND("multiplyBlend", false),
        NORMAL_BLEND("normalBlend", false),
        OVERLAY_BLEND("overlayBlend", false),
        SOFT_LIGHT_BLEND("softLightBlend", false),
        MULTIPLY_TEXTURE("multiplyBlend", true),
        OVERLAY_TEXTURE("overlayBlend", true),
        SOFT_LIGHT_TEXTURE("softLightBlend", true)
        ;

        private final String functionName;
        private final boolean hasTexture;

        private BlendType(String functionName, boolean hasTexture) {
            this.functionName = functionName;
            this.hasTexture = hasTexture;
        }

        public final String getFunctionName() {
            return functionName;
        }

        public final boolean hasTexture() {
            return hasTexture;
        }
    }

    static final String VERTEX_SRC = ""
        + "uniform mat4 u_mvpMatrix;\n"
        + "attribute vec4 a_position;\n"
        + "attribute vec4 a_texCoord;\n"
        + "varying vec2 v_texCoord;\n"
        + "void main() {\n"
        + "    gl_Position = u_mvpMatrix * a_position;\n"
        + "    v_texCoord = a_texCoord.st;\n"
        + "}\n";

    private String FRAGMENT_SRC_HEADER = ""
        + "precision mediump float;\n"
        + "uniform sampler2D u_baseTexture;\n"
        + "uniform float u_opacity;\n"
        + "varying vec2 v_texCoord;\n";

    private BlendType[] blendTypes;
    private int mvpMatrixHandle;
    private int[] blendHandles;
    private int[] alphaHandles;
    private int texCoordHandle;
    private int positionHandle;
    private int opacityHandle;

    /**
     * blendHandles must exist before initialize fills it; alphaHandles is sized inside initialize
     * because only there is the number of textured steps counted. With no types, the shader just
     * outputs the base texture times opacity.
     */
    public UbermenschProgram(BlendType... types) {
        this.blendTypes = types;
        blendHandles = new int[blendTypes.length];

        initialize();
    }

    /**
     * Colors are used in order by the untextured steps and textures in order by the textured ones.
     * For example, with (MULTIPLY_BLEND, OVERLAY_TEXTURE, NORMAL_BLEND), colors[0] feeds u_color0,
     * textures[0] goes to unit 2 with alphas[0], and colors[1] feeds u_color2.
     */
    public void draw(
        Model model, float[] mvpMatrix, float opacity, Texture[] textures, float[] alphas, float[]... colors) {

        GLES20.glUseProgram(programId);

        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);

        int colorIdx = 0;
        int textureIdx = 0;
        for (int i = 0; i < blendTypes.length; i++) {
            if (blendTypes[i].hasTexture()) {
                // Texture units start at 1; unit 0 is reserved for the base texture
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i + 1);

                if (textures == null || textureIdx >= textures.length) {
                    throw new IndexOutOfBoundsException("Not enough textures: looking for texture "
                        + (textureIdx + 1) + ", only have "
                        + ((textures != null) ? textures.length : 0));
                }

                textures[textureIdx].bind();

                GLES20.glUniform1i(blendHandles[i], i + 1);

                int alphaHandle = alphaHandles[textureIdx];
                // A missing or short alphas array leaves the layer at full strength, 1.0.
                float alpha = (alphas == null || textureIdx >= alphas.length) ? 1.0f : alphas[textureIdx];
                textureIdx++;
                GLES20.glUniform1f(alphaHandle, alpha);
            } else {
                int handle = blendHandles[i];
                // Running out of colors makes the step blend with white instead of failing.
                float[] color = (colorIdx < colors.length) ? colors[colorIdx++] : GLColor.WHITE_RGBA;

                GLES20.glUniform4fv(handle, 1, color, 0);
            }
        }

        // Per-mesh diffuse textures are bound on unit 0, which u_baseTexture samples, since that
        // sampler is never set and keeps GL's default of 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        GLES20.glUniform1f(opacityHandle, opacity);

        for (com.solrerio.engine.Object object : model.getObjects()) {
            for (Mesh mesh : object.getMeshes()) {
                GLES20.glEnableVertexAttribArray(positionHandle);
                GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12,
                    mesh.getVertices());

                GLES20.glEnableVertexAttribArray(texCoordHandle);
                GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8,
                    mesh.getTexCoords());

                // A mesh without a diffuse texture is drawn with whatever texture is already bound
                // on unit 0.
                if (mesh.getMaterial().getDiffuseTexture() != null) {
                    mesh.getMaterial().getDiffuseTexture().bind();
                }

                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mesh.getNumVertices());
            }
        }
    }

    /**
     * Draws with no textured layers; this suits only programs without textured steps, because a
     * textured step throws IndexOutOfBoundsException when textures is null.
     */
    public void draw(Model model, float[] mvpMatrix, float opacity, float[]... colors) {
        draw(model, mvpMatrix, opacity, null, null, colors);
    }

    public void draw(Model model, float[] mvpMatrix, float[]... colors) {
        draw(model, mvpMatrix, 1.0f, colors);

    }

    public void draw(
        FloatBuffer vertices,
        int verticesStride,
        FloatBuffer texCoords,
        int texCoordsStride,
        int numVertices,
        int vertexSize,
        int texCoordSize,
        float[] mvpMatrix,
        Texture texture,
        float opacity,
        float[]... colors) {

        GLES20.glUseProgram(programId);

        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);

        // Here a color is picked by step position i, not by a running counter, so colors must be
        // given in step order with slots for the textured steps as well. Textured steps are
        // skipped and keep the sampler and alpha values last set.
        for (int i = 0; i < blendHandles.length; i++) {
            if (blendTypes[i].hasTexture()) {
                continue;
            }
            int handle = blendHandles[i];
            float[] color = (i < colors.length) ? colors[i] : GLColor.WHITE_RGBA;

            GLES20.glUniform4fv(handle, 1, color, 0);
        }

        GLES20.glUniform1f(opacityHandle, opacity);

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, vertexSize, GLES20.GL_FLOAT, false, verticesStride, vertices);

        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, texCoordSize, GLES20.GL_FLOAT, false, texCoordsStride, texCoords);

        // The texture is bound to whichever unit is currently active.
        texture.bind();

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, numVertices);
    }

    public void draw(
        FloatBuffer vertices,
        int verticesStride,
        FloatBuffer texCoords,
        int texCoordsStride,
        int numVertices,
        int vertexSize,
        int texCoordSize,
        float[] mvpMatrix,
        Texture texture,
        float[]... colors) {

        draw(
            vertices,
            verticesStride,
            texCoords,
            texCoordsStride,
            numVertices,
            vertexSize,
            texCoordSize,
            mvpMatrix,
            texture,
            1.0f,
            colors);
    }

    public void draw(
        FloatBuffer vertices,
        int verticesStride,
        FloatBuffer texCoords,
        int texCoordsStride,
        ShortBuffer indices,
        int numTriangles,
        int vertexSize,
        int texCoordSize,
        float[] mvpMatrix,
        Texture texture,
        float[]... colors) {

        GLES20.glUseProgram(programId);

        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);

        for (int i = 0; i < blendHandles.length; i++) {
            if (blendTypes[i].hasTexture()) {
                continue;
            }
            int handle = blendHandles[i];
            float[] color = (i < colors.length) ? colors[i] : GLColor.WHITE_RGBA;

            GLES20.glUniform4fv(handle, 1, color, 0);
        }

        // This overload always draws at full opacity.
        GLES20.glUniform1f(opacityHandle, 1.0f);

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, vertexSize, GLES20.GL_FLOAT, false, verticesStride, vertices);

        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, texCoordSize, GLES20.GL_FLOAT, false, texCoordsStride, texCoords);

        texture.bind();

        // Indices are 16-bit unsigned values read from the buffer; the numTriangles argument is
        // passed as the element count.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, numTriangles, GLES20.GL_UNSIGNED_SHORT, indices);
    }

    @Override
    public void initialize() {
        super.initialize();

        StringBuilder sb = new StringBuilder();
        sb.append(FRAGMENT_SRC_HEADER);

        int textureCount = 0;
        for (int i = 0; i < blendTypes.length; i++) {
            if (blendTypes[i].hasTexture()) {
                // The suffix is the step position, so uniform names match the indices used in
                // blendHandles.
                sb.append("uniform sampler2D u_texture" + i + ";\n");
                sb.append("uniform float u_alpha" + i + ";\n");
                textureCount++;
            } else {
                sb.append("uniform vec4 u_color" + i + ";\n");
            }
        }

        alphaHandles = new int[textureCount];

        sb.append(FSGLUtils.loadText("res/raw/photoshop.glsl"));
        sb.append("void main() {\n");
        sb.append("    vec4 baseTextureColor = texture2D(u_baseTexture, v_texCoord);\n");
        // The base texture is treated as premultiplied and divided by alpha; a zero alpha gives
        // transparent black instead of a division by zero. For example, (0.4,0.2,0,0.5) becomes
        // (0.8,0.4,0,0.5).
        sb.append("    vec4 outputRgba = baseTextureColor.a > 0.0 ? vec4(baseTextureColor.rgb / baseTextureColor.a, baseTextureColor.a) : vec4(0.0);\n");
        for (int i = 0; i < blendTypes.length; i++) {
            if (blendTypes[i].hasTexture()) {
                sb.append("    outputRgba = "
                    + blendTypes[i].getFunctionName() + "(outputRgba, u_texture" + i + ", v_texCoord, u_alpha" + i +
                ");\n");
            } else {
                sb.append("    outputRgba = "
                    + blendTypes[i].getFunctionName() + "(outputRgba, u_color" + i + ");\n");
            }
        }

        sb.append("    float opacity = outputRgba.a * u_opacity;\n");
        // The result is premultiplied again: continuing the example with u_opacity 0.5, opacity is
        // 0.25 and the output is (0.2,0.1,0,0.25).
        sb.append("    gl_FragColor = vec4(outputRgba.rgb * opacity, opacity);\n");
        sb.append("}");

        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SRC);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, sb.toString());

        programId = GLES20.glCreateProgram();
        if (programId == 0) {
            throw new IllegalStateException("glCreateProgram failed");
        }

        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int prog[] = { 0 };
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, prog, 0);
        if (prog[0] == 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }
        GLES20.glUseProgram(programId);

        mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");

        int alphaIdx = 0;
        for (int i = 0; i < blendTypes.length; i++) {
            if (blendTypes[i].hasTexture()) {
                blendHandles[i] = GLES20.glGetUniformLocation(programId, "u_texture" + i);
                // alphaIdx counts only textured steps, matching the textureIdx lookups in draw.
                alphaHandles[alphaIdx++] = GLES20.glGetUniformLocation(programId, "u_alpha" + i);
            } else {
                blendHandles[i] = GLES20.glGetUniformLocation(programId, "u_color" + i);
            }
        }

        opacityHandle = GLES20.glGetUniformLocation(programId, "u_opacity");

        positionHandle = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionHandle);

        texCoordHandle = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordHandle);
    }
}
