package com.solrerio.engine.programs;

import android.opengl.GLES20;

import com.solrerio.engine.Mesh;
import com.solrerio.engine.Model;
import com.solrerio.engine.Texture;

/**
 * Renders tickmarks for a progress bar. Where the gradient texture's value is at most the progress value the first
 * ticks texture is shown, elsewhere the second one.
 */
public class ProgressBarTickMarksProgram extends com.solrerio.engine.programs.Program {
    private static final boolean CHECK_GL_ERRORS = false;
    private static final String VERTEX_SHADER_CODE =
            "uniform mat4 u_mvpMatrix;   // A constant representing the combined model/view/projection matrix.\n" +
            "attribute vec4 a_position;\n" +
            "attribute vec4 a_texCoord;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            "    // Multiply the vertex by the matrix to get the final point in normalized screen coordinates.\n" +
            "    gl_Position = u_mvpMatrix * a_position;\n" +
            "    // Pass the texture coordinates through to the fragment shader.\n" +
            "    v_texCoord = a_texCoord.st;\n" +
            "}\n";

    /**
     * A pixel shows the first ticks texture once the gradient's red value is at most
     * u_progressVal, and the second otherwise. Equality counts as reached, so with progressVal 0,
     * pixels whose red is 0 already show the first texture. E.g. progressVal 0.5 switches a pixel
     * with red 0.5 but not one with red 0.51. Texture colors are written unchanged, alpha
     * included.
     */
    private static final String FRAGMENT_SHADER_CODE =
            "precision highp float;\n" +
            "uniform sampler2D u_gradientTexture;\n" +
            "uniform sampler2D u_progressTicksTexture1;\n" +
            "uniform sampler2D u_progressTicksTexture2;\n" +
            "uniform float u_progressVal;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            "    vec4 grad = texture2D(u_gradientTexture, v_texCoord);\n" +
            "    vec4 progressBarColor1 = texture2D(u_progressTicksTexture1, v_texCoord);\n" +
            "    vec4 progressBarColor2 = texture2D(u_progressTicksTexture2, v_texCoord);\n" +
            "    if (grad.r <= u_progressVal) {\n" +
            "        gl_FragColor = vec4(progressBarColor1);\n" +
            "    } else {\n" +
            "        gl_FragColor = vec4(progressBarColor2);\n" +
            "    }\n" +
            "}\n";

    //uniform handles
    private int mvpMatrixHandle;

    private int gradientTextureHandle;
    private int progressTicksTexture1Handle;
    private int progressTicksTexture2Handle;
    private int progressValHandle;

    //attribute handles
    private int positionHandle;
    private int texCoordHandle;

    /**
     * Compiles and links right away, so a GL context must be current on the constructing thread.
     */
    public ProgressBarTickMarksProgram() {
        initialize();
    }

    @Override
    public void destroy() {
        // super.destroy() already deletes and zeroes programId, so the next delete receives 0,
        // which GL ignores.
        super.destroy();
        GLES20.glDeleteProgram(programId);
        programId = 0;
        mvpMatrixHandle = 0;
        positionHandle = 0;
        texCoordHandle = 0;
        gradientTextureHandle = 0;
        progressTicksTexture1Handle = 0;
        progressTicksTexture2Handle = 0;
        progressValHandle = 0;
    }

    /**
     * Draw the tick marks.
     *
     * @param model                  the {@link Model} being rendered
     * @param gradientTexture        the gradient {@link Texture} compared against the progress value
     * @param progressTicksTexture1  progress 1 {@link Texture}
     * @param progressTicksTexture2  progress 2 {@link Texture}
     * @param mvpMatrix              model view projection matrix
     * @param progressVal            progress value
     */
    public void draw(Model model, Texture gradientTexture, Texture progressTicksTexture1, Texture progressTicksTexture2, float[] mvpMatrix, float progressVal) {
        //bind the program and render
        GLES20.glUseProgram(programId);

        //bind mvp matrix
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);

        //bind uniforms
        GLES20.glUniform1i(gradientTextureHandle, 0); //bind the reference texture to texture unit 0
        // Sampler units 0, 1 and 2 must match the glActiveTexture units used in the draw loop.
        GLES20.glUniform1i(progressTicksTexture1Handle, 1); //bind the progress ticks texture 1 to texture unit 1
        GLES20.glUniform1i(progressTicksTexture2Handle, 2); //bind the progress ticks texture 2 to texture unit 2
        GLES20.glUniform1f(progressValHandle, progressVal); //bind the progress value

        //for all objects
        for (com.solrerio.engine.Object m : model.getObjects()) {
            //for all meshes
            for (Mesh me : m.getMeshes()) {
                //bind vertex attribute
                GLES20.glEnableVertexAttribArray(positionHandle);
                // Positions are three floats (12 bytes) and texture coordinates two floats (8
                // bytes).
                GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, me.getVertices());
                //bind texcoord attribute
                GLES20.glEnableVertexAttribArray(texCoordHandle);
                GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, me.getTexCoords());
                //draw the mesh with the given array of triangles
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2); //texture unit 2
                // Units are bound from 2 down to 0, so unit 0 is left active afterwards, as
                // GradientProgressBarProgram.render() also leaves it. All three textures are
                // dereferenced here, so none may be null.
                progressTicksTexture2.bind(); //bind the progressTicksTexture2
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1); //texture unit 1
                progressTicksTexture1.bind(); //bind the progressTicksTexture1
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0); //texture unit 0
                gradientTexture.bind(); //bind the gradient texture
                // The same textures and progress value apply to every mesh of the model.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, me.getNumVertices());
            }
        }
    }

    @Override
    public void initialize() {
        super.initialize();

        //load shaders
        int vertexShaderHandle = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER_CODE);
        // highp in a fragment shader is optional in OpenGL ES 2.0; where it is unsupported, the
        // failure shows up at link time.
        int fragmentShaderHandle = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER_CODE);

        //create program
        programId = GLES20.glCreateProgram();
        if (programId == 0)
            throw new IllegalStateException("glCreateProgram failed");
        GLES20.glAttachShader(programId, vertexShaderHandle);
        GLES20.glAttachShader(programId, fragmentShaderHandle);
        GLES20.glLinkProgram(programId);
        GLES20.glDeleteShader(vertexShaderHandle);
        GLES20.glDeleteShader(fragmentShaderHandle);

        //check link status
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // Shader compile errors also land here, since compile status is never read.
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        //finally, bind program
        GLES20.glUseProgram(programId);

        //get uniform handles
        mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        gradientTextureHandle = GLES20.glGetUniformLocation(programId, "u_gradientTexture");
        progressTicksTexture1Handle = GLES20.glGetUniformLocation(programId, "u_progressTicksTexture1");
        progressTicksTexture2Handle = GLES20.glGetUniformLocation(programId, "u_progressTicksTexture2");
        progressValHandle = GLES20.glGetUniformLocation(programId, "u_progressVal");

        //get attribute handles
        positionHandle = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionHandle);
        texCoordHandle = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordHandle);
    }
}
