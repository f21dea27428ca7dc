package com.solrerio.engine.programs;

import android.content.Context;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Abstract class to make uniforms and creating programs more manageable.
 */
public abstract class Program {
    /**
     * 0 before initialization and after destroy().
     */
    protected int programId;
    private static final boolean CHECK_GL_ERRORS = false;


    /**
     * Create a program from a vertex and fragment shader.
     *
     * @param vertexShaderHandle   shader
     * @param fragmentShaderHandle shader
     * @return integer handle
     */
    private static int createProgram(int vertexShaderHandle, int fragmentShaderHandle) {
        int program = GLES20.glCreateProgram();

        GLES20.glAttachShader(program, vertexShaderHandle);
        GLES20.glAttachShader(program, fragmentShaderHandle);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertexShaderHandle);
        GLES20.glDeleteShader(fragmentShaderHandle);

        //make sure linking completed without issues, else delete the program
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // linkStatus starts at 0, so a failed query, for example on a program id of 0, also counts
        // as a failed link and throws.
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(program);
            throw new IllegalStateException("glLinkProgram failed");
        }
        return program;
    }

    /**
     * Load shader from source.
     *
     * @param type       type of shader
     * @param shaderCode shader code
     * @return integer handle
     */

    protected static int loadShader(int type, String shaderCode) {
        //create new shader
        int shader = GLES20.glCreateShader(type);

        //check that there were no errors
        if (shader == 0)
            throw new IllegalStateException("glCreateShader failed");

        //pass in the shader source
        GLES20.glShaderSource(shader, shaderCode);

        //compile the shader
        GLES20.glCompileShader(shader);

        // Compile status is not read; a shader that failed to compile is still returned, and the
        // failure only surfaces when linking.
        return shader;
    }

    /**
     * Load shader source from a file in res.
     *
     * @param context {@link Context}
     * @param res     R.res int
     * @return String with the source
     */
    private static String loadText(Context context, int res) {
        //open the file for reading
        InputStream inputStream = context.getResources().openRawResource(res);
        BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        String total = "";
        // Lines are rejoined with \n whatever the file's line endings, and a final newline is
        // added. On IOException the text read so far is returned, possibly empty, and the failure
        // surfaces later at compile or link.
        try {
            //read all lines in
            while ((line = rd.readLine()) != null) {
                //append to total
                total += line;
                //append newline
                total += "\n";
            }
            //close the stream
            inputStream.close();
            rd.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return total;
    }

    /**
     * Create a shader from files in res.
     *
     * @param context        {@link Context}
     * @param vertexShader   vertex shader
     * @param fragmentShader fragment shader
     * @return integer handle for shader
     */
    private static int programFromSrc(Context context, int vertexShader, int fragmentShader) {
        String vertexShaderCode = loadText(context, vertexShader);
        String fragmentShaderCode = loadText(context, fragmentShader);
        return programFromSrc(vertexShaderCode, fragmentShaderCode);
    }

    /**
     * Create an OpenGL program from the vertex and fragment shader source.
     *
     * @param vertexShaderCode   vertex shader source
     * @param fragmentShaderCode fragment shader source
     * @return integer handle for shader
     */
    private static int programFromSrc(String vertexShaderCode, String fragmentShaderCode) {
        //load shaders
        int vertexShaderHandle = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShaderHandle = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

        //create program and bind shaders
        return createProgram(vertexShaderHandle, fragmentShaderHandle);
    }

    /**
     * Destroy the program.
     */
    public void destroy() {
        // glDeleteProgram ignores 0, so destroy() may be called more than once.
        GLES20.glDeleteProgram(programId);
        programId = 0;
    }

    //method inherited by subclasses

    /**
     * Initialize.
     */
    public void initialize() {
    }

    /**
     * Forward to programFromSrc.
     *
     * @param context        {@link Context}
     * @param vertexShader   vertex shader in context resources/raw
     * @param fragmentShader fragment shader in context resources/raw
     */
    public void initialize(Context context, int vertexShader, int fragmentShader) {
        programId = programFromSrc(context, vertexShader, fragmentShader);
    }

    /**
     * Forward to programFromSrc.
     *
     * @param vertexShaderCode   vertex shader code
     * @param fragmentShaderCode fragment shader code
     */
    public void initialize(String vertexShaderCode, String fragmentShaderCode) {
        programId = programFromSrc(vertexShaderCode, fragmentShaderCode);
    }
}
