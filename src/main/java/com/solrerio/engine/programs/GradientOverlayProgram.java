/*
 * Draws every mesh of a model with a vertical colour gradient that is masked by the alpha of the
 * mesh's diffuse texture. The constructor runs initialize, which needs a current GL context: it
 * compiles and links the shaders and caches the uniform and attribute locations. draw then uses
 * these cached locations to set the matrix and both colours once per call, and the attribute
 * pointers and texture once per mesh. destroy deletes the program and resets the cached locations
 * to 0.
 */
package com.solrerio.engine.programs;

import android.opengl.GLES20;

import com.solrerio.engine.Mesh;
import com.solrerio.engine.Model;

public class GradientOverlayProgram extends Program {
	private static final boolean CHECK_GL_ERRORS = false;
	
	private static final String VERTEX_SHADER_CODE =
		"uniform mat4 u_mvpMatrix;\n" + 
		"attribute vec4 a_position;\n" +
		"attribute vec4 a_texCoord;\n" +
		"varying vec2 v_texCoord;\n" +
		"void main() {\n" +
		"    gl_Position = u_mvpMatrix * a_position;\n" +
		"    v_texCoord = a_texCoord.st;\n" +
		"}\n";
	
	/**
	 * The overlay blends from u_bottomColor at v=0 to u_topColor at v=1, and its RGB is multiplied
	 * by the final alpha, so the output is premultiplied; for example, texture alpha 0.5 with
	 * overlay (1,0,0,1) gives (0.5,0,0,0.5).
	 */
	private static final String FRAGMENT_SHADER_CODE =
		"precision mediump float;\n" +
		"uniform sampler2D u_baseTexture;\n" +
		"uniform vec4 u_topColor;\n" +
		"uniform vec4 u_bottomColor;\n" +
		"varying vec2 v_texCoord;\n" +
		"void main() {\n" +
		"    vec4 baseTextureColor = texture2D(u_baseTexture, v_texCoord);\n" +
		"    vec4 overlayColor = mix(u_bottomColor, u_topColor, v_texCoord.y);\n" +
		"    float alpha = baseTextureColor.a * overlayColor.a;\n" +
		"    gl_FragColor = vec4(overlayColor.r * alpha, overlayColor.g * alpha, overlayColor.b * alpha, alpha);\n" +
		"}\n";
	
	private int mvpMatrixHandle;
	private int topColorHandle;
	private int bottomColorHandle;
	private int positionHandle;
	private int texCoordHandle;
	
    public GradientOverlayProgram() {
        this.initialize();
    }
    
    @Override
	public void destroy() {
		super.destroy();
		
		GLES20.glDeleteProgram(programId);
		programId = 0;
		
		mvpMatrixHandle = 0;
		topColorHandle = 0;
		bottomColorHandle = 0;
		positionHandle = 0;
		texCoordHandle = 0;
	}

	/**
	 * mvpMatrix must hold 16 floats and each colour 4 floats (RGBA), each read from index 0.
	 */
	public void draw(Model model, float[] mvpMatrix, float[] topColor, float[] bottomColor) {
		// Add program to OpenGL environment
		GLES20.glUseProgram(programId);

		// Set model view projection handle
		GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
		
		GLES20.glUniform4fv(topColorHandle, 1, topColor, 0);
		GLES20.glUniform4fv(bottomColorHandle, 1, bottomColor, 0);

		// The uniforms set above apply to every mesh, so all meshes share one gradient and one
		// matrix.
		for(com.solrerio.engine.Object object : model.getObjects()) {
			for(Mesh mesh : object.getMeshes()) {
				// Enable a handle to the triangle vertices
				GLES20.glEnableVertexAttribArray(positionHandle);
				GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * Float.BYTES, mesh.getVertices());
				
				GLES20.glEnableVertexAttribArray(texCoordHandle);
				GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * Float.BYTES, mesh.getTexCoords());
				
				// A mesh without a diffuse texture samples whatever texture is still bound, often
				// the previous mesh's texture.
				if(mesh.getMaterial().getDiffuseTexture() != null) {
					mesh.getMaterial().getDiffuseTexture().bind();
				}

				// GL_TRIANGLES takes the vertices in groups of three, so the vertex count should
				// be a multiple of 3.
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mesh.getNumVertices());
			}
		}
	}
	
	@Override
    public void initialize() {
		super.initialize();
		
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER_CODE);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER_CODE);
		
		// create empty OpenGL Program
		programId = GLES20.glCreateProgram();
		
		if(programId == 0) {
			throw new IllegalStateException("glCreateProgram failed");
		}
		
		GLES20.glAttachShader(programId, vertexShader);
		GLES20.glAttachShader(programId, fragmentShader);
		GLES20.glLinkProgram(programId);
		// Deleting after the link only flags the shaders; GL frees them once the program is
		// deleted.
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
		
		int[] outLinkStatus = new int[1];
		GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, outLinkStatus, 0);
		// On link failure the id is reset to 0 before throwing, so destroy will not delete it
		// again.
		if(outLinkStatus[0] == 0) {
			GLES20.glDeleteProgram(programId);
			programId = 0;
			throw new IllegalStateException("glLinkProgram failed");
		}

		GLES20.glUseProgram(programId);
		
		// get handles to the uniforms
        mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        topColorHandle = GLES20.glGetUniformLocation(programId, "u_topColor");
        bottomColorHandle = GLES20.glGetUniformLocation(programId, "u_bottomColor");
        
        // Enable a handle to the triangle vertices
  		positionHandle = GLES20.glGetAttribLocation(programId, "a_position");
  		GLES20.glEnableVertexAttribArray(positionHandle);
  		
  		// Enable a handle to the texture coordinates
	    texCoordHandle = GLES20.glGetAttribLocation(programId, "a_texCoord");
	    GLES20.glEnableVertexAttribArray(texCoordHandle);
	}
}
