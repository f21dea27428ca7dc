package com.solrerio.engine;

import android.util.Log;

import com.solrerio.engine.dagger.SharedEngineProgramComponent;
import com.solrerio.engine.programs.TexturedTintProgram;

import java.nio.FloatBuffer;

import javax.inject.Inject;

/**
 * An animated form of the Sprite class. It accepts a sheet of frames from which it can generate quad UVs
 * to produce an animation update.
 *
 * Note:
 *   - the rectangle width and height parameters are the size of the quad onscreen. it is not necessarily
 *     tied to the texture width and height
 */
public class AnimatedSprite extends Sprite
{
	static final private String TAG = AnimatedSprite.class.getSimpleName();

	@Inject TexturedTintProgram texturedTintProgram;

	// animation controls
	private long frameDelayMs = 40;                    // delay (in ms) between frame animations
	private boolean animating = true;                 // turns frame animation updates on and off
	private boolean reverseAnimating = false;
	private long elapsedTime = 0;

	private int numFrameColumns, numFrameRows, totalFrames;
	private int frameNumber = 0;                      // current frame number
	private int currentRow = 0; 					  // current row index
	private int currentColumn = 0; 					  // current column index
	private boolean doesLoop = true;                  // used to restart animation after totalFrames is reached

	/**
	 * Any of the sizes we take are merely applicable to the onscreen size. This class does not automatically
	 * determine sizes. We just accept the raw values.
	 *
	 * @param texture
	 * @param width (raw numeric value)
	 * @param height (raw numeric value)
	 * @param numFrameColumns
	 * @param numFrameRows
	 * @param totalFrames
	 */
	public AnimatedSprite(Texture texture, float width, float height, int numFrameColumns, int numFrameRows, int totalFrames)
	{
		this(texture, width, height, numFrameColumns, numFrameRows, totalFrames, 0, 0);
	}

	public AnimatedSprite(Texture texture, float width, float height, int numFrameColumns, int numFrameRows, int totalFrames, int offsetX, int offsetY)
	{
		super(texture, width, height, offsetX, offsetY);
		// Injection runs before the argument check, so the program is set even when construction
		// returns early with the frame counts left at zero.
		SharedEngineProgramComponent.getComponent().inject(this);

		if (texture == null)
		{
			Log.e(TAG, "Call to AnimatedSprite constructor failed. The argument 'texture' is null");
			return;
		}

		this.numFrameColumns = numFrameColumns;
		this.numFrameRows = numFrameRows;
		this.totalFrames = totalFrames;
	}

	public AnimatedSprite(String textureFile, float width, float height, int numFrameColumns, int numFrameRows, int totalFrames)
	{
		this(textureFile, width, height, numFrameColumns, numFrameRows, totalFrames, 0, 0);
	}

	public AnimatedSprite(String textureFile, float width, float height, int numFrameColumns, int numFrameRows, int totalFrames, int offsetX, int offsetY)
	{
		super(textureFile, width, height, offsetX, offsetY);
		SharedEngineProgramComponent.getComponent().inject(this);

		if (textureFile == null || textureFile.isEmpty())
		{
			Log.e(TAG, "Call to AnimatedSprite constructor failed. The argument 'textureFile' is invalid.");
			return;
		}

		this.numFrameColumns = numFrameColumns;
		this.numFrameRows = numFrameRows;
		this.totalFrames = totalFrames;
	}

	/**
	 * A private helper to remove draw code redundancies between the two `draw` overloads
	 *
	 * @param mvpMatrix: The model view projection matrix
	 * @param tint: The tinting color
	 */
	private void animatedDraw(float[] mvpMatrix, float[] tint)
	{
		texturedTintProgram.draw(getSpriteQuadModel(), mvpMatrix, tint);
	}

	@Override
	public void draw(float[] mvpMatrix)
	{
		animatedDraw(mvpMatrix, TexturedTintProgram.defaultTintColor);
	}

	@Override
	public void draw(float[] mvpMatrix, float[] tint)
	{
		animatedDraw(mvpMatrix, tint);
	}

	public int getCurrentFrameNumber()
	{
		return frameNumber;
	}

	public float getFrameDelay()
	{
		return frameDelayMs;
	}

	public int getNumFrameColumns()
	{
		return numFrameColumns;
	}

	public int getNumFrameRows()
	{
		return numFrameRows;
	}

