package com.solrerio.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.opengl.Matrix;
import android.text.TextPaint;

import com.solrerio.engine.dagger.SharedEngineProgramComponent;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;
import com.solrerio.engine.util.Gradient;

/**
 * Draws a string by rendering it into a bitmap with a TextPaint, turning that bitmap into a
 * textured unit quad, and placing the quad with a model matrix. Changes to content or style only
 * set dirty; the bitmap and texture are rebuilt later, inside draw() or getTexture(). Position,
 * rotation and scale changes are applied at draw time and never trigger a rebuild.
 */
public class GLUnicodeString {

    private static final int DEFAULT_TEXT_SIZE = 18;

    /**
     * Static, so every instance writes the same mMatrix and mvpMatrix. The view-projection that
     * draw() uses is read from vpMatrix here.
     */
    private static final GLMatrixManager matrices = new GLMatrixManager();

    public enum PositionType { UpperLeft, UpperRight, LowerLeft, LowerRight, CenterXBottom, CenterXTop, CenterXY, CenterYLeft, CenterYRight }

    private String TAG = "GLUnicodeString";

    // String to render
    private String text = "";
    // Model to hold texture
    private Model model;
    // Paint to hand to the bitmap
    private TextPaint textPaint;
    // Boolean to tell us if we do have text
    private boolean render = false;
    // Boolean to say that we need to re-generate the bitmap
    private boolean dirty = false;

    /**
     * Maximum height of the bitmap we'll render the text to.
     **/
    private int maxBitmapHeightPx = 500;

    /**
     * Maximum width of the bitmap we'll render the text to.
     **/
    private int maxBitmapWidthPx = 500;

    // X position in world coordinates
    private float xPosWorldUnits = 0;

    // Y position in world coordinates
    private float yPosWorldUnits = 0;

    /**
     * Angles in degrees around Z. The pre-rotation is applied before the translation, so it turns
     * the already-positioned string around the world origin. The post-rotation is applied after
     * the translation, so it turns the quad around its own translated point.
     */
    private float rotationPostZ = 0;
    private float rotationPreZ = 0;
    /**
     * Scratch matrices reused for each rotation. tempMatrix is replaced by a fresh clone every
     * time a rotation is applied.
     */
    private float [] rotMatrix = new float[16];
    private float [] tempMatrix = new float[16];

    /**
     * X offset in world units applied for every position type. Updated in draw() or getTexture() only when the
     * texture is regenerated.
     */
    private float lowerLeftXOffset;

    /**
     * Y offset in world units applied for every position type. Updated in draw() or getTexture() only when the
     * texture is regenerated.
     */
    private float lowerLeftYOffset;

    /**
     * Half the text top, in world units.
     */
    private float halfTopWorldUnits;

    /**
     * Half the string width, in world units.
     */
    private float halfWidthWorldUnits;

    // Size of Text in pixels
    private int textSize = DEFAULT_TEXT_SIZE;

    /**
     *  Fill rendering parameters
     **/

    /**
     * Whether we want to use a gradient for filling the string.
     */
    private boolean fillGradientEnabled = false;

    /**
     * Gradient for the glyph fills.
     */
    private Gradient fillGradient = new Gradient(Gradient.Type.VERTICAL, new int[]{Color.DKGRAY, Color.WHITE}, null);

    /**
     * Whether we want to use a gradient for stroking the string.
     */
    private boolean strokeGradientEnabled = false;

    /**
     * Gradient for the glyph strokes.
     */
    private Gradient strokeGradient = new Gradient(Gradient.Type.VERTICAL, new int[]{Color.DKGRAY, Color.WHITE}, null);

    /**
     * Inter-character spacing value. Default: 0.0. Negative values condense text on a normal 1:1 scale, positive values
     * expand it.
     */
    private float letterSpacing = 0.0f;

    /**
     * The color for the shadow to be drawn under the glyphs.
     */
    private int shadowColor = -872415232;

    /**
     * Determines whether the glyphs (text) will be filled.
     */
    private boolean drawFill = true;

    /**
     * Determines whether the glyphs (text) will be stroked (outlined).
     */
    private boolean drawStroke = false;

    /**
     * Width of the glyph outlines in px.
     */
    private float strokeWidthPx = 1.0f;

    /**
     * Whether to draw the glyphs with a drop shadow of the color {@link GLUnicodeString#shadowColor}.
     */
    private boolean dropShadowEnabled = false;

    /**
     * Drop shadow parameters given a drop shadow is actually enabled.
     */
    private float shadowRadiusPx = 2.0f, shadowOffsetXPx = 0.0f, shadowOffsetYPx = 1.0f;

    // Width in WorldUnits
    private float textWidthWorldUnits = 0;
    /**
     * Text bounds from getTextBounds, converted to world units. They are measured from the
     * baseline origin, so the top is normally negative and the bottom positive.
     */
    private float textLeftWorldUnits = 0;
    private float textBottomWorldUnits = 0;
    private float textTopWorldUnits = 0;
    private float textRightWorldUnits = 0;

    /** Scale of the rendered GLString quad relative to the generated bitmap. Defaults to 1.0f. **/
    private float scale = 1.0f;

