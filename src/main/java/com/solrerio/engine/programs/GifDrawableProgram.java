package com.solrerio.engine.programs;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.GLSystemProperties;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import pl.droidsonroids.gif.GifInfoHandle;
import pl.droidsonroids.gif.b_2;

/**
 * Draws one GIF as a textured quad. The texture is allocated once in initialize, and its pixels
 * are replaced from the GIF handle on every draw.
 */
public class GifDrawableProgram extends Program {
	private static final boolean CHECK_GL_ERRORS = false;
	
	private static final String TAG = "GifDrawableProgram";
	
	private static final String VERTEX_SHADER_CODE =
		"uniform mat4 u_mvpMatrix;\n" + 
		"attribute vec4 a_position;\n" +
		"attribute vec4 a_texCoord;\n" +
		"varying vec2 v_texCoord;\n" +
		"void main() {\n" +
		"    gl_Position = u_mvpMatrix * a_position;\n" +
		"    v_texCoord = a_texCoord.st;\n" +
		"}\n";
	
	private static final String FRAGMENT_SHADER_CODE =
	    "precision mediump float;\n" +
	    "uniform sampler2D u_texture;\n" +
	    "varying vec2 v_texCoord;\n" +
	    "void main() {\n" +
	    "    vec4 textureColor = texture2D(u_texture, v_texCoord);\n" +
	    "    gl_FragColor = textureColor;\n" +
	    "}\n";
	
	private int positionLocation;
	private int textureCoordinateLocation;
	private int mvpMatrixHandle;
	private int textureLocation;
	
	private Buffer verticesBuffer;
	private Buffer textureBuffer;
	
	private b_2 gifTexImage2D;
	
	private GLMatrixManager matrixManager = new GLMatrixManager();
	
	/**
	 * Holds the one texture name made in initialize. It is 0 until then, and binding 0 selects the
	 * default texture.
	 */
	final int[] texNames = {0};
	
	/**
	 * Creates a {@link FloatBuffer} from the provided float array.
	 *
	 * @param array the float array
	 * @return the newly created {@link FloatBuffer}
	 */
	private static Buffer createFloatBuffer(final float[] array) {
	    // Allocate a direct byte buffer
	    final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(array.length * Float.BYTES);

	    // Set the ByteBuffer to use native byte order
	    byteBuffer.order(ByteOrder.nativeOrder());

	    // Create a floating point buffer from the ByteBuffer
	    final FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();

	    // Add the coordinates to the FloatBuffer
	    floatBuffer.put(array);

	    // Set the buffer to read the first coordinate
	    return ((Buffer) floatBuffer).rewind();
	}
	
	/**
	 * initialize runs here, so construct only on a thread with a current GL context. gifTexImage2D
	 * must be non-null because initialize dereferences it.
	 */
	public GifDrawableProgram(b_2 gifTexImage2D) {
		this.gifTexImage2D = gifTexImage2D;
		this.initialize();
	}
	
	@Override
	public void destroy() {
		super.destroy();
		
		// The decoder thread is stopped before the GL program is deleted.
		stopDecoderThread();
		
		GLES20.glDeleteProgram(programId);
		programId = 0;
		
		GLES20.glDeleteTextures(1, texNames, 0);
		texNames[0] = 0;
		textureCoordinateLocation = 0;
		positionLocation = 0;
		textureLocation = 0;
		mvpMatrixHandle = 0;
	}
	
	/**
	 * Fits the GIF into a 4 by 4 world-unit box and keeps its aspect ratio. The offsets are in
	 * pixels converted to world units and are currently zero.
	 */
	public void draw() {
		float pixelScaleFactor = GLSystemProperties.getPxToWorldUnitsConversionFactor();
		
		float offsetX = 0 * pixelScaleFactor;
		float offsetY = 0 * pixelScaleFactor;
		float width = this.gifTexImage2D.a.b();
		float height = this.gifTexImage2D.a.c();
		float targetWidth = 4.0f;
		float targetHeight = 4.0f;
		
		Matrix.setIdentityM(matrixManager.mMatrix, 0);
		Matrix.translateM(matrixManager.mMatrix, 0, offsetX, offsetY, 0);
		// The quad spans -0.5 to 0.5, so the scale equals the final size. For example, 200 by 100
		// scales to 4 by 2, and 100 by 200 to 2 by 4.
		if(width > height) {
			Matrix.scaleM(matrixManager.mMatrix, 0, targetWidth, targetHeight * (height / width), 1);
		}
		else {
			Matrix.scaleM(matrixManager.mMatrix, 0, targetWidth * (width / height), targetHeight, 1);
		}
		
		// The model matrix is on the right, so it applies before view and projection.
		Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
		
		this.draw(matrixManager.mvpMatrix);
	}
	
	
	/**
	 * Draws a textured quad.
	 *
	 */
	public void draw(float[] modelViewProjectionMatrix) {
		// Add program to OpenGL environment
		GLES20.glUseProgram(programId);
		
		// Apply the projection and view transformation
		GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, modelViewProjectionMatrix, 0);
		
