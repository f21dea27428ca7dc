package com.solrerio.engine;

import android.graphics.Paint;
import android.opengl.Matrix;
import android.util.Log;

import com.solrerio.engine.dagger.SharedEngineProgramComponent;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class GLString {

    public final String TAG = getClass().getSimpleName();

    public float PIXEL_TO_WORLD = 0.0125f;
    private boolean isSet = false;
    private boolean useMultiplyProgram = false;
    private PositionType positionType = PositionType.LowerLeft;
    private float scaleFactor = 1.0f;

    @Inject
    TexturedTintProgram texturedTintProgram;
    @Inject
    UbermenschProgram multiplyBlendProgram;
    private FloatBuffer vertexBuffer;
    private ShortBuffer drawListBuffer;
    /**
     * 2 floats * 4 bytes = 8. The same stride is passed for texture coords, which also hold 2
     * floats per vertex.
     */
    private int vertexStride = COORDS_PER_VERTEX * 4;
    private static final int COORDS_PER_VERTEX = 2;

    //Data received at creation
    private float startingX = 0.0f;
    private float startingY = 0.0f;
    private float startingXWorld = 0.0f;
    private float startingYWorld = 0.0f;
    private String text; //text to put on screen
    private CharacterProperty[] characterPropertyList; //list of all properties
    private int[][] kerning; //2D list of kerning between all characters
    private int lineHeight; //height of each text line
    private int base; //value to make the text vertically aligned
    private Texture imageAtlas; //the texture of all the characters we need

    //Tracking values needed for character placement
    private float currentXWorld; //current position in x, in world units
    private float currentYWorld; //current position in y, in world units
    private float lineHeightWorld; //line height converted to world units
    private short currDrawOrder;  //needed for drawing the vertices in the correct order for each character
    private final int ASCII_NEWLINE = 10; //newline character
    private int numberOfLines; //how tall we need each shape to be when done
    private float maxXWorld; //how long we need each shape to be when done
    private float maxYWorld; //reset with the other values but not otherwise used
    private float widthOfString;
    private float heightOfString;

    //Data collected for drawing.  Make sure to reset it as needed
    private float[] positionCoords = new float[]{};
    private FloatBuffer textureVertexBuffer;
    private float[] textureCoords = new float[]{};
    private short[] drawOrder = new short[]{};

    //Defaults for draw statement
    private final short DRAW_ORDER_INCREASE = 4;
    private float[] vpMatrix = new float[] {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };
    private float[] mvpMatrix = new float[] {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };
    private float[] mMatrix = new float[] {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    /**
     * CenterY only shifts down by half of base, and CenterXY adds the horizontal centring as well.
     */
    public enum PositionType {LowerLeft, LowerRight, CenterX, CenterY, CenterXY};

    public GLString(String text,
                    float startingX,
                    float startingY,
                    PositionType positionType,
                    GLFontProperties glFontProperties) {
        // Injection comes first so both programs are present before draw can be called.
        SharedEngineProgramComponent.getComponent().inject(this);
        imageAtlas = glFontProperties.getImageAtlas();
        this.text = text;
        this.startingX = startingX;
        this.startingY = startingY;
        this.startingXWorld = this.startingX * PIXEL_TO_WORLD;
        this.startingYWorld = this.startingY * PIXEL_TO_WORLD;
        this.currentXWorld = 0.0f;
        this.currentYWorld = glFontProperties.getLineHeight() * PIXEL_TO_WORLD;
        this.characterPropertyList = glFontProperties.getCharacterPropertyList();
        this.kerning = glFontProperties.getKerning();
        this.lineHeight = glFontProperties.getLineHeight();
        this.lineHeightWorld = lineHeight * PIXEL_TO_WORLD;
        this.base = glFontProperties.getBase();
        this.currDrawOrder = 0;
        this.numberOfLines = 1;
        this.maxXWorld = 0.0f;
        this.maxYWorld = 0.0f;
        this.widthOfString = 0.0f;
        this.heightOfString = 0.0f;
        this.positionType = positionType;
        // Needs text, font fields and PIXEL_TO_WORLD set above. Also sets widthOfString, which
        // draw uses for alignment.
        setUpVertexDataForString();
        setUpMatrices();
    }

    public GLString(float pixelToWorld,
                    String text,
                    float startingX,
                    float startingY,
                    PositionType positionType,
                    GLFontProperties glFontProperties) {
        SharedEngineProgramComponent.getComponent().inject(this);
        // Must be assigned before any world conversion below, since every world value is derived
        // from it.
        PIXEL_TO_WORLD = pixelToWorld;
        imageAtlas = glFontProperties.getImageAtlas();
        this.text = text;
        this.startingX = startingX;
        this.startingY = startingY;
        this.startingXWorld = this.startingX * PIXEL_TO_WORLD;
        this.startingYWorld = this.startingY * PIXEL_TO_WORLD;
        this.currentXWorld = 0.0f;
        this.currentYWorld = glFontProperties.getLineHeight() * PIXEL_TO_WORLD;
        this.characterPropertyList = glFontProperties.getCharacterPropertyList();
        this.kerning = glFontProperties.getKerning();
        this.lineHeight = glFontProperties.getLineHeight();
        this.lineHeightWorld = lineHeight * PIXEL_TO_WORLD;
        this.base = glFontProperties.getBase();
        this.currDrawOrder = 0;
        this.numberOfLines = 1;
        this.maxXWorld = 0.0f;
        this.maxYWorld = 0.0f;
        this.widthOfString = 0.0f;
        this.heightOfString = 0.0f;
        this.positionType = positionType;
        setUpVertexDataForString();
        setUpMatrices();
    }

    private void computeVertices() {
        resetPositionValues();
        List<Float> positionFloats = new ArrayList<>();
        List<Float> textureFloats = new ArrayList<>();
        List<Short> drawOrderShorts = new ArrayList<>();

        // Each non-newline character adds 4 vertices (8 position floats, 8 texture floats) and 6
        // indices. Empty text yields empty arrays and a draw of zero indices.
        for (int i = 0; i < text.length(); i++) {
            char charValue = text.charAt(i);
            //check for newline, and then update proprerly
            if(charValue == ASCII_NEWLINE) {
                currentXWorld = 0;
                // Each newline drops one line height. Y starts at lineHeightWorld, so the first
                // line's top is one line above the origin.
                currentYWorld -= (lineHeight * PIXEL_TO_WORLD);
                numberOfLines++;
            }
            else {
                //get the character from the list
                if (charValue >= characterPropertyList.length || characterPropertyList[charValue] == null) {
                    continue;
                }
                CharacterProperty currChar = characterPropertyList[charValue];

                //Convert font pixels into world units
                float worldHeight = currChar.getHeight() * PIXEL_TO_WORLD;
                float worldWidth = currChar.getWidth() * PIXEL_TO_WORLD;

                //used while creating the positionCoords
                float topLeftX = currentXWorld + currChar.getXOffset() * PIXEL_TO_WORLD;
                // Y grows upward, while yOffset is measured down from the line top, so it is
                // subtracted.
                float topLeftY = currentYWorld - currChar.getYOffset() * PIXEL_TO_WORLD; //for height, subtracting moves down, adding moves up
                float bottomLeftX = topLeftX;
                float bottomLeftY = topLeftY - currChar.getHeight() * PIXEL_TO_WORLD;
                float bottomRightX = topLeftX + currChar.getWidth() * PIXEL_TO_WORLD;
                float bottomRightY = bottomLeftY;
                float topRightX = bottomRightX;
                float topRightY = topLeftY;

                //put them all in a list
                positionFloats.addAll(Arrays.asList(
                        topLeftX,
                        topLeftY,

                        bottomLeftX,
                        bottomLeftY,

                        bottomRightX,
                        bottomRightY,

                        topRightX,
                        topRightY
                ));

                //lastly, we need to increase the start position so the next char gets placed correctly
                currentXWorld += currChar.getXAdvance() * PIXEL_TO_WORLD;
                //if we are in the middle and not at the end of text
                if(i != text.length() - 1) {
                    //get the next character
                    char nextValue = text.charAt(i + 1);
                    CharacterProperty nextChar = nextValue < characterPropertyList.length ? characterPropertyList[nextValue] : null;

                    //if the next character is not null
                    if(nextChar != null) {
                        //get the kerning for the combo
                        int currKerning = kerning[currChar.getId()][nextChar.getId()];
                        //put the kerning in the string World width
                        currentXWorld += currKerning * PIXEL_TO_WORLD;
                    }
                }

                // Checked after advance and kerning, so the width includes the last glyph's
                // advance. It only grows, so with several lines it holds the widest one.
                if (currentXWorld > maxXWorld) {
                    maxXWorld = currentXWorld;
                }

                //used while creating the textureCoordinate
                float topLeftTextureX = (float)currChar.getX() / (float)imageAtlas.getWidth(); //location of character in the png
                // Atlas rows count down from the image top, but texture V counts up from the
                // bottom, so Y is flipped. Example: atlas height 256, getY 0 gives V 1.0; getY 64
                // gives V 0.75.
                float topLeftTextureY = ((float)imageAtlas.getHeight() - (float)currChar.getY()) / (float)imageAtlas.getHeight(); //location of character in the png
                float bottomLeftTextureX = topLeftTextureX;
                float bottomLeftTextureY = topLeftTextureY - ((float)currChar.getHeight() / (float)imageAtlas.getHeight());
                float bottomRightTextureX = topLeftTextureX + ((float)currChar.getWidth() / (float)imageAtlas.getWidth());
                float bottomRightTextureY = bottomLeftTextureY;
                float topRightTextureX = bottomRightTextureX;
                float topRightTextureY = topLeftTextureY;

                //put them all in a list
                textureFloats.addAll(Arrays.asList(
                        topLeftTextureX,
                        topLeftTextureY,

                        bottomLeftTextureX,
                        bottomLeftTextureY,

                        bottomRightTextureX,
                        bottomRightTextureY,

                        topRightTextureX,
                        topRightTextureY
                ));

                // Each quad is two triangles, TL-BL-BR and TL-BR-TR, both wound the same way.
                // Indices are shorts, so past 8192 drawn characters currDrawOrder wraps negative.
                short second = (short)(currDrawOrder + 1);
                short third = (short)(currDrawOrder + 2);
                short fourth = (short)(currDrawOrder + 3);
                drawOrderShorts.addAll(Arrays.asList(
                        currDrawOrder,
                        second,
                        third,

                        currDrawOrder,
                        third,
                        fourth
                ));

                // Advances by the four vertices just added, so the next quad's indices point at
                // its own corners.
                currDrawOrder += DRAW_ORDER_INCREASE;
            }
        }

        //Needed to make the Float list to a float array
        positionCoords = new float[positionFloats.size()];
        for (int i = 0; i < positionFloats.size(); i++) {
            positionCoords[i] = positionFloats.get(i);
        }

        //Needed to make the Float list to a float array
        textureCoords = new float[textureFloats.size()];
        for (int i = 0; i < textureFloats.size(); i++) {
            textureCoords[i] = textureFloats.get(i);
        }

        //Needed to make the Short list to a short array
        drawOrder = new short[drawOrderShorts.size()];
        for (int i = 0; i < drawOrderShorts.size(); i++) {
            drawOrder[i] = drawOrderShorts.get(i);
        }

        widthOfString = maxXWorld;
        // One line height per line. Example: "a\nb" gives 2 lines.
        heightOfString = numberOfLines * lineHeightWorld;
    }

    /**
     * A helper method to reset values back to the beginning.
     */
    private void resetPositionValues() {
        this.currentXWorld = 0.0f;
        this.currentYWorld = lineHeight * PIXEL_TO_WORLD;
        this.currDrawOrder = 0;
        this.numberOfLines = 1;
        this.maxXWorld = 0.0f;
        this.maxYWorld = 0.0f;
        this.widthOfString = 0.0f;
        this.heightOfString = 0.0f;
    }

    private void setUpMatrices() {
        float[] vMatrix = new float[] {
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        };

        float[] pMatrix = new float[] {
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        };

        // Eye at z=4 looking at the origin with +Y up. The text plane z=0 is 4 units away, inside
        // the near 2 / far 7 range, so glyphs at z=0 are never clipped by depth.
        Matrix.setLookAtM(
                vMatrix,
                0,
                0.0f,
                0.0f,
                4.0f,
                0f,
                0f,
                0f,
                0f,
                1.0f,
                0f
        );

        final float ratio = 1f;
        final float left = -ratio;
        final float right = ratio;
        final float bottom = -1.0f;
        final float top = 1.0f;
        final float near = 2.0f;
        final float far = 7.0f;

        // With near 2 and half-width 1, the z=0 plane shows x and y from -2 to 2. At the default
        // 0.0125 that is 160 pixels either side of centre (160 * 0.0125 = 2).
        Matrix.frustumM(pMatrix,
                0,
                left,
                right,
                bottom,
                top,
                near,
                far
        );

        //Multiply Matrices Together
        Matrix.multiplyMM(
                vpMatrix,
                0,
                pMatrix,
                0,
                vMatrix,
                0
        );
    }

    private void setUpVertexDataForString() {
        computeVertices();

        // initialize vertex byte buffer for shape coordinates
        ByteBuffer bb = ByteBuffer.allocateDirect(
                // (number of coordinate values * 4 bytes per float)
                positionCoords.length * 4);
        // use the device hardware's native byte order
        bb.order(ByteOrder.nativeOrder());

        // create a floating point buffer from the ByteBuffer
        vertexBuffer = bb.asFloatBuffer();
        // add the coordinates to the FloatBuffer
        vertexBuffer.put(positionCoords);
        // set the buffer to read the first coordinate
        ((Buffer) vertexBuffer).position(0);

        // initialize byte buffer for the draw list
        ByteBuffer dlb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 2 bytes per short)
                drawOrder.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(drawOrder);
        ((Buffer) drawListBuffer).position(0);

        //TEXTURE COORDS
        ByteBuffer textureBuffer = ByteBuffer.allocateDirect(
                textureCoords.length * 4);

        textureBuffer.order(ByteOrder.nativeOrder());
        textureVertexBuffer = textureBuffer.asFloatBuffer();
        textureVertexBuffer.put(textureCoords);
        ((Buffer) textureVertexBuffer).position(0);
    }

    /**
     * Call this method without parameters to use a default white tint and no transparency.
     */
    public void draw() {
        // RGBA white at full alpha leaves the atlas colours unchanged.
        draw(new float[]{1.0f, 1.0f, 1.0f, 1.0f});
    }

    /**
     * Fits the text into the given length using a default white tint.
     */
    public void draw(float lengthOfText, float paddingPixels, float paddingLeft, float paddingRight) {
        draw(new float[]{1.0f, 1.0f, 1.0f, 1.0f}, lengthOfText, paddingPixels, paddingLeft, paddingRight);
    }

    /**
     * Call this method to tint the texture to the color specified in the float array
     */
    public void draw(float[] tintColor) {
        Matrix.setIdentityM(mMatrix, 0);
        // Moves to the start point, then down by (lineHeight - base) so the first line's baseline
        // sits on startingY. Translating before scaleM keeps the start point itself unscaled.
        Matrix.translateM(mMatrix, 0, startingXWorld, startingYWorld - ((lineHeight - base) * PIXEL_TO_WORLD), 0.0f);
        Matrix.scaleM(mMatrix, 0, scaleFactor, scaleFactor, scaleFactor);

        // These offsets come after scaleM, so they are multiplied by scaleFactor. At scale 0.5 a
        // LowerRight string still ends exactly at startingX, because the shift shrinks with the
        // drawn width.
        switch (positionType) {
            case LowerLeft:
                break;
            case LowerRight:
                Matrix.translateM(mMatrix, 0, (-widthOfString), 0.0f, 0.0f);
                break;
            case CenterX:
                Matrix.translateM(mMatrix, 0, (-widthOfString / 2.0f), 0.0f, 0.0f);
                break;
            case CenterY:
                Matrix.translateM(mMatrix, 0, 0.0f, -((base * PIXEL_TO_WORLD) / 2.0f), 0.0f);
                break;
            case CenterXY:
                Matrix.translateM(mMatrix, 0, (-widthOfString / 2.0f), -((base * PIXEL_TO_WORLD) / 2.0f), 0.0f);
                break;
            default:
                Log.e(TAG, "Unhandled positionType");
                break;
        }

        // mvp = vp * m, so the model transform is applied to vertices first.
        Matrix.multiplyMM(
                mvpMatrix,
                0,
                vpMatrix,
                0,
                mMatrix,
                0
        );

        if (useMultiplyProgram) {
            // This program takes an array of tint colours, so the single tint is wrapped.
            multiplyBlendProgram.draw(
                    vertexBuffer,
                    vertexStride,
                    textureVertexBuffer,
                    vertexStride,
                    drawListBuffer,
                    drawOrder.length,
                    COORDS_PER_VERTEX,
                    COORDS_PER_VERTEX,
                    mvpMatrix,
                    imageAtlas,
                    new float[][]{tintColor}
            );
        }
        else {
            // The count passed is the number of indices, six per drawn character.
            texturedTintProgram.draw(
                    vertexBuffer,
                    vertexStride,
                    textureVertexBuffer,
                    vertexStride,
                    drawListBuffer,
                    drawOrder.length,
                    COORDS_PER_VERTEX,
                    COORDS_PER_VERTEX,
                    mvpMatrix,
                    imageAtlas,
                    tintColor);
        }
    }

    /**
     * Attempts to make the text fit in a length minus the given padding value.
     * If the text is too long, it finds the difference and scales it properly; if it would have
     * to shrink below 0.4, long text is truncated with an ellipsis instead.
     *
     * @param tintColor color to put tint on the text
     * @param lengthOfText total length allotted for the string to use
     * @param paddingPixels to keep the text off the edge
     */
    public void draw(float[] tintColor, float lengthOfText, float paddingPixels, float paddingLeft, float paddingRight) {
        // fixedLength is compared with the unscaled widthOfString, so both must be in the same
        // units.
        float fixedLength = lengthOfText - paddingPixels;
        if (widthOfString > fixedLength) {
            float scale = fixedLength / widthOfString;
            // Only shrinks further. If the fitted scale is larger than the current scaleFactor,
            // the smaller existing scale is kept. Example: width 5 into 4 gives scale 0.8.
            if (scale <= scaleFactor) {
                // Below 0.4, text shorter than 8 characters is still scaled to fit. Longer text is
                // truncated instead.
                if ((scale <= 1.0f && scale >= 0.4f) || (scale < 0.4f && getText().length() < 8)) {
                    setScaleFactor(scale);
                }
                else {
                    if (scale < 0.4f && getText().length() >= 8) {
                        // measureText on a default Paint gives a width from its default text size.
                        Paint paint = new Paint();
                        float paddingWorldLength = paint.measureText("...");
                        int charactersToDraw = ((int) Math.floor(((fixedLength / PIXEL_TO_WORLD) / (paint.measureText(getText()) + paddingWorldLength)) * (getText().length())));
                        // Leaves seven characters of room. An estimate below 7 goes negative and
                        // falls to the ellipsis-only branch.
                        charactersToDraw = (charactersToDraw - 1) - 3 - 3; //room for the ellipsis
                        if (charactersToDraw >= 0) {
                            setScaleFactor(0.4f);
                            // setText rebuilds the vertices. The original text is replaced, so
                            // later calls measure and trim the shortened string.
                            setText(getText().substring(0, charactersToDraw) + "...");
                        } else {
                            setScaleFactor(0.4f);
                            setText("...");
                            Log.e(TAG, "Trying to scale long text into too small of bounds.");
                        }
                    }
                }
            }
        }
        draw(tintColor);
    }

    public void setIsSet(boolean isSet) {
        this.isSet = isSet;
    }

    public float getStartingX() {
        return startingX;
    }

    public float getStartingY() {
        return startingY;
    }

    public void setStartingX(float startingX) {
        this.startingX = startingX;
        // Converted with the current PIXEL_TO_WORLD, so constructor and setter use the same ratio.
        this.startingXWorld = this.startingX * PIXEL_TO_WORLD;
    }

    public void setStartingY(float startingY) {
        this.startingY = startingY;
        this.startingYWorld = this.startingY * PIXEL_TO_WORLD;
    }

    public String getText() {
        return text;
    }

    /**
     * Update the text string
     * Side effect:  marks the string as set
     * @param text the string to display
     */
    public void setText(String text) {
        // Marked as set even when the text is unchanged.
        isSet = true;
        //Don't do anything if text setting the same value
        if(text.equals(this.text)) return;
        this.text = text;
        // Rebuilds all buffers and recomputes width and height for the new text.
        setUpVertexDataForString();
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Adjust the scale of the text.  This will scale the entire text string.  Word wrapping is not
     * implemented.
     * @param scaleFactor a float value that will alter this text string's size.  2 would double the
     *                    size, 0.5f would be half the size.
     */
    public void setScaleFactor(float scaleFactor) {
        // Takes effect only through the model matrix in draw. The vertices and widthOfString stay
        // unscaled.
        this.scaleFactor = scaleFactor;
    }

    /**
     * Changes default PositionType of LowerLeft
     */
    public void setPositionType(PositionType positionType) {
        this.positionType = positionType;
    }

    /**
     * Use an alternative GLProgram for the text.
     */
    public void setUseMultiplyProgram(boolean useMultiplyProgram) {
        this.useMultiplyProgram = useMultiplyProgram;
    }

    /**
     * If the current string is already used, i.e., the view is showing an old frame, set it to
     * false to avoid setting a string value twice in the same frame.
     */
    public boolean isSet() {
        return isSet;
    }

    /**
     *  If the view is showing an old frame, the string needs its on screen status turned off.
     */
    public void reset() {
        isSet = false;
    }
}