    /**
     * Size of the whole bitmap, padding included, in world units. Set only in updateTexture() and
     * used as the quad's scale.
     */
    private float bitmapHeightWorldUnits;


    private float bitmapWidthWorldUnits;

    private PositionType positionType = PositionType.CenterXBottom;

    /**
     * Package-private so GLUnicodeString_MembersInjector can assign it. draw() with a null program
     * uses it.
     */
    TexturedTintProgram texturedTintProgram;

    /**
     * Creates a GLUnicodeString with the provided default text size in pixels, using the default typeface.
     * @param defaultTextSize Text size in pixels.
     */
    public GLUnicodeString(int defaultTextSize) {
        // Injection runs first so texturedTintProgram is set. setUpWithTypeface then creates
        // textPaint, which every measuring method and most setters need.
        SharedEngineProgramComponent.getComponent().inject(this);
        setUpWithTypeface(Typeface.DEFAULT, defaultTextSize);
    }

    /**
     * Creates a GLUnicodeString with the default typeface and a text size of 18 px.
     */
    public GLUnicodeString() {
        this(DEFAULT_TEXT_SIZE);
    }

    /**
     * Creates a GLUnicodeString from an asset given the default text size.
     * @param context Context for the asset.
     * @param typefaceAsset Path to the asset representing the typeface.
     */
    public GLUnicodeString(Context context, String typefaceAsset) {
        this(context, typefaceAsset, DEFAULT_TEXT_SIZE);
    }

    /**
     * Creates a GLUnicodeString from an asset.
     * @param context Context for the asset.
     * @param typefaceAsset Path to the asset representing the typeface.
     * @param defaultPaintSizePx Default text size as rendered on the paint in pixels.
     */
    public GLUnicodeString(Context context, String typefaceAsset, int defaultPaintSizePx) {
        SharedEngineProgramComponent.getComponent().inject(this);
        // Typeface.createFromAsset throws a RuntimeException if the asset cannot be loaded as a
        // font.
        setUpWithTypeface(Typeface.createFromAsset(context.getAssets(), typefaceAsset), defaultPaintSizePx);
    }

    /**
     * @return The extra padding in px needed around the text so the drop shadow is not clipped.
     */
    private float computeDropShadowPadding() {
        // Blur radius plus the larger offset magnitude, in px. With the default radius 2 and offset (0, 1)
        // this gives 3, so drawStringToBitmap uses a total padding of 4.
        final float maxOffset = Math.max(Math.abs(shadowOffsetXPx), Math.abs(shadowOffsetYPx));
        return shadowRadiusPx + maxOffset;
    }

    /**
     * Draws the text so that its bounds start at the padding from the bitmap's left and bottom edges.
     */
    private void drawTextToCanvas(String text, int letterTopPx, int letterLeftPx, float paddingPx,
                                  int bitmapHeight, Canvas canvas, TextPaint paint) {
        // Every caller passes the bounds' bottom as letterTopPx, so the baseline sits where the
        // lowest ink lands padding px above the bitmap's bottom edge. The left ink edge lands at
        // padding px. Example: bitmapHeight 30, bottom 4, padding 1 gives baseline y 25 and the
        // lowest ink at 29.
        canvas.drawText(text, paddingPx - letterLeftPx, bitmapHeight - letterTopPx - paddingPx, paint);
    }


    /**
     * Based on our textPaint, draw a Bitmap with our text on it, then use that to create a texture in OpenGL
     */
    private void updateTexture() {

        // With empty text the old model is kept and nothing is deleted or allocated.
        if (isEmpty()) return;

        Bitmap bitmap = drawStringToBitmap(text);

        // The previous texture is released before the reference is overwritten, because after that
        // it can no longer be reached.
        Model.deleteMaterials(model);
        model = ModelLoader.createUnitQuadModelFromBitmap(bitmap);
        // These use the padded bitmap size rather than the text bounds, so the quad also covers
        // the padding and the shadow area.
        bitmapWidthWorldUnits = bitmap.getWidth() * GLSystemProperties.getPxToWorldUnitsConversionFactor();
        bitmapHeightWorldUnits = bitmap.getHeight() * GLSystemProperties.getPxToWorldUnitsConversionFactor();
    }

    /**
     * Uses the Bitmap to create a texture OpenGL can use, then draw the texture on to a plane with a shader.
     */
    public void draw() {
        draw(GLColor.WHITE_RGBA);
    }

