/*
 * Draws a four-quadrant OpenGL watch face whose left, top, right and bottom areas animate between
 * positions when the selected quad changes. Each frame, draw() advances the tween manager,
 * restarts the quad animations when flagged, then draws the background, tracking complication,
 * time, logo and, optionally, complications 0 to 2, whose bounds follow the quad tweens.
 * setActiveQuad saves the settings and, when the quad holder reports a change, kills running
 * tweens, raises the frame rate to 20 and flags a restart for the next frame. Colour setters store
 * style elements, and the info and tracking setters arm an atomic flag so complication colours are
 * pushed once on the next frame. surfaceCreated must run before any draw, since it builds the
 * holder, animator, models and text objects that drawing uses.
 */
package com.evlaria.wearables.watchfaces.quadrant;

import android.content.Context;
import android.opengl.Matrix;
import android.util.Log;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.solrerio.common.StyleElement;
import com.solrerio.common.styleable.Styleable;
import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLUnicodeString;
import com.solrerio.engine.GLUnicodeStringDynamicResize;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.WatchFaceTransformHelper;
import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.programs.TexturedTintProgram;
import com.solrerio.engine.programs.UbermenschProgram;
import com.evlaria.wearables.watchfaces.MSGLWatchFace;
import com.evlaria.wearables.watchfaces.dagger.SharedMSProgramComponent;
import com.evlaria.wearables.watchfaces.util.MSStyleable;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public class MSQuadrantWatchFace extends MSGLWatchFace implements Styleable.DialColorable,
        MSStyleable.InfoColorable, MSStyleable.TimeColorable, MSStyleable.TrackingColorable
{
    private static final String TAG = MSQuadrantWatchFace.class.getSimpleName();
    /**
     * Prefix for the three texture assets loaded in surfaceCreated.
     */
    private final String QUADRANT_DIR = "quadrant/";
    QuadAnimator quadAnimator;
    TexturedProgram texturedProgram;
    TexturedTintProgram texturedTintProgram;
    UbermenschProgram multiplyBlendProgram;
    private Context context;
    private StyleElement dialColor = MSQuadrantStyleOptions.DIAL_COLOR_BLACK_DEFAULT;
    private StyleElement timeColor = MSQuadrantStyleOptions.TIME_COLOR_WHITE_DEFAULT;
    private StyleElement infoColor = MSQuadrantStyleOptions.INFO_COLOR_WHITE_DEFAULT;
    private StyleElement trackingColor = MSQuadrantStyleOptions.TRACKING_COLOR_ORANGE_DEFAULT;
    private Model dialBackgroundModel;
    private Model ambientLinesBGModel;
    private Model logoModel;
    /**
     * Starts at 3, the value setActiveQuad's default branch uses, which keeps lineRotation at 0
     * and lets the logo and AM/PM text show in ambient mode.
     */
    private int activeQuad = 3;
    private GLUnicodeStringDynamicResize timeText;
    private GLUnicodeStringDynamicResize amPmText;
    private QuadsDataHolder quads;
    private final float[] logoInitModelMatrix = new float[16];
    /**
     * Degrees about the z axis for the ambient line texture, set by setActiveQuad in steps of -90.
     */
    private float lineRotation = 0;

    private final float[] ambientLineColor = GLColor.getWhiteRGBA(0.3f);
    /**
     * Shared tint buffer: setTimeColor copies RGB into it, and the alpha is overwritten per frame
     * from the left quad's text alpha before both the AM/PM and logo draws. It stays opaque white
     * until setTimeColor runs.
     */
    private final float[] timeDetailColor = new float[] { 1, 1, 1, 1 };

    /**
     * Starts armed so the first frame pushes the info and tracking colours to the complications.
     */
    private final AtomicBoolean switchComplicationColors = new AtomicBoolean(true);

    /**
     * Marks the animation finished, drops back to 1 frame per second and sets complication bounds
     * from the tweens' final positions.
     */
    final TweenCallback quadAnimationCompleteCallback = new TweenCallback() {
        @Override
        public void onEvent(int i, BaseTween<?> baseTween) {
            quadAnimator.animatingQuad = false;
            setFramesPerSecond(1);
            updateComplicationBounds();
        }
    };
    /**
     * Converts the animator's pixel offsets to world units; for example, a 100 px offset becomes
     * about 0.88 world units.
     */
    private final float pixelsToWorldUnits = 0.008810572f;

    public MSQuadrantWatchFace()
    {
    }

    /**
     * Complication 7 is the tracking slot; it is drawn only when enabled as a track complication.
     */
    private void drawActivity(boolean isAmbientMode)
    {
        if (getComplicationList().isTrackComplicationEnabled(7))
        {
            getComplicationList().getComplication(7).draw(isAmbientMode);
        }
    }

    private void drawBackground(boolean isAmbientMode)
    {
        if (!isAmbientMode)
        {
            Matrix.setIdentityM(mMatrix, 0);
            // translateM then scaleM post-multiply, so the quad is scaled first and then moved by
            // the animated offset.
            Matrix.translateM(mMatrix, 0,
                    quadAnimator.backgroundTextureXOffset
                            .getValue() * pixelsToWorldUnits,
                    quadAnimator.backgroundTextureYOffset
                            .getValue() * pixelsToWorldUnits,
                    0);

            Matrix.scaleM(mMatrix, 0, 7.54185f, 7.54185f, 1);

            Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, mMatrix, 0);
            // The dial texture is drawn through the multiply-blend program with the dial colour as
            // its single extra colour input.
            multiplyBlendProgram.draw(dialBackgroundModel,
                    mvpMatrix, new float[][] { dialColor.getColorRgba() });
        } else
        {
            Matrix.setIdentityM(mMatrix, 0);
            // Rotating by lineRotation turns the ambient line pattern to match the active quad
            // without any animation.
            Matrix.rotateM(mMatrix, 0, lineRotation, 0.0f, 0.0f, 1.0f);
            Matrix.scaleM(mMatrix, 0, 3.9999998f, 3.9999998f, 1);

            Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, mMatrix, 0);
            texturedTintProgram.draw(ambientLinesBGModel, mvpMatrix, ambientLineColor);
        }
    }

    /**
     * Bounds are reset from the live tweens on every frame so complications follow the quad
     * animation. Slot 1 maps to the right quad, 0 to the top and 2 to the bottom, while the left
     * quad holds the time.
     */
    private void drawComplicationData(boolean isAmbientMode)
    {
        if (getComplicationList().isComplicationEnabled(1))
        {
            getComplicationList().getComplication(1)
                    .setBounds(quadAnimator.rightQuadTween.getComplicationBounds());
            getComplicationList().getComplication(1)
                    .draw(isAmbientMode);
        }

        if (getComplicationList().isComplicationEnabled(0))
        {
            getComplicationList().getComplication(0)
                    .setBounds(quadAnimator.topQuadTween.getComplicationBounds());
            getComplicationList().getComplication(0)
                    .draw(isAmbientMode);
        }

        if (getComplicationList().isComplicationEnabled(2))
        {
            getComplicationList().getComplication(2)
                    .setBounds(quadAnimator.bottomQuadTween.getComplicationBounds());

            getComplicationList().getComplication(2)
                    .draw(isAmbientMode);
        }

    }

    private void drawLogo(boolean isAmbientMode)
    {
        Matrix.setIdentityM(mMatrix, 0);
        Matrix.translateM(mMatrix, 0,
                quadAnimator.logoTextureXOffset.getValue() * pixelsToWorldUnits,
                quadAnimator.logoTextureYOffset.getValue() * pixelsToWorldUnits,
                0);
        // The animated offset is applied on top of the logo's initial placement matrix. mvpMatrix
        // serves as scratch because Matrix.multiplyMM's result must not overlap its inputs, and
        // the result is then copied back into mMatrix.
        Matrix.multiplyMM(mvpMatrix, 0, mMatrix, 0, logoInitModelMatrix, 0);
        System.arraycopy(mvpMatrix, 0, mMatrix, 0, 16);

        // Overlay Logo
        Matrix.multiplyMM(mvpMatrix, 0, vpMatrix, 0, mMatrix, 0);
        // In interactive mode the logo is tinted with the time colour and fades with the left
        // quad's text alpha; in ambient mode it is drawn untinted, and only when quad 3 is active.
        if (!isAmbientMode)
        {
            timeDetailColor[3] = quadAnimator.leftQuadTween.getTextAlpha();
            texturedTintProgram.draw(logoModel, mvpMatrix, timeDetailColor);
        } else if (isQuadActive(3))
        {
            texturedProgram.draw(logoModel, mvpMatrix);
        }
    }

    private void drawTime(boolean isAmbientMode)
    {
        if (!isAmbientMode)
        {
            // The time is placed on the left quad. In ambient mode only its bounds are refreshed,
            // so it keeps the position from the last interactive frame.
            timeText.setPositionWorldUnits(
                    quadAnimator.leftQuadTween.getComplicationXPosWorldUnits(),
                    quadAnimator.leftQuadTween.getComplicationYPosWorldUnits());
            timeText.setBounds(
                    quadAnimator.leftQuadTween.getComplicationBounds());
            timeText.draw(timeColor.getColorRgba());

            if (!use24HourTime)
            {
                amPmText.setPositionWorldUnits(
                        quadAnimator.leftQuadTween.getDetailXPosWorldUnits(),
                        quadAnimator.leftQuadTween.getDetailYPosWorldUnits());
                // Alpha is set here because the buffer is shared with drawLogo, which writes the
                // same tween value later in the frame.
                timeDetailColor[3] = quadAnimator.leftQuadTween.getTextAlpha();
                amPmText.setBounds(quadAnimator.leftQuadTween.getDetailBounds());
                amPmText.draw(timeDetailColor);
            }
        } else
        {
            timeText.setBounds(quadAnimator.leftQuadTween.getComplicationBounds());
            timeText.draw();
            if (!use24HourTime
                    && isQuadActive(3))
            {
                amPmText.setBounds(quadAnimator.leftQuadTween.getDetailBounds());
                amPmText.draw();
            }
        }
    }

    /**
     * Holder idiom: the singleton is created when getInstance first loads the Holder class.
     */
    public static MSQuadrantWatchFace getInstance()
    {
        return Holder.INSTANCE;
    }

    private void resetAnimations()
    {
        // 20 fps while animating, until the completion callback returns it to 1. The flag is
        // consumed by the next draw, which starts fresh tweens.
        setFramesPerSecond(20);
        quadAnimator.tweenManager.killAll();
        quadAnimator.resetAnimations = true;
    }

    /**
     * Only delegates to updateComplicationColors, which acts when the colour flag is armed.
     */
    private void switchTextures() {
        updateComplicationColors();
    }

    private void updateActiveQuad(int activeQuad) {
        // Animation and bounds are refreshed only when quads.setActiveQuad returns true, so
        // selecting the current quad again does nothing here.
        if (quads.setActiveQuad(activeQuad)) {
            resetAnimations();
            updateComplicationBounds();
        }
    }

    /**
     * Sets both drawing and visual-picker bounds for slots 1, 2 and 0 from the current tween
     * positions. It runs on a quad change and again when an animation completes.
     */
    private void updateComplicationBounds() {
        getComplicationList().getComplication(1).setBounds(quadAnimator.rightQuadTween.getComplicationBounds());
        getComplicationList().getComplication(2).setBounds(quadAnimator.bottomQuadTween.getComplicationBounds());
        getComplicationList().getComplication(0).setBounds(quadAnimator.topQuadTween.getComplicationBounds());

        getComplicationList().getComplication(1).setVisualPickerBounds(quadAnimator.rightQuadTween.getComplicationBounds());
        getComplicationList().getComplication(2).setVisualPickerBounds(quadAnimator.bottomQuadTween.getComplicationBounds());
        getComplicationList().getComplication(0).setVisualPickerBounds(quadAnimator.topQuadTween.getComplicationBounds());
    }

    private void updateComplicationColors()
    {
        // compareAndSet pushes colours once per arming, even if several setters ran in between.
        // Dial and time colours are read directly each frame and need no flag.
        if (switchComplicationColors.compareAndSet(true, false))
        {
            getComplicationList().setComplicationsTextAndTitleColor(infoColor.getColorRgba());
            getComplicationList().setComplicationsIconColor(infoColor.getColorRgba());
            getComplicationList().getComplication(7)
                    .getRangedValueRenderer()
                    .setProgressBarColor(trackingColor.getColorRgba());
        }
    }

    @Override
    public void ambientModeChanged(boolean isAmbientMode) {
        super.ambientModeChanged(isAmbientMode);
        // Leaving ambient mode draws a frame at once instead of waiting for the next scheduled
        // one.
        if (!isAmbientMode)
        {
            draw(isAmbientMode);
        }
    }

    @Override
    public void draw(boolean isAmbientMode)
    {
        super.draw(isAmbientMode);

        // When rendering is disabled, the method returns before tweens advance, so animations
        // pause rather than skip ahead.
        if (!getRenderEnable()) {
            return;
        }

        switchTextures();
        checkFor24HourTime();
        // Tweens advance before the reset check, so animateQuads starts after any killed tweens
        // are cleared.
        quadAnimator.tweenManager.update(this.elapsedTime);

        if (quadAnimator.resetAnimations)
        {
            // The flag is cleared before animating so only one restart happens per request.
            quadAnimator.resetAnimations = false;
            quadAnimator.animateQuads(this.quads, this);
        }

        // Draw order sets layering: background first, complications last on top.
        drawBackground(isAmbientMode);
        drawActivity(isAmbientMode);
        drawTime(isAmbientMode);
        drawLogo(isAmbientMode);

        if (shouldDrawComplicationData)
        {
            drawComplicationData(isAmbientMode);
        }
    }

    public int getActiveQuad()
    {
        return activeQuad;
    }

    @Override
    public StyleElement getDialColor()
    {
        return dialColor;
    }

    @Override
    public StyleElement getInfoColor()
    {
        return infoColor;
    }

    @Override
    public StyleElement getTimeColor()
    {
        return timeColor;
    }

    @Override
    public StyleElement getTrackingColor()
    {
        return trackingColor;
    }

    public boolean isAnimating()
    {
        return quadAnimator.animatingQuad;
    }

    boolean isQuadActive(int q)
    {
        return activeQuad == q;
    }

    @Override
    public void onTimeChanged(int timeZoneOffSet, int dstOffsetMs) {
        super.onTimeChanged(timeZoneOffSet, dstOffsetMs);
        // The AM/PM label is updated only in 12-hour mode, so it may be stale until that mode is
        // used again.
        timeText.setText(getTimeString(use24HourTime));
        if (!use24HourTime) {
            int amPm = time.get(Calendar.AM_PM);
            boolean isAm = (amPm == Calendar.AM);
            amPmText.setText(isAm? "AM": "PM");
        }
    }

    /**
     * Maps the argument to a tween quad and line rotation: 0 gives -90°, 1 gives -180°, 2 gives
     * -270°, and any other value falls to quad 3 at 0°. For example, 7 uses tween quad 3, while
     * the activeQuad field keeps 7.
     */
    void setActiveQuad(int activeQuad)
    {
        this.activeQuad = activeQuad;
        int tweenQuad;
        switch (activeQuad)
        {
            case 0:
            {
                tweenQuad = 0;
                lineRotation = -90;
            } break;
            case 1:
            {
                tweenQuad = 1;
                lineRotation = -180;
            } break;
            case 2:
            {
                tweenQuad = 2;
                lineRotation = -270;
            } break;
            default:
            {
                tweenQuad = 3;
                lineRotation = 0;
            } break;
        }

        // Settings are saved before the animation update; context is the one stored by
        // surfaceCreated.
        MSQuadrantConfigSettings.getInstance(context).saveCurrentDataToSharedPrefs();
        updateActiveQuad(tweenQuad);
    }

    @Override
    public void setDialColor(StyleElement dialColor)
    {
        this.dialColor = dialColor;
    }

    @Override
    public void setInfoColor(StyleElement infoColor)
    {
        this.infoColor = infoColor;
        // Arms the flag so the next draw pushes the new text, title and icon colour.
        this.switchComplicationColors.set(true);
    }

    @Override
    public void setTimeColor(StyleElement timeColor)
    {
        this.timeColor = timeColor;
        // Only RGB is copied, because timeDetailColor's alpha is driven each frame by the left
        // quad tween.
        timeDetailColor[0] = this.timeColor.getColorRgba()[0];
        timeDetailColor[1] = this.timeColor.getColorRgba()[1];
        timeDetailColor[2] = this.timeColor.getColorRgba()[2];
    }

    @Override
    public void setTrackingColor(StyleElement trackingColor)
    {
        this.trackingColor = trackingColor;
        // Arms the flag so the next draw pushes the new progress-bar colour to complication 7.
        this.switchComplicationColors.set(true);
    }

    @Override
    public void surfaceCreated(Context context) {
        super.surfaceCreated(context);
        // Dependencies are injected before anything else in this method, ahead of the models and
        // text objects built below.
        SharedMSProgramComponent.getComponent().inject(this);
        this.context = context;

        Log.i(TAG, "surfaceCreated()");

        // The holder starts from the current activeQuad, and the animator needs it, so the holder
        // must be created first.
        quads = new QuadsDataHolder(this.getActiveQuad());
        quadAnimator = new QuadAnimator(quads);
        MSQuadrantConfigSettings.getInstance(context).processConfig();

        dialBackgroundModel = ModelLoader.createUnitQuadModel(QUADRANT_DIR + "background_texture.png");
        ambientLinesBGModel = ModelLoader.createUnitQuadModel(QUADRANT_DIR + "ambient_background_lines.png");
        logoModel = ModelLoader.createUnitQuadModel(QUADRANT_DIR + "logo.png");

        timeText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-Thin.otf");
        timeText.setPositionType(GLUnicodeString.PositionType.CenterYLeft);

        amPmText = new GLUnicodeStringDynamicResize(context, "ms_font_files/Gotham-Thin.otf");
        amPmText.setPositionType(GLUnicodeString.PositionType.CenterXY);

        // Builds the logo's base placement matrix for a 454-pixel reference face; drawLogo applies
        // the animated offset on top of it.
        new WatchFaceTransformHelper(454).createTransformForTexture(logoInitModelMatrix, logoModel);

        switchTextures();
        onTimeChanged(getHour(), getMinute());
        checkFor24HourTime();
        // Re-arms the flag after switchTextures has already consumed it above, so the first draw
        // pushes the colours again.
        this.switchComplicationColors.set(true);
    }

    private static class Holder
    {
        static final MSQuadrantWatchFace INSTANCE = new MSQuadrantWatchFace();
    }
}
