package com.solrerio.engine;

import android.opengl.Matrix;

import com.solrerio.engine.dagger.SharedEngineProgramComponent;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;

import javax.inject.Inject;

/**
 * A general wrapper to encapsulate draw calls that operate on a Texture-able Model. This allows the Model to be treated as a simple
 * unit quad that can be manipulated with transforms instead of manually adjusting the Model's xRange and yRange values. This
 * also makes GL calls local to the DrawableModel.
 *
 */
public class DrawableModel
{
	/**
	 * Shared by every instance. Its scratch matrices are overwritten by each drawWith call, so
	 * those draws must not overlap across threads.
	 */
	protected static final GLMatrixManager matrixManager = new GLMatrixManager();
	protected Model model;
	protected float xOffsetPx;
	protected float yOffsetPx;

	protected final float[] initModelMatrix = new float[16]; // initial: scaled model matrix. 
	/**
	 * Cached by updateMatrices. The plain draw overloads and multiplyDraw reuse it, so a later
	 * change to the shared view-projection matrix only reaches them after setOffsets or
	 * setTexture.
	 */
	protected final float[] mvpMatrix = new float[16]; // final: transformation matrix used by the draw calls.

	protected WatchFaceTransformHelper transformHelper;

	@Inject TexturedTintProgram texturedTintProgram;
	@Inject UbermenschProgram multiplyBlendProgram;

	public DrawableModel(WatchFaceTransformHelper drawUtils, Texture texture, float xOffsetPx, float yOffsetPx)
	{
		init(drawUtils, texture, xOffsetPx, yOffsetPx);
	}

	public DrawableModel(WatchFaceTransformHelper drawUtils, String textureName)
	{
		Texture texture = TextureLoader.getInstance().createTexture(textureName);
		init(drawUtils, texture, 0.0f, 0.0f);
	}

	public DrawableModel(WatchFaceTransformHelper drawUtils, String textureName, float baselineOffsetY)
	{
		Texture texture = TextureLoader.getInstance().createTexture(textureName);
		// Half the texture height minus the baseline offset. A 40 px tall texture with
		// baselineOffsetY 10 gets a yOffsetPx of 10.
		float yOffsetPx = (texture.getHeight() / 2.0f) - baselineOffsetY;
		init(drawUtils, texture, 0.0f, yOffsetPx);
	}

	public DrawableModel(WatchFaceTransformHelper drawUtils, String textureName, float xOffsetPx, float yOffsetPx)
	{
		Texture texture = TextureLoader.getInstance().createTexture(textureName);
		init(drawUtils, texture, xOffsetPx, yOffsetPx);
	}

	private void init(WatchFaceTransformHelper transformHelper, Texture texture, float xOffsetPx, float yOffsetPx)
	{
		SharedEngineProgramComponent.getComponent().inject(this);

		// Each instance owns its own quad, so setTexture changes only this one.
		model = ModelLoader.createUnitQuadModel(texture); // Individual texture for each DrawableModel.
		this.transformHelper = transformHelper;
		setOffsets(xOffsetPx, yOffsetPx);
	}

	private void updateMatrices()
	{
		// The transform depends on the texture size, which is why setTexture runs this again.
		transformHelper.createTransformForTexture(initModelMatrix, model, xOffsetPx, yOffsetPx); // Update model matrix. Other operations can translate later.
		Matrix.multiplyMM(mvpMatrix, 0, matrixManager.vpMatrix, 0, initModelMatrix, 0); // multiply the view projection against the model matrix.
	}

	public void draw()
	{
		draw(GLColor.WHITE_RGBA);
	}

	public void draw(float alpha)
	{
		texturedTintProgram.draw(model, mvpMatrix, alpha);
	}

	public void draw(float[] tintRgba)
	{
		texturedTintProgram.draw(model, mvpMatrix, tintRgba);
	}

	public void drawWithPositionOffset(float[] tintColor, float x, float y)
	{
		Matrix.setIdentityM(matrixManager.translateMatrix, 0); // Reset the translate matrix.
		Matrix.translateM(matrixManager.translateMatrix, 0, x, y, 0);
		// The position offset is applied on top of the cached model matrix, which stays unchanged.
		Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.translateMatrix, 0, initModelMatrix, 0);
		Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
		texturedTintProgram.draw(model, matrixManager.mvpMatrix, tintColor);
	}

	public void drawWithRotation(float[] tintColor, float rotationDegrees)
	{
		Matrix.setIdentityM(matrixManager.rotMatrix, 0); // Reset the rotation matrix.
		Matrix.rotateM(matrixManager.rotMatrix, 0, rotationDegrees, 0, 0, 1); // Rotate around the z axis.
		Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.rotMatrix, 0, initModelMatrix, 0);
		Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
		texturedTintProgram.draw(model, matrixManager.mvpMatrix, tintColor);
	}

	/**
	 * Draw this DrawableModel with rotation and post translation.
	 *
	 * @param tintColor
	 * @param rotationDegrees
	 * @param x
	 * @param y
	 */
	public void drawWithRotationAndPostTranslation(float[] tintColor, float rotationDegrees, float x, float y)
	{
		Matrix.setIdentityM(matrixManager.rotMatrix, 0); // Reset the rotation matrix.
		Matrix.rotateM(matrixManager.rotMatrix, 0, rotationDegrees, 0, 0, 1); // Rotate around the z axis.
		Matrix.setIdentityM(matrixManager.translateMatrix, 0);
		Matrix.translateM(matrixManager.translateMatrix, 0, x, y, 0);
		// The product is vp * T * R * init. The model turns about its own origin first and is then
		// moved by x and y, so the rotation does not swing it around the screen.
		Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.translateMatrix, 0, matrixManager.rotMatrix, 0);
		Matrix.multiplyMM(matrixManager.mMatrix, 0, matrixManager.mvpMatrix, 0, initModelMatrix, 0);
		Matrix.multiplyMM(matrixManager.mvpMatrix, 0, matrixManager.vpMatrix, 0, matrixManager.mMatrix, 0);
		texturedTintProgram.draw(model, matrixManager.mvpMatrix, tintColor);
	}

	public float[] getInitModelMatrix()
	{
		return initModelMatrix;
	}

	public Model getModel()
	{
		return model;
	}

	public float getXOffsetPx()
	{
		return xOffsetPx;
	}

	public float getYOffsetPx()
	{
		return yOffsetPx;
	}

	public void multiplyDraw(float[] argbRgba)
	{
		// The program takes a list of colors, and this passes just one.
		multiplyBlendProgram.draw(model, mvpMatrix, new float[][]{ argbRgba });
	}

	public void setModel(Model model)
	{
		this.model = model;
	}

	public void setOffsets(float xOffsetPx, float yOffsetPx)
	{
		this.xOffsetPx = xOffsetPx;
		this.yOffsetPx = yOffsetPx;
		updateMatrices();
	}

	public void setTexture(Texture texture)
	{
		model.getObject(0).getMesh(0).getMaterial().setDiffuseTexture(texture);

		// Ensures we're positioning textures by their respective sizes.
		updateMatrices();
	}

	public void setTexture(String textureName)
	{
		setTexture(TextureLoader.getInstance().createTexture(textureName));
	}
}