    /**
     * Recreate the texture the text renders to, if needed
     * Then run a textureTintProgram, passing the tintColor in as a uniform
     */
    public void draw(UbermenschProgram program, float[]... colors) {
        // render is false whenever setText received null or empty text, so no texture is built and
        // nothing is drawn.
        if (!render) return;

        if (dirty) {
            updateTexture();
            dirty = false;

            // We just updated the texture
            updateCachedOffsets();
        }

        // Load the Identity matrix as we don't want to adjust the global view or perspective matrices
        Matrix.setIdentityM(matrices.mMatrix, 0);

        // Skipped at 0 to avoid the matrix work. Because this multiply comes before the
        // translation, the translation itself is rotated.
        if (rotationPreZ != 0) {
            Matrix.setRotateM(rotMatrix, 0, rotationPreZ, 0, 0, 1);
            tempMatrix = matrices.mMatrix.clone();
            Matrix.multiplyMM(matrices.mMatrix, 0, tempMatrix, 0, rotMatrix, 0);
        }

        float xPos;
        float yPos;

        // Figure out if we have to offset half of the width / height in X and Y
        switch (positionType) {
            // X: Left anchors add nothing, Right anchors subtract the full text width, and centred
            // ones subtract half of it. Y: Lower anchors add nothing, Upper anchors add the top,
            // and CenterY anchors add half the top. Because the top is normally negative, these Y
            // adjustments move the quad down. With the example bounds, UpperLeft gives y + 7.5 -
            // 20.
            case UpperLeft:
                xPos = xPosWorldUnits + lowerLeftXOffset;
                yPos = yPosWorldUnits + lowerLeftYOffset + textTopWorldUnits;
                break;

            case UpperRight:
                xPos = xPosWorldUnits + lowerLeftXOffset - textWidthWorldUnits;
                yPos = yPosWorldUnits + lowerLeftYOffset + textTopWorldUnits;
                break;

            case LowerLeft:
                xPos = xPosWorldUnits + lowerLeftXOffset;
                yPos = yPosWorldUnits + lowerLeftYOffset;
                break;

            case LowerRight:
                xPos = xPosWorldUnits + lowerLeftXOffset - textWidthWorldUnits;
                yPos = yPosWorldUnits + lowerLeftYOffset;
                break;

            case CenterXBottom:
                xPos = xPosWorldUnits + lowerLeftXOffset - halfWidthWorldUnits;
                yPos = yPosWorldUnits + lowerLeftYOffset;
                break;

            case CenterXTop:
                xPos = xPosWorldUnits + lowerLeftXOffset - halfWidthWorldUnits;
                yPos = yPosWorldUnits + lowerLeftYOffset + textTopWorldUnits;
                break;

            case CenterYLeft:
                xPos = xPosWorldUnits + lowerLeftXOffset;
                yPos = yPosWorldUnits + lowerLeftYOffset + halfTopWorldUnits;
                break;

            case CenterYRight:
                xPos = xPosWorldUnits + lowerLeftXOffset - textWidthWorldUnits;
                yPos = yPosWorldUnits + lowerLeftYOffset + halfTopWorldUnits;
                break;

            case CenterXY:
            // Only reached for CenterXY. A null positionType throws NullPointerException at the
            // switch before this point.
            default:
                xPos = xPosWorldUnits + lowerLeftXOffset - halfWidthWorldUnits;
                yPos = yPosWorldUnits + lowerLeftYOffset + halfTopWorldUnits;
        }

        // Move the modelview matrix to the correct location
        Matrix.translateM(matrices.mMatrix, 0, xPos, yPos, 0);

        // Applied after the translation but before the non-uniform scale, so the quad rotates
        // rigidly about its placed point and is not sheared.
        if(rotationPostZ != 0) {
            Matrix.setRotateM(rotMatrix, 0, rotationPostZ, 0, 0, 1);
            tempMatrix = matrices.mMatrix.clone();
            Matrix.multiplyMM(matrices.mMatrix, 0, tempMatrix, 0, rotMatrix, 0);
        }

        // Since glViewport is in Pixels we want our textures to be render in Pixel sizes
        Matrix.scaleM(matrices.mMatrix, 0, bitmapWidthWorldUnits * scale, bitmapHeightWorldUnits * scale, 1);

        // Multiply by the pre-computed view-projection matrix to get the MVP matrix.
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);