	/**
	 * Rewrites the UVs of the shared spriteQuad in place and returns that same object, so every
	 * holder of it sees whichever frame was written last. Both draw overloads call this each time
	 * to pick up the current frame.
	 */
	public Model getSpriteQuadModel()
	{
		// determine uv start points and lengths
		final float spriteSheetWidth = numFrameColumns * width;
		final float spriteSheetHeight = numFrameRows * height;

		final float spriteSheetWidthUvLen = spriteSheetWidth / textureWidth;
		final float spriteSheetHeightUvLen = spriteSheetHeight / textureHeight;

		// The sheet size cancels out, leaving width / textureWidth. A 64 px wide quad on a 256 px
		// texture gives 0.25 per frame.
		final float uvFrameLenX = spriteSheetWidthUvLen / numFrameColumns;
		final float uvFrameLenY = spriteSheetHeightUvLen / numFrameRows;

		float u0 = currentColumn * uvFrameLenX;
		// V counts down from the top, so row 0 spans 1 - uvFrameLenY up to 1.0 and each further
		// row sits one frame height lower.
		float v0 = 1.0f - currentRow * uvFrameLenY - uvFrameLenY;

		float u1 = currentColumn * uvFrameLenX + uvFrameLenX;
		float v1 = 1.0f - currentRow * uvFrameLenY - uvFrameLenY;

		float u2 = currentColumn * uvFrameLenX + uvFrameLenX;
		float v2 = 1.0f - currentRow * uvFrameLenY;

		float u3 = currentColumn * uvFrameLenX;
		float v3 = 1.0f - currentRow * uvFrameLenY;

		// Apply offsets from the spritesheet if any

		if (this.offsetX > 0 || this.offsetY > 0)
		{
			// Offsets are in texture pixels, and only positive values shift the frame: right in U,
			// down in V. An offsetX of 32 on a 256 px texture adds 0.125.
			final float uvStartX = 1.0f / this.textureWidth * this.offsetX;
			final float uvStartY = 1.0f / this.textureHeight * this.offsetY;

			u0 += uvStartX; v0 -= uvStartY;
			u1 += uvStartX; v1 -= uvStartY;
			u2 += uvStartX; v2 -= uvStartY;
			u3 += uvStartX; v3 -= uvStartY;
		}

		// Six vertices make two triangles. They are written by absolute index so the buffer
		// position stays where it was, and the order must match the quad's vertex layout.
		final FloatBuffer texCoordsBuffer = spriteQuad.getObject(0).getMesh(0).getTexCoords();

		texCoordsBuffer.put(0, u3);
		texCoordsBuffer.put(1, v3);

		texCoordsBuffer.put(2, u1);
		texCoordsBuffer.put(3, v1);

		texCoordsBuffer.put(4, u2);
		texCoordsBuffer.put(5, v2);

		texCoordsBuffer.put(6, u3);
		texCoordsBuffer.put(7, v3);

		texCoordsBuffer.put(8, u0);
		texCoordsBuffer.put(9, v0);

		texCoordsBuffer.put(10, u1);
		texCoordsBuffer.put(11, v1);

		return spriteQuad;
	}


	/**
	 * A public accessor to the private quad model. YOU SHOULD NOT modify this
	 * quad.
	 *
	 * @param index: The index of the spritesheet image (array style indexing)
	 * @return The quad model
	 */
	public Model getSpriteQuadModel(int index)
	{
		// The returned model keeps this index's UVs after the frame number is restored, until
		// getSpriteQuadModel() runs again.
		int curFrameTemp = this.getCurrentFrameNumber();
		this.setCurrentFrameNumber(index);
		Model spriteQuad = this.getSpriteQuadModel();
		this.setCurrentFrameNumber(curFrameTemp);

		return spriteQuad;
	}

	public int getTotalFrames()
	{
		return totalFrames;
	}

	public boolean isAnimating()
	{
		return animating;
	}

	public boolean isDoesLoop()
	{
		return doesLoop;
	}

	public boolean isReverseAnimating()
	{
		return reverseAnimating;
	}

	public void setAnimating(boolean animating)
	{
		this.animating = animating;
	}

	public void setCurrentFrameNumber(int nextFrameNum)
	{
		// numFrameColumns must be non-zero for the division and remainder below.
		frameNumber = MathUtilities.clamp(nextFrameNum, 0, totalFrames - 1); // we won't allow invalid rows and columns (out of bounds)
		currentRow = frameNumber / numFrameColumns; // how many times does a column fit into the current frame number? This is the row index.
		currentColumn = frameNumber % numFrameColumns; // after finding the row index, the remainder is the current column.
	}

	public void setDoesLoop(boolean loops)
	{
		doesLoop = loops;
	}

	public void setFrameDelay(long frameDelayMs)
	{
		// Held at 1 ms or more so the divisions in update never divide by zero.
		this.frameDelayMs = frameDelayMs <= 0 ? 1 : frameDelayMs;
	}

	public void setNumFrameColumns(int numFrameColumns)
	{
		this.numFrameColumns = numFrameColumns;
	}

	public void setNumFrameRows(int numFrameRows)
	{
		this.numFrameRows = numFrameRows;
	}

	public void setReverseAnimation(boolean animatingReverse)
	{
		this.reverseAnimating = animatingReverse;
	}

	public void setTotalFrames(int totalFrames)
	{
		this.totalFrames = totalFrames;
	}

	public void update(long elapsedTimeMs)
	{
		if (animating == true)
		{
			// Time accumulates so short ticks still add up, and the remainder carries to the next
			// update. With a 40 ms delay, 100 ms advances two frames and keeps 20 ms.
			elapsedTime += elapsedTimeMs;

			if (reverseAnimating == true)
			{
				frameNumber -= (int) (elapsedTime / frameDelayMs);

				if (doesLoop == true)
				{
					// Adding totalFrames before % keeps the index non-negative for a step back of
					// up to totalFrames frames, since Java's % keeps the sign of the dividend.
					// totalFrames must be non-zero when looping.
					frameNumber += totalFrames;
					frameNumber %= totalFrames;
				}
			}
			else
			{
				frameNumber += (int) (elapsedTime / frameDelayMs);

				if (doesLoop == true)
				{
					frameNumber %= totalFrames;
				}
			}

			// Without looping, the clamp here holds the index at the first or last frame.
			setCurrentFrameNumber(frameNumber);
			elapsedTime %= frameDelayMs;
		}
		else
		{
			// While paused no time accumulates, but row and column are derived again, so a changed
			// column count still takes effect.
			currentRow = frameNumber / numFrameColumns; // How many times does a column fit into the current frame number? This is the row index.
			currentColumn = frameNumber % numFrameColumns; // After finding the row index, the remainder is the current column.
		}
	}
}