		// Pointers are set again on every draw because attribute state is global and other
		// programs may have changed it. The stride 8 is two floats per coordinate.
		GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 8, textureBuffer);
		
		GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
		
		// Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0
		GLES20.glUniform1i(textureLocation, 0);
		
		// Prepare the triangle coordinate data
		GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, verticesBuffer);
		GLES20.glEnableVertexAttribArray(positionLocation);
		
		// Unit 0 must be active before binding so that it matches the u_texture value of 0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texNames[0]);
		
		// This writes into the texture bound to GL_TEXTURE_2D, so the bind above must come first.
		GifInfoHandle.glTexSubImage2D(gifTexImage2D.a.a, GLES20.GL_TEXTURE_2D, 0);
		
		// The four vertices in the order top-left, bottom-left, top-right, bottom-right form two
		// triangles as a strip.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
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
		
		int[] outLinkStatus = new int[1];
		GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, outLinkStatus, 0);
		if(outLinkStatus[0] == 0) {
			GLES20.glDeleteProgram(programId);
			programId = 0;
			throw new IllegalStateException("glLinkProgram failed");
		}
		
		// Set the program
		GLES20.glUseProgram(programId);
        
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glGenTextures(1, texNames, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texNames[0]);
        
        // Set filtering
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        
        // Set wrapping mode
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        // GLES 2.0 needs clamp-to-edge wrapping for textures whose sides are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        
        // A null pointer reserves storage without data. Sub-image uploads cannot resize it, so
        // frames must match this size.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, gifTexImage2D.a.b(), gifTexImage2D.a.c(), 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		
		GLES20.glAttachShader(programId, vertexShader);
		GLES20.glAttachShader(programId, fragmentShader);
		
		GLES20.glLinkProgram(programId);
		
		// Attached shaders are only flagged here and are freed with the program.
		GLES20.glDeleteShader(fragmentShader);
		GLES20.glDeleteShader(vertexShader);

		// get handles to the vertex shader's a_position
		positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
		// ...and a_texCoord member:
		textureCoordinateLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");

		// get handle to the shape's transformation matrix
		mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");

		// get handle to textures locations
		textureLocation = GLES20.glGetUniformLocation(programId, "u_texture");
        
        GLES20.glUseProgram(programId);
        
        // Create vertex and texture buffers
     	verticesBuffer = createFloatBuffer(new float[] { -0.5f, 0.5f, 0.0f, -0.5f, -0.5f, 0.0f, 0.5f, 0.5f, 0.0f, 0.5f, -0.5f, 0.0f });
     	// The top vertices get t = 0, so the first uploaded row appears at the top of the quad.
     	textureBuffer = createFloatBuffer(new float[] { 0.0f, 0, 0, 1, 1, 0, 1, 1 });
        
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 8, textureBuffer);
		
		GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
		
		// Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0
		GLES20.glUniform1i(textureLocation, 0);
		
		// Prepare the triangle coordinate data
		GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, verticesBuffer);
		GLES20.glEnableVertexAttribArray(positionLocation);
	}
	
	/**
	 * Both decoder calls do nothing when gifTexImage2D is null.
	 */
	public void startDecoderThread() {
		if(gifTexImage2D != null) {
			GifInfoHandle.startDecoderThread(gifTexImage2D.a.a);
		}
	}
	
	public void stopDecoderThread() {
		if(gifTexImage2D != null) {
			GifInfoHandle.stopDecoderThread(gifTexImage2D.a.a);
		}
	}
}