        // Check to see if we're using a tint shader program
        if (program == null) {
            // With a fill gradient the texture already carries its colours, so no tint colour is
            // passed. Only the fill gradient flag picks this path; a stroke gradient on its own is
            // still tinted. The else branch needs at least one entry in colors, otherwise it
            // throws ArrayIndexOutOfBoundsException.
            if (fillGradientEnabled) {
                texturedTintProgram.draw(model, matrices.mvpMatrix);
            } else {
                texturedTintProgram.draw(model, matrices.mvpMatrix, colors[0]);
            }
        } else {
            // A caller-supplied program receives every colour array unchanged.
            program.draw(model, matrices.mvpMatrix, colors);
        }
    }

    /**
     * Calculate half of the various dimensions now so we don't have to in the next draw cycle.
     * Note: these are only recalculated when the view is dirty (when the underlying bitmap changes).
     */
    private void updateCachedOffsets() {
        halfTopWorldUnits = textTopWorldUnits * 0.5f;
        // Cached offsets follow from the bounds. With a conversion factor of 1, left 1, right
        // 41, top -20 and bottom 5, lowerLeftXOffset is (41 - 1) / 2 = 20 and lowerLeftYOffset
        // is -(-20 + 5) / 2 = 7.5.
        final float halfBottomWorldUnits = textBottomWorldUnits * 0.5f;
        final float negativeHalfLeftWorldUnits = 0.5f * -textLeftWorldUnits;
        final float halfRightWorldUnits = 0.5f * textRightWorldUnits;

        halfWidthWorldUnits = textWidthWorldUnits * 0.5f;
        lowerLeftXOffset = negativeHalfLeftWorldUnits + halfRightWorldUnits;
        lowerLeftYOffset = -halfTopWorldUnits - halfBottomWorldUnits;
    }

    /**
     * Draws the text with the textured tint program, tinted with the given color.
     * @param color The tint color.
     */
    public void draw(float[] color) {
        // The single array becomes colors[0] through varargs.
        draw(null, color);
    }

    /**
     * Since OpenGL does not support Unicode fonts natively, the text is rendered to a Bitmap with the Android
     * Bitmap/Canvas library.
     *
     * The basic Steps are as follows:
     * 1) Draw the text to a Bitmap
     * 2) Generate a textured unit quad model from that Bitmap
     * 3) Render that quad to the correct world position with a TexturedTintProgram, which allows us to
     * tint the texture.
     *
     * Modify this function with care as it's easy to get wrong.
     *
     * @param stringText
     * @return
     */
    protected Bitmap drawStringToBitmap(String stringText) {

        // Get the dimensions of our string and letters
        Rect stringRect = new Rect();
        // Bounds are relative to the baseline origin. updateTexture() never calls this with empty
        // text.
        textPaint.getTextBounds(stringText, 0, stringText.length(), stringRect);
        int stringWidth = stringRect.width();
        int stringHeight = stringRect.height();
        int stringLeftPx = stringRect.left;
        int stringBottomPx = stringRect.bottom;
        int stringTopPx = stringRect.top;
        int stringRightPx = stringRect.right;

        /* Padding around the text, enlarged to fit the stroke and the drop shadow. */
        float padding = 1.0f;
        // One px of base padding stops anti-aliased edges from touching the bitmap border.
        if (drawStroke) {
            padding += strokeWidthPx / 2f;
        }
        if (dropShadowEnabled) {
            padding += computeDropShadowPadding();
        }

        // Set the width of the text, in world units so we can use it later in the draw call.
        textWidthWorldUnits = stringWidth * GLSystemProperties.getPxToWorldUnitsConversionFactor();
        textLeftWorldUnits = stringLeftPx * GLSystemProperties.getPxToWorldUnitsConversionFactor();
        textBottomWorldUnits = stringBottomPx * GLSystemProperties.getPxToWorldUnitsConversionFactor();
        textTopWorldUnits = stringTopPx * GLSystemProperties.getPxToWorldUnitsConversionFactor();
        textRightWorldUnits = stringRightPx * GLSystemProperties.getPxToWorldUnitsConversionFactor();

        // Create a bitmap big enough to hold our string
        int bitmapHeight = MathUtilities.clamp(stringHeight, 1, maxBitmapHeightPx) + (int) (padding * 2);
        int bitmapWidth = MathUtilities.clamp(stringWidth, 1, maxBitmapWidthPx) + (int) (padding * 2);

        // Create an empty, mutable bitmap
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        // Get a canvas to draw the text into the bitmap
        Canvas canvas = new Canvas(bitmap);

        // If we exceed the size of our bitmap then do nothing... for now.
        if (stringWidth > bitmapWidth) return bitmap;

        // Phase 0 (Background) Create the drop shadow behind everything.
        if (dropShadowEnabled) {
            // A zero-alpha paint makes this pass draw only the shadow layer, not the glyphs.
            textPaint.setColor(0x00FFFFFF);

            // A fully opaque shadow color is drawn with an alpha of 0xFE instead.
            int layerShadowColor = shadowColor;
            // Android uses the paint's alpha for a shadow whose colour is fully opaque. Here the
            // paint alpha is 0, so an opaque shadow would vanish; lowering its alpha to 0xFE makes
            // the shadow colour's own alpha apply.
            if ((shadowColor & 0xFF000000) == 0xFF000000) {
                layerShadowColor = 0xFE000000 | (shadowColor & 0x00FFFFFF);
            }

            // The shadow follows the same shape the later passes draw: FILL for fill only, STROKE
            // for stroke only, FILL_AND_STROKE for both.
            textPaint.setStyle(drawStroke ? (drawFill ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE) : Paint.Style.FILL);
            textPaint.setStrokeWidth(strokeWidthPx);
            textPaint.setShadowLayer(shadowRadiusPx, shadowOffsetXPx, shadowOffsetYPx, layerShadowColor);
            // textPaint is reused across rebuilds, so a gradient shader left over from a previous
            // fill or stroke pass is cleared.
            textPaint.setShader(null);

            drawTextToCanvas(stringText, stringBottomPx, stringLeftPx, padding, bitmapHeight, canvas, textPaint);

            // Removed so the fill and stroke passes do not cast a second shadow.
            textPaint.clearShadowLayer();
        }

        // Phase 1 (Fill) Set the paint to draw the inside of the letters
        if (drawFill) {

            // Fill is always white. The texturedTintProgram will tint the fill color with whatever is provided.
            textPaint.setColor(Color.WHITE);
            // Resets a style that the shadow pass may have left as STROKE or FILL_AND_STROKE.
            textPaint.setStyle(Paint.Style.FILL);

            if (fillGradientEnabled && fillGradient != null) {
                // Gradient coordinates are the type's fractions times the string size, in bitmap
                // pixels from the top-left corner, with no padding offset. Example: Y fractions 0
                // to 1 with stringHeight 20 span y 0 to 20. A null positions array spreads the
                // colours evenly.
                LinearGradient gradient = new LinearGradient(
                        fillGradient.getType().getStartX() * stringWidth,
                        fillGradient.getType().getStartY() * stringHeight,
                        fillGradient.getType().getEndX() * stringWidth,
                        fillGradient.getType().getEndY() * stringHeight,
                        fillGradient.getColors(),
                        fillGradient.getPositions(),
                        Shader.TileMode.CLAMP);

                textPaint.setShader(gradient);
            } else {
                // Clears a shader left from an earlier rebuild.
                textPaint.setShader(null);
            }

            // Draw inside the letters
            drawTextToCanvas(stringText, stringBottomPx, stringLeftPx, padding, bitmapHeight, canvas, textPaint);
        }

        // Phase 2 (Stroke) Set the paint to draw the outside of the letters
        if (drawStroke) {
            // Drawn after the fill so the outline sits on top of it. The stroke width is applied
            // in this pass and in the shadow pass.
            textPaint.setColor(Color.WHITE);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeWidthPx);

            if (strokeGradientEnabled && strokeGradient != null) {
                LinearGradient gradient = new LinearGradient(
                        strokeGradient.getType().getStartX() * stringWidth,
                        strokeGradient.getType().getStartY() * stringHeight,
                        strokeGradient.getType().getEndX() * stringWidth,
                        strokeGradient.getType().getEndY() * stringHeight,
                        strokeGradient.getColors(),
                        strokeGradient.getPositions(),
                        Shader.TileMode.CLAMP);

                textPaint.setShader(gradient);
            } else {
                textPaint.setShader(null);
            }

            drawTextToCanvas(stringText, stringBottomPx, stringLeftPx, padding, bitmapHeight, canvas, textPaint);
        }

        // That's it!
        return bitmap;
    }

    /**
     * Force rendering of the text bitmap.
     **/
    public void forceRedraw() { dirty = true; }

    /**
     * @return The height of the current text bitmap in world units.
     */
    public float getBitmapHeightWorldUnits() {
        // Updated only when the texture is rebuilt, so after a setter it keeps the old value until
        // draw() or getTexture() runs.
        return bitmapHeightWorldUnits;
    }

    /**
     * @return The measured width of the current text in world units.
     */
    public float getBitmapWidthWorldUnits() {
        // Measures the text advance at the current size. Unlike the height getter, this value has
        // no padding and no max-size clamp.
        return textPaint.measureText(text) * GLSystemProperties.getPxToWorldUnitsConversionFactor();
    }

    /**
     * @return The drop shadow color associated with this GLUnicodeString.
     */
    public int getDropShadowColor() {
        return shadowColor;
    }

    /**
     * Returns the maximum height allocated for the bitmap drawn when rendering the GLString in pixels.
     * The default value is 500 pixels.
     *
     * @return The maximum height allocated for the bitmap drawn when rendering the GLString.
     */
    public int getMaxHeightPx() {
        return maxBitmapHeightPx;
    }

    /**
     * Returns the maximum width allocated for the bitmap drawn when rendering the GLString in pixels.
     * The default value is 500 pixels.
     *
     * @return The maximum width allocated for the bitmap drawn when rendering the GLString.
     */
    public int getMaxWidthPx() {
        return maxBitmapWidthPx;
    }

    public PositionType getPositionType() {
        return positionType;
    }

    public float getPostRotation(){
        return rotationPostZ;
    }

    public float getPreRotation(){
        return rotationPreZ;
    }

    /**
     * Returns the current scale of the GLUnicodeString.
     * @return
     */
    public float getScale() {
        return scale;
    }

    /**
     * @return The current text in the <code>GLUnicodeString</code>. Default is the empty string.
     */
    public String getText() { return text; }

    /**
     * Gets the bounds of the current text at the current text size. textPaint must be initialized by this point.
     * @param out The rect to store the bounds to.
     */
    protected void getTextBounds(Rect out) {
        getTextBoundsForSize(text, textSize, out);
    }

    /**
     * Gets the bounds of the current text at the given size.
     * @param sizePx The px size to measure with.
     * @param out The rect to store the bounds to.
     */
    protected void getTextBoundsForSize(int sizePx, Rect out) {
        getTextBoundsForSize(text, sizePx, out);
    }

    /**
     * Gets the bounds for the text, with a specific size.
     * @param text
     * @param sizePx The px size to measure with.
     * @param out The rect to store the bounds to.
     */
    protected void getTextBoundsForSize(String text, int sizePx, Rect out) {
        if (text == null) return;
        if (out == null) return;

        // textPaint is shared, so the size is changed only for this measurement and then put back
        // to textSize.
        textPaint.setTextSize(sizePx);
        textPaint.getTextBounds(text, 0, text.length(), out);
        textPaint.setTextSize(textSize);
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * @return reference to the backing <code>Model</code> object. This call forces the redrawing of the string with updated parameters (if any have changed.)
     * @note This call <b>does not copy the instance of the backing <code>Model</code> object in memory</b>, you are <i>not allowed to free it yourself!</i>
     */
    public Model getTexture() {
        // Rebuilds the same way draw() does, including the cached position offsets.
        if (dirty) {
            updateTexture();
            dirty = false;
            updateCachedOffsets();
        }

        return model;
    }

    /**
     * Measures the width of the provided string at the current text size.
     * @param str
     * @return
     */
    public float getWidthOfStringAtCurrentTextSize(String str) {
        // Returns px, not world units, and uses the paint's current size and letter spacing.
        return textPaint.measureText(str);
    }

    /**
     * Measures the width in px of the provided string at the given text size, then restores the current size.
     * @param str
     * @param textSizePx
     * @return
     */
    protected float getWidthOfStringAtTextSize(String str, int textSizePx) {
        // The paint's size is restored before returning, so later draws and measurements are not
        // affected.
        textPaint.setTextSize(textSizePx);
        float w = textPaint.measureText(str);
        textPaint.setTextSize(textSize);
        return w;
    }

    /**
     * @return The x position at which the <code>GLString</code> is currently located, at world scale. Default is 0.
     */
    public float getXPositionWorldUnits() {
        return xPosWorldUnits;
    }

    /**
     * @return The y position at which the <code>GLString</code> is currently located, at world scale. Default is 0.
     */
    public float getYPosWorldUnits() {
        return yPosWorldUnits;
    }

    /**
     * @return Whether or not the drop shadow effect is enabled.
     */
    public boolean isDropShadowEnabled() { return dropShadowEnabled; }

    /**
     * @return true if the string is empty.
     */
    public boolean isEmpty() {
        // setText never stores null; the null check only guards direct field use.
        return text == null || text.length() == 0;
    }

    /**
     * @return true if we are using a gradient for glyph fills, false if we aren't.
     */
    public boolean isFillGradientEnabled() {
        return fillGradientEnabled;
    }

    /**
     * @return true if we are using a gradient for glyph strokes, false if we aren't.
     */
    public boolean isStrokeGradientEnabled() {
        return strokeGradientEnabled;
    }

    /**
     * Outline mode means stroke only, with no fill.
     */
    public void setDrawAsOutline(boolean isOutline) {
        setDrawFill(!isOutline);
        setDrawStroke(isOutline);
    }

    public void setDrawFill(boolean shouldDrawFill) {
        // dirty is set only on an actual change, so repeating a call does not rebuild the texture.
        // The other style setters follow the same rule.
        if (drawFill != shouldDrawFill) {
            drawFill = shouldDrawFill;
            dirty = true;
        }
    }

    public void setDrawStroke(boolean shouldDrawStroke) {
        if (drawStroke != shouldDrawStroke) {
            drawStroke = shouldDrawStroke;
            dirty = true;
        }
    }

    /**
     * Set the color of the drop shadow effect.
     * @param color The ARGB color to use with the drop shadow.
     */
    public void setDropShadowColor(int color) {
        if (shadowColor != color) {
            shadowColor = color;
            dirty = true;
        }
    }

    /**
     * Set whether the drop shadow should be enabled or disabled.
     * @param enabled Enables or disables the drop shadow display flag.
     */
    public void setDropShadowEnabled(boolean enabled) {
        if (dropShadowEnabled != enabled) {
            dropShadowEnabled = enabled;
            dirty = true;
        }
    }

    /**
     * Set the drop shadow's parameters, in px.
     * @param radius The radius of the blur effect; larger values mean the glyph shadow is softer, not offset more though.
     * @param offsetX The horizontal offset of the shadow relative to the glyphs.
     * @param offsetY The vertical offset of the shadow relative to the glyphs.
     */
    public void setDropShadowParams(float radius, float offsetX, float offsetY) {
        if (shadowRadiusPx != radius || shadowOffsetXPx != offsetX || shadowOffsetYPx != offsetY) {
            shadowRadiusPx = radius;
            shadowOffsetXPx = offsetX;
            shadowOffsetYPx = offsetY;
            dirty = true;
        }
    }

    /**
     * Sets render object's fill gradient.
     * @param lg The Gradient to use.
     */
    public void setFillGradient(Gradient lg) {
        // A null gradient is ignored. While the gradient is disabled it is not drawn, so no
        // rebuild is needed; enabling it later sets dirty through setFillGradientEnabled.
        if (lg != null && !fillGradient.equals(lg)) {
            fillGradient = lg;

            if (fillGradientEnabled) {
                dirty = true;
            }
        }
    }

    /**
     * Enables/disables the fill gradient.
     * @param enable Whether to enable the fill gradient or not.
     */
    public void setFillGradientEnabled(boolean enable) {
        if (fillGradientEnabled != enable) {
            fillGradientEnabled = enable;
            dirty = true;
        }
    }

    /**
     * Sets the letter spacing of the font. Negative values bring characters closer together while positive values
     * increase the space between them; 0.0 doesn't alter the inter-character spacing from the default amount.
     * @param multiplier The letter spacing, in ems.
     */
    public void setLetterSpacing(float multiplier) {
        if (letterSpacing != multiplier) {
            letterSpacing = multiplier;
            // Applied to the paint right away so measurements reflect it before the next rebuild.
            textPaint.setLetterSpacing(multiplier);
            dirty = true;
        }
    }

    /**
     * @param height The maximum height allocated for the bitmap drawn when rendering the GLString in px.
     */
    public void setMaxHeightPx(int height) {
        // Does not set dirty; the new limit takes effect at the next rebuild.
        maxBitmapHeightPx = height;
    }

    /**
     * @param width The maximum width allocated for the bitmap drawn when rendering the GLString in px.
     */
    public void setMaxWidthPx(int width) {
        maxBitmapWidthPx = width;
    }

    /**
     * Takes effect on the next draw() without a rebuild. null makes draw() throw.
     */
    public void setPositionType(PositionType type) {
        positionType = type;
    }

    /**
     * Sets the x and y position.
     * @param worldX the x position in world coordinates to set.
     * @param worldY the y position in world coordinates to set
     */
    public void setPositionWorldUnits(float worldX, float worldY) {
        // Used only for translation in draw(), so no rebuild happens.
        xPosWorldUnits = worldX;
        yPosWorldUnits = worldY;
    }

    public void setPostRotation(float rotation) {
        rotationPostZ = rotation;
    }

    public void setPreRotation(float rotation) {
        rotationPreZ = rotation;
    }

    /**
     * Sets the scale that determines the size of the GLUnicodeString when drawn.
     * @param scaleFactor
     */
    public void setScale (float scaleFactor) {
        // Stretches the existing bitmap rather than re-rendering it at a new size.
        scale = scaleFactor;
    }

    /**
     * Sets render object's stroke gradient.
     * @param lg The Gradient to use.
     */
    public void setStrokeGradient(Gradient lg) {
        if (lg != null && !strokeGradient.equals(lg)) {
            strokeGradient = lg;

            if (strokeGradientEnabled) {
                dirty = true;
            }
        }
    }

    /**
     * Enables/disables the stroke gradient.
     * @param enable Whether to enable the stroke gradient or not.
     */
    public void setStrokeGradientEnabled(boolean enable) {
        if (strokeGradientEnabled != enable) {
            strokeGradientEnabled = enable;
            dirty = true;
        }
    }

    /**
     * Sets the stroke width of the font in px. Has no effect on text size.
     * @param sw The stroke width in px.
     */
    public void setStrokeWidthPx(float sw) {
        if (sw != strokeWidthPx) {
            strokeWidthPx = sw;
            dirty = true;
        }
    }

    /**
     * Sets the text and flags it for re-render if it changed. An empty or null text disables rendering.
     * @param text String to set
     */
    public void setText(String text) {
        // Non-empty text always re-enables rendering, but the texture is rebuilt only when the
        // text differs. Null or empty text disables rendering without setting dirty and keeps the
        // old model.
        if (text != null && text.length() != 0) {
            render = true;

            if (!text.equals(this.text)) {
                this.text = text;
                dirty = true;
            }
        } else {
            render = false;
            this.text = "";
        }
    }

    /**
     * Updates the text size (in px.) and flags the text for re-render.
     * @param specifiedTextSize
     */
    public void setTextSize (int specifiedTextSize) {
        // The paint is updated immediately because the measuring helpers restore it to textSize.
        if (textSize != specifiedTextSize) {
            textSize = specifiedTextSize;
            textPaint.setTextSize(specifiedTextSize);
            dirty = true;
        }
    }

    /**
     * Loads the typeface from an asset and sets it up with the current text size.
     * @param context
     * @param typefacePath
     */
    public void setUpWithTypeface(Context context, String typefacePath) {
        setUpWithTypeface(Typeface.createFromAsset(context.getAssets(), typefacePath), textSize);
    }

    /**
     * Updates the typeface of the GLUnicodeString immediately.
     * @param tf
     * @param pxTextSize
     */
    public void setUpWithTypeface(Typeface tf, int pxTextSize) {
        // A fresh paint is created, so anything set only on the previous paint is not carried
        // over. textSize and letterSpacing are kept in step with it.
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(tf);
        textPaint.setTextSize(pxTextSize);
        textPaint.setLetterSpacing(letterSpacing);
        textSize = pxTextSize;

        // Subpixel positioning of the glyphs
        textPaint.setSubpixelText(true);

        // Since a new typeface has been set, force a redraw.
        dirty = true;
    }

    /**
     * Given a maximum string width in pixels, trims characters from the GLString and returns the unused characters.
     * If any text has been removed from the end, then ellipsize the string and update the texture.
     * This is a rough measure using the current font paint.
     *
     * @param maxWidth width in pixels to trim the string to
     * @param shouldEllipsize true if the string should end in ellipsis, false if the string can be truncated.
     * @return The leftover text that did not fit.
     */
    public String trimStringToFitWidthInPixels(float maxWidth, boolean shouldEllipsize) {
        // Works in px at textSize. Accepted words are written back with setText and the texture is
        // rebuilt as it goes, so when this returns getText() holds the trimmed string.
        StringBuilder newStringBuilder = new StringBuilder();
        // String of the leftover characters
        StringBuilder leftoverBuilder = new StringBuilder();
        // Temp builder for individual characters
        StringBuilder charBuilder = new StringBuilder();

        // Split the string by spaces, so we don't have to work at the
        // character level
        String[] stringArray = getText().split("(?<= )"); // regex to split on, but keep spaces

        // Since we check the cumulative width of the string only when concat'ing
        // the next word, we need to make sure that the width of the whole word
        // is < maxwidth, otherwise we can't draw the full word.
        float runningTotalWidth = 0;
        boolean ellipsisAdded = false;

        // Loop through all the words
        for (int i = 0; i < stringArray.length; i++) {
            // Tokens keep their trailing space, so "ab cd ef" splits into "ab ", "cd ", "ef". The
            // split happens once on the original text, so setText calls inside the loop do not
            // change the tokens.
            String checkString = stringArray[i];

            // Check to see if the total width of these words (with
            // our temporary one) is small enough to render
            float newWidth = runningTotalWidth + getWidthOfStringAtTextSize(checkString, textSize);
            if (newWidth > maxWidth) {
                // Since the current word is too large to fit, then see if we can just add out current newStringBuilder to
                // our return string and if we can we're done.
                if (runningTotalWidth > 0) {
                    // Rebuilds immediately. setText leaves dirty set, so the next draw() rebuilds
                    // once more and refreshes the position offsets.
                    if (shouldEllipsize && !ellipsisAdded) {
                        newStringBuilder.append("...");
                        setText(newStringBuilder.toString());
                        updateTexture();
                    }

                    // Now populate the leftover string
                    for (int leftoverIndex = i; leftoverIndex < stringArray.length; leftoverIndex += 1) {
                        leftoverBuilder.append(stringArray[leftoverIndex]);
                    }
                    // Add what we couldn't do to our leftover buffer so far
                    leftoverBuilder.insert(0, charBuilder);

                    return leftoverBuilder.toString();
                } else {
                    // Need to do char by char wrapping here, since even the first word is too wide
                    int charIndex = checkString.length() - 1;

                    while ((getWidthOfStringAtTextSize(checkString, textSize) > maxWidth) && (charIndex >= 0)) {
                        // More charaters can be removed from check string,
                        // So remove one

                        char removedChar = checkString.charAt(charIndex);
                        // Add the removed character to the front of the string
                        charBuilder.insert(0, removedChar);

                        // Trim one char off the end
                        if (shouldEllipsize && !ellipsisAdded) {
                            checkString = checkString.substring(0, charIndex) + "...";
                        } else {
                            checkString = checkString.substring(0, charIndex);
                        }

                        // Decrement the index for the check string
                        charIndex -= 1;
                    }

                    // Take out the string back into the newString
                    setText(checkString);
                    for (int leftoverIndex = i + 1; leftoverIndex < stringArray.length; leftoverIndex += 1) {
                        charBuilder.append(stringArray[leftoverIndex]);
                    }
                    return charBuilder.toString();
                }
            } else {
                // newWidth is less than maxWidth. Still progress.
                // Does our output string total + this new string (+1 "..." ellipsis) exceed the MaxWidth?
                if (shouldEllipsize && getWidthOfStringAtTextSize(newStringBuilder + checkString + "...", textSize) >= maxWidth) {
                    String ellipsisTest = checkString;
                    // Need to trim, and add an ellipsis
                    while (getWidthOfStringAtTextSize(newStringBuilder + ellipsisTest + "...", textSize) > maxWidth
                            && ellipsisTest.length() > 0)
                        ellipsisTest = ellipsisTest.substring(0, ellipsisTest.length() - 1);

                    // Check to make sure adding the ellipses didn't overrun the
                    // widthPx or that we are trimming off an inconsequential character by adding the ellipsis.
                    if ((i == (stringArray.length - 1)) && ellipsisTest.length() == (checkString.length() - 1)) {
                        // Then continue through the loop, but make sure
                        // Ellipsis addition doesn't trip us
                        ellipsisAdded = false;
                        // On the last token, appending "..." would cost exactly one character even
                        // though the whole word fits. The word is kept intact without an ellipsis.
                        newStringBuilder.append(checkString);
                    } else {
                        // We added the "..." and are done with our string loop
                        ellipsisAdded = true;
                        // Once set, ellipsisAdded stops any further ellipsis from being appended.
                        newStringBuilder.append(ellipsisTest + "...");
                        leftoverBuilder.append(checkString.substring(ellipsisTest.length()));
                        for (int leftoverIndex = i + 1; leftoverIndex < stringArray.length; leftoverIndex += 1) {
                            leftoverBuilder.append(stringArray[leftoverIndex]);
                        }
                    }
                } else {
                    // Just add the whole new word to the string
                    newStringBuilder.append(checkString);
                }

                // The running total is re-measured from the actual text rather than summed per
                // word, so the ellipsis and spacing are counted. It is truncated to int, so 41.7
                // px becomes 41.
                setText(newStringBuilder.toString());
                updateTexture();

                int newMeasuredWidth = (int) getWidthOfStringAtTextSize(getText(), textSize);

                runningTotalWidth = newMeasuredWidth;

                if (ellipsisAdded) {
                    return leftoverBuilder.toString();
                }
            }
        }

        // Should never get here unless the string fits to begin with
        // aka leftover == "" and cumulative string == original string
        return leftoverBuilder.toString();
    }
}
