/*
 * Lays out a string as one textured quad per glyph, using bitmap-font metrics, and draws it in one
 * of two ways: the glyph atlas masks a background texture, or the glyphs are tinted with a color.
 * The constructor runs setUpVertexDataForString, which calls computeVertices to build positions,
 * atlas coordinates, background coordinates and indices, then copies them into direct buffers.
 * setUpMatrices builds a fixed view-projection once. Each draw rebuilds the model matrix from the
 * current start position, scale and position type, so those setters act on the next draw.
 * Background settings only act when setText rebuilds the vertex data.
 */
package com.solrerio.engine;

import android.opengl.Matrix;
import android.util.Log;

import com.solrerio.engine.dagger.SharedEngineProgramComponent;
import com.solrerio.engine.programs.TexturedMaskProgram;
import com.solrerio.engine.programs.TexturedTintProgram;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GLStringWithMask {

    public final String TAG = getClass().getSimpleName();

    public enum PositionType {
        LowerLeft, LowerRight, CenterX, CenterY, CenterXY
    }

    /**
     * Converts font pixel units to world units; for example, a line height of 80 px becomes 1.0
     * world unit.
     */
    public static final float PIXEL_TO_WORLD = 0.0125f;
    /**
     * Each vertex carries only x and y, so the stride at vertexStride is 2 floats × 4 bytes = 8
     * bytes for positions and for both texture coordinate sets.
     */
    private static final int COORDS_PER_VERTEX = 2;

    TexturedMaskProgram texturedMaskProgram;
    TexturedTintProgram texturedTintProgram;

    private Texture imageAtlas;
    private Texture bgTexture;

    private FloatBuffer vertexBuffer;
    private FloatBuffer textureCoordMaskFloatBuffer;
    private FloatBuffer textureCoordBgFloatBuffer;

    private ShortBuffer drawListBuffer;

    private PositionType positionType = PositionType.LowerLeft;
    
    private float scaleFactor = 1.0f;

    // ASCII character criteria
    private final int ASCII_NEWLINE = 10;

    // Settings that determine parameters for the string
    private String text;
    private float startingX;
    private float startingY;
    private float startingXWorld;
    private float startingYWorld;
    private float currentXWorld;
    private float currentYWorld;
    /**
     * Holds 8 floats per glyph (four corners × x,y), in the corner order used by textureCoordsMask
     * and textureCoordsBackground so the three arrays line up entry for entry.
     */
    private float[] positionCoords = {};
    private float[] textureCoordsMask = {};
    private float[] textureCoordsBackground = {};
    private CharacterProperty[] characterPropertyList;
    private int[][] kerning;
    private int lineHeight;
    private float lineHeightWorld;
    private int base;
    /**
     * Holds 6 indices per glyph; these short indices stay in range for up to 8192 glyphs (8192 × 4
     * = 32768 vertices).
     */
    private short[] drawOrder = {};
    /**
     * Base vertex index of the next quad, advanced by DRAW_ORDER_INCREASE because each glyph adds
     * four vertices.
     */
    private short currDrawOrder;
    private final short DRAW_ORDER_INCREASE = 4;
    private int numberOfLines;
    /**
     * Widest pen x reached on any line, measured after advance and kerning; it becomes
     * widthOfString.
     */
    private float maxXWorld;
    private float maxYWorld;
    private float widthOfString;
    private float heightOfString;

    private int vertexStride = COORDS_PER_VERTEX * 4;

    /**
     * Stays the identity until setUpMatrices fills it in the constructor.
     */
    private float[] vpMatrix = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * Recomputed on every draw as vpMatrix × mMatrix.
     */
    private float[] mvpMatrix = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    private float[] mMatrix = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * Background offsets in background-texture pixels; resetPositionValues divides them by the
     * texture size to get the starting currentBgS and currentBgT.
     */
    private float backgroundStartXPx = 0.0f;
    private float backgroundStartYPx = 0.0f;
    private float currentBgS = 0.0f;
    private float currentBgT = 0.0f;

    /**
     * bgTexture must be non-null and assigned before setUpVertexDataForString, because
     * resetPositionValues reads its width and height.
     */
    public GLStringWithMask(String text, float startX, float startY, PositionType posType, GLFontProperties fontProps, Texture bgTexture, int backgroundStartXPx,
            int backgroundStartYPx) {
        // Fills texturedMaskProgram and texturedTintProgram, which the two draw methods use.
        SharedEngineProgramComponent.getComponent().inject(this);
        this.imageAtlas = fontProps.getImageAtlas();
        this.bgTexture = bgTexture;
        this.text = text;
        this.startingX = startX;
        this.startingY = startY;
        this.startingXWorld = this.startingX * PIXEL_TO_WORLD;
        this.startingYWorld = this.startingY * PIXEL_TO_WORLD;
        this.currentXWorld = 0.0f;
        // Don't know height of the letters yet so just set the current Y equal
        // to the line height
        this.currentYWorld = fontProps.getLineHeight() * PIXEL_TO_WORLD;
        this.characterPropertyList = fontProps.getCharacterPropertyList();
        this.kerning = fontProps.getKerning();
        this.lineHeight = fontProps.getLineHeight();
        this.lineHeightWorld = lineHeight * PIXEL_TO_WORLD;
        this.base = fontProps.getBase();
        currDrawOrder = 0;
        this.numberOfLines = 1;
        this.maxXWorld = 0.0f;
        this.maxYWorld = 0.0f;
        widthOfString = 0.0f;
        heightOfString = 0.0f;

        this.positionType = posType;

        this.backgroundStartXPx = backgroundStartXPx;
        this.backgroundStartYPx = backgroundStartYPx;

        // Runs only after every font metric and background offset is assigned, because
        // computeVertices reads all of them.
        setUpVertexDataForString();

        setUpMatrices();
    }

    /**
     * Walks the text with a pen position in world units and appends one quad per glyph found in
     * characterPropertyList. Example with lineHeight 80, a glyph yOffset of 10 and height 40: the
     * pen y starts at 1.0, so y1 = 1.0 − 0.125 = 0.875 and y2 = 0.875 − 0.5 = 0.375. A newline
     * returns x to 0 and lowers y by one line height. Unknown characters add no quad, no index and
     * no advance.
     */
    private void computeVertices() {
        resetPositionValues();
        List<Float> positions = new ArrayList<Float>();

        List<Float> textureMaskCoords = new ArrayList<Float>();
        List<Float> textureBgCoords = new ArrayList<Float>();
        List<Short> draws = new ArrayList<Short>();

        for (int i = 0; i < text.length(); i++) {

            char currChar = text.charAt(i);

            if (currChar == ASCII_NEWLINE) {
                currentXWorld = 0.0f;
                // Later lines sit lower; with lineHeight 80 the second line's top is at 0.0 world
                // units.
                currentYWorld -= (lineHeight * PIXEL_TO_WORLD);
                numberOfLines += 1;
                continue;
            }

            // //////////////////////////////////////////////////////
            // It's important to note that the BITMAP FONT file
            // is inverting the texture coordinates from what OpenGL
            // uses (goes from top to bottom). While looking through
            // the comments below, please note that the TOP of the
            // texture is y = 1 and the BOTTOM of the texture is y = 0.
            // /////////////////////////////////////////////////////

            // Get the character properties for the current character. Characters the font
            // has no glyph for make no quad.
            if (currChar >= characterPropertyList.length || characterPropertyList[currChar] == null) {
                // A skipped character gets no advance or kerning, so it takes up no horizontal
                // space.
                continue;
            }
            CharacterProperty currentProperties = characterPropertyList[currChar];
            // Take into account the height and width of the bitmap and the character
            // to position the current character vertices on the screen
            float currChar_height = currentProperties.getHeight();
            float currChar_width = currentProperties.getWidth();

            // Vertices are organized in this layout:
            //
            // (x1, y1) (x4, y4)
            // |---------|
            // | |
            // | |
            // |_________|
            // (x2, y2) (x3, y3)
            float x1 = currentXWorld + (currentProperties.getXOffset() * PIXEL_TO_WORLD);
            // yOffset is measured downward from the line top, so it is subtracted from the pen y.
            float y1 = currentYWorld - (currentProperties.getYOffset() * PIXEL_TO_WORLD);
            float x2 = x1;
            float y2 = y1 - (currChar_height * PIXEL_TO_WORLD);
            float x3 = x2 + (currChar_width * PIXEL_TO_WORLD);
            float y3 = y2;
            float x4 = x3;
            float y4 = y1;
            positions.addAll(Arrays.asList(x1, y1, x2, y2, x3, y3, x4, y4));

            // Update the current X position
            currentXWorld += (currentProperties.getXAdvance() * PIXEL_TO_WORLD);

            // Make a call to get the current kerning value for the
            // current character
            if (i != (text.length() - 1)) {
                // Kerning is indexed by glyph ids. It applies only when the next character has a
                // property; a following newline resets x anyway.
                char nextChar = text.charAt(i + 1);
                CharacterProperty nextCharProps = nextChar < characterPropertyList.length ? characterPropertyList[nextChar] : null;
                if (nextCharProps != null) {
                    int currKerningVal = kerning[currentProperties.getId()][nextCharProps.getId()];
                    currentXWorld += (currKerningVal * PIXEL_TO_WORLD);
                }
            }

            // Because maxX is taken after the advance, the width includes the trailing advance of
            // each line's last glyph, not just its quad edge.
            if (currentXWorld > maxXWorld) {
                maxXWorld = currentXWorld;
            }

            // //////////////////////////////////////////////////////////
            // Note the layout used for finding the texture coords
            // (checking for glyph) and the order they were put into the
            // float array. This is to ensure that the texture_coords
            // list corresponds to the vertices (position) list.
            // //////////////////////////////////////////////////////////
            // (x1, y1) (x4, y4)
            // |---------|
            // | |
            // | |
            // |_________|
            // (x2, y2) (x3, y3)
            //
            float t1x, t1y, t2x, t2y, t3x, t3y, t4x, t4y;
            t1x = (float) currentProperties.getX() / imageAtlas.getWidth();
            // Flips the atlas y so that the top of the glyph maps to t1y; for example, with an
            // atlas 256 high, glyph y = 0 and height 32, t1y = 1.0 and t2y = 0.875.
            t1y = ((float) imageAtlas.getHeight() - currentProperties.getY()) / imageAtlas.getHeight();
            t2x = t1x;
            t2y = t1y - (float) currentProperties.getHeight() / imageAtlas.getHeight();
            t3x = t1x + (float) currentProperties.getWidth() / imageAtlas.getWidth();
            t3y = t2y;
            t4x = t3x;
            t4y = t1y;
            textureMaskCoords.addAll(Arrays.asList(t1x, t1y, t2x, t2y, t3x, t3y, t4x, t4y));

            // Each glyph samples a rectangle of the background the same pixel size as the glyph,
            // starting at the running S. T never changes, so every line samples the same
            // horizontal band.
            float bgHeight = ((float) currentProperties.getHeight()) / bgTexture.getHeight();
            float bgWidth = ((float) currentProperties.getWidth()) / bgTexture.getWidth();
            float bgT1x = currentBgS;
            float bgT1y = currentBgT + bgHeight;
            float bgT2x = currentBgS;
            float bgT2y = currentBgT;
            float bgT3x = currentBgS + bgWidth;
            float bgT3y = currentBgT;
            float bgT4x = currentBgS + bgWidth;
            float bgT4y = currentBgT + bgHeight;

            textureBgCoords.addAll(Arrays.asList(bgT1x, bgT1y, bgT2x, bgT2y, bgT3x, bgT3y, bgT4x, bgT4y));
            // S moves by the glyph's advance (for example, 32 / 512 = 0.0625) and is not reset on
            // a newline, so later lines keep scrolling through the background.
            currentBgS += ((float) currentProperties.getXAdvance()) / bgTexture.getWidth();

            // //////////////////////////////////////////////////////////
            // The 4 vertices are put into square as indicated by the
            // illustration background above.
            short d1 = currDrawOrder;
            // The quad is split into triangles (top-left, bottom-left, bottom-right) and
            // (top-left, bottom-right, top-right), matching the corner order of the coordinate
            // arrays.
            short d2 = (short) (currDrawOrder + 1);
            short d3 = (short) (currDrawOrder + 2);
            short d4 = currDrawOrder;
            short d5 = (short) (currDrawOrder + 2);
            short d6 = (short) (currDrawOrder + 3);
            draws.addAll(Arrays.asList(d1, d2, d3, d4, d5, d6));
            currDrawOrder += DRAW_ORDER_INCREASE;

        }

        // Now convert the elements in the ArrayList into a static float array.

        positionCoords = new float[positions.size()];
        // Unboxes the lists into primitive arrays, which the buffer put calls need.
        for (int i = 0; i < positions.size(); i++) {
            positionCoords[i] = positions.get(i);
        }

        textureCoordsMask = new float[textureMaskCoords.size()];
        for (int i = 0; i < textureMaskCoords.size(); i++) {
            textureCoordsMask[i] = textureMaskCoords.get(i);
        }

        textureCoordsBackground = new float[textureBgCoords.size()];
        for (int i = 0; i < textureBgCoords.size(); i++) {
            textureCoordsBackground[i] = textureBgCoords.get(i);
        }

        drawOrder = new short[draws.size()];
        for (int i = 0; i < draws.size(); i++) {
            drawOrder[i] = draws.get(i);
        }

        widthOfString = maxXWorld;
        // Every newline counts as a line, including a trailing one, so "ab\n" has a height of two
        // lines.
        heightOfString = numberOfLines * lineHeightWorld;

    }

    /**
     * Restores the pen to the top of the first line (y = one line height) so that computeVertices
     * can run again after setText.
     */
    private void resetPositionValues() {
        this.currentXWorld = 0.0f;
        this.currentYWorld = this.lineHeight * PIXEL_TO_WORLD;
        this.currDrawOrder = 0;
        this.numberOfLines = 1;
        this.maxXWorld = 0.0f;
        this.maxYWorld = 0.0f;
        this.widthOfString = 0.0f;
        this.heightOfString = 0.0f;

        // Reads the current bgTexture, so a texture set through setBgTexture or new offsets set
        // through setBackgroundSTartPx take effect here.
        this.currentBgS = backgroundStartXPx / bgTexture.getWidth();
        this.currentBgT = backgroundStartYPx / bgTexture.getHeight();
    }

    /**
     * The camera at z = 4 looks at the origin, and the frustum has half-extents of 1 at the near
     * plane (z distance 2). At the z = 0 plane, at distance 4, the visible range is therefore −2
     * to 2 on both axes. The fixed ratio of 1.0 keeps x and y spans equal whatever the screen
     * aspect.
     */
    private void setUpMatrices() {
        float[] viewMatrix = new float[] {
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        };

        float[] projectionMatrix = new float[] {
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        };

        // Set the camera position (View matrix)
        Matrix.setLookAtM(viewMatrix, 0,
                0.0f, 0.0f, 4, // eye position, 4 is the "z" component

                0.0f, // look-at center
                0.0f,
                0.0f,

                0.0f, // up vector
                1.0f,
                0.0f
                );

        final float ratio = 1.0f;
        final float clipPlaneNear = 2.0f;
        final float clipPlaneFar = 7.0f;

        Matrix.frustumM(projectionMatrix, 0,
                -ratio,
                ratio,
                -1.0f,
                1.0f,
                clipPlaneNear,
                clipPlaneFar
                );

        // Calculate the projection and view transformation
        Matrix.multiplyMM(vpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);

    }

    private void setUpPositioning() {
        Matrix.setIdentityM(mMatrix, 0);
        // The layout puts the first line's top at lineHeight, so subtracting (lineHeight − base)
        // puts the baseline at startY; for example, lineHeight 80 and base 64 shift the text down
        // by 0.2.
        Matrix.translateM(mMatrix, 0, this.startingXWorld, this.startingYWorld - (this.lineHeight - base) * PIXEL_TO_WORLD, 0.0f);
        // Because scaling comes after the first translation, the alignment offsets below are in
        // unscaled string units and scale with the text.
        Matrix.scaleM(mMatrix, 0, scaleFactor, scaleFactor, scaleFactor);
        switch (positionType) {
        case CenterXY:
            // Vertical centering uses half the base height, whatever the number of lines.
            Matrix.translateM(mMatrix, 0, -widthOfString / 2, -(base * PIXEL_TO_WORLD) / 2, 0.0f);
            break;
        case CenterX:
            Matrix.translateM(mMatrix, 0, -widthOfString / 2, 0.0f, 0.0f);
            break;
        case CenterY:
            Matrix.translateM(mMatrix, 0, 0.0f, -(base * PIXEL_TO_WORLD) / 2, 0.0f);
            break;
        case LowerLeft:
            // Do nothing
            break;
        case LowerRight:
            // Moves the string left by its full width so that its right end sits at the start
            // point.
            Matrix.translateM(mMatrix, 0, -widthOfString, 0.0f, 0.0f);
            break;
        default:
            Log.e(TAG, "Unhandled positionType");
            break;
        }

        Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, mMatrix, 0);
    }

    /**
     * Recomputes the layout and allocates new direct buffers in native byte order (4 bytes per
     * float, 2 per short). Each buffer is rewound to 0 so that drawing reads from the first
     * element.
     */
    private void setUpVertexDataForString() {

        // ///////////////////////////////////////////
        // Compute the list of vertex positions,
        // draw order, and texture coordinates
        // ///////////////////////////////////////////
        computeVertices();

        ByteBuffer bb = ByteBuffer.allocateDirect(positionCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());

        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(positionCoords);
        vertexBuffer.position(0);

        ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2);
        dlb.order(ByteOrder.nativeOrder());

        drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(drawOrder);
        drawListBuffer.position(0);

        ByteBuffer hb = ByteBuffer.allocateDirect(textureCoordsMask.length * 4);
        hb.order(ByteOrder.nativeOrder());

        textureCoordMaskFloatBuffer = hb.asFloatBuffer();
        textureCoordMaskFloatBuffer.put(textureCoordsMask);
        textureCoordMaskFloatBuffer.position(0);

        hb = ByteBuffer.allocateDirect(textureCoordsBackground.length * 4);
        hb.order(ByteOrder.nativeOrder());

        textureCoordBgFloatBuffer = hb.asFloatBuffer();
        textureCoordBgFloatBuffer.put(textureCoordsBackground);
        textureCoordBgFloatBuffer.position(0);

    }

    /**
     * Passes the atlas as the mask over bgTexture. The index count is drawOrder.length, so text
     * with no drawable glyphs draws zero indices.
     */
    public void draw() {
        setUpPositioning();
        texturedMaskProgram.draw(
                vertexBuffer,
                vertexStride,
                textureCoordMaskFloatBuffer,
                textureCoordBgFloatBuffer,
                vertexStride,
                drawListBuffer,
                drawOrder.length,
                COORDS_PER_VERTEX,
                COORDS_PER_VERTEX,
                mvpMatrix,
                imageAtlas,
                bgTexture);
    }

    /**
     * Uses only the atlas coordinates and a color; the background coordinates and bgTexture are
     * not passed.
     */
    public void draw(final float[] color) {
        setUpPositioning();
        texturedTintProgram.draw(
                vertexBuffer,
                vertexStride,
                textureCoordMaskFloatBuffer,
                vertexStride,
                drawListBuffer,
                drawOrder.length,
                COORDS_PER_VERTEX,
                COORDS_PER_VERTEX,
                mvpMatrix,
                imageAtlas,
                color);
    }

    public float getBackgroundStartXPx() {
        return backgroundStartXPx;
    }

    public float getBackgroundStartYPx() {
        return backgroundStartYPx;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public float getStartingX() {
        return startingX;
    }

    public float getStartingXWorld() {
        return startingXWorld;
    }

    public float getStartingY() {
        return startingY;
    }

    public float getStartingYWorld() {
        return startingYWorld;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the width of the entire background string in world coordinates.
     * 
     * @return the width of the string in world coordinates
     */
    public float getWidthOfString() {
        return widthOfString;
    }

    /**
     * Scrolls the background through the glyphs by adding incr to the S coordinate of all four
     * corners of each quad. If a quad's left S passes 10000, or its right S falls below 0, all
     * four are shifted by 10000 together so the quad keeps its width. A later rebuild from setText
     * recomputes S from the start offsets and drops this scroll.
     */
    public void incrementTextureCoordsHorizontal(float incr) {
        for (int i = 0; i < textureCoordsBackground.length; i += 8) {
            textureCoordsBackground[i] += incr;
            textureCoordsBackground[i + 2] += incr;
            textureCoordsBackground[i + 4] += incr;
            textureCoordsBackground[i + 6] += incr;

            // //////////////////////////////////////////
            // This keeps the texture coords from
            // getting super large or super small during
            // the tiling animation.
            if (textureCoordsBackground[i] > 10000.0f) {
                textureCoordsBackground[i] -= 10000.0f;
                textureCoordsBackground[i + 2] -= 10000.0f;
                textureCoordsBackground[i + 4] -= 10000.0f;
                textureCoordsBackground[i + 6] -= 10000.0f;
            }
            else if (textureCoordsBackground[i + 6] < 0.0f) {
                textureCoordsBackground[i] += 10000.0f;
                textureCoordsBackground[i + 2] += 10000.0f;
                textureCoordsBackground[i + 4] += 10000.0f;
                textureCoordsBackground[i + 6] += 10000.0f;
            }
        }

        // The buffer was left at position 0, so put overwrites it with the whole array, which has
        // the same length; it is then rewound for drawing.
        textureCoordBgFloatBuffer.put(textureCoordsBackground);
        textureCoordBgFloatBuffer.position(0);
    }

    /**
     * Only stored; the new offsets are used when setText next rebuilds the vertex data.
     */
    public void setBackgroundSTartPx(float xStart, float yStart) {
        this.backgroundStartXPx = xStart;
        this.backgroundStartYPx = yStart;
    }

    /**
     * draw binds the new texture at once, but the background coordinates stay scaled to the old
     * texture's size until the next rebuild.
     */
    public void setBgTexture(Texture bgTexture) {
        this.bgTexture = bgTexture;
    }

    /**
     * Read by setUpPositioning on every draw, so no rebuild is needed.
     */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setStartingX(float startingX) {
        this.startingX = startingX;
        // The world value feeds the model translation on the next draw.
        this.startingXWorld = this.startingX * PIXEL_TO_WORLD;
    }

    public void setStartingY(float startingY) {
        this.startingY = startingY;
        this.startingYWorld = this.startingY * PIXEL_TO_WORLD;
    }

    public void setText(String text) {
        // Equal text skips the rebuild entirely; a null argument throws NullPointerException from
        // equals.
        if (text.equals(this.text))
            return;
        this.text = text;
        setUpVertexDataForString();
    }

}
