/*
 * Runs a two-pass water effect each frame and draws it on screen. draw renders UpdateProgram from
 * one state buffer into the other, swaps them, renders CausticProgram from the base texture and
 * the newest state into an output texture, then draws that texture on a unit quad. A position from
 * onTouch is sent on the next draw only, then reset to -1.
 */
package com.solrerio.engine.water;

import com.solrerio.engine.GLSystemProperties;
import com.solrerio.engine.Model;
import com.solrerio.engine.ModelLoader;
import com.solrerio.engine.RenderToTextureHelper;
import com.solrerio.engine.Texture;
import com.solrerio.engine.dagger.SharedEngineProgramComponent;
import com.solrerio.engine.programs.TexturedProgram;
import com.solrerio.engine.water.program.CausticProgram;
import com.solrerio.engine.water.program.UpdateProgram;

/**
 * Simulates water on the screen which can be interacted with via finger taps.
 * The base texture is drawn through the water, such that the caustics can
 * draw on it.
 */
public class GLWater {

    TexturedProgram texturedProgram;
    UpdateProgram updateProgram;
    CausticProgram causticProgram;

    private float radius;
    private float strength;
    private RenderToTextureHelper bufferA;
    private RenderToTextureHelper bufferB;
    private RenderToTextureHelper output;
    private Model model;

    private float touchX = -1;
    private float touchY = -1;

    public GLWater(float radius, float strength) {

        SharedEngineProgramComponent.getComponent().inject(this);

        bufferA = new RenderToTextureHelper(GLSystemProperties.getScreenWidthPx(), GLSystemProperties.getScreenHeightPx());
        bufferB = new RenderToTextureHelper(GLSystemProperties.getScreenWidthPx(), GLSystemProperties.getScreenHeightPx());
        output = new RenderToTextureHelper(GLSystemProperties.getScreenWidthPx(), GLSystemProperties.getScreenHeightPx());
        model = ModelLoader.createUnitQuadModel(output.getTexture());

        this.radius = radius;
        this.strength = strength;
    }

    /**
     * After this swap, bufferA holds the newest state. The caustic pass reads it, and so does the
     * next frame's update.
     */
    private void swapTextures() {
        RenderToTextureHelper swap = bufferA;
        bufferA = bufferB;
        bufferB = swap;
    }

    public void draw(Texture base, float[] modelViewMat, float elapsedTimeMs, float[] glowColor) {
        bufferB.beginRenderingToTexture();
        // Frame gaps of 100 ms or more are sent as 0. For example, 16.7 passes through unchanged
        // but 250 becomes 0.
        updateProgram.draw(bufferA.getTexture(), this.radius, this.strength, touchX, touchY, elapsedTimeMs < 100.0f ? elapsedTimeMs : 0.0f);
        bufferB.endRenderingToTexture();
        swapTextures();

        output.beginRenderingToTexture();
        causticProgram.draw(base, bufferA.getTexture(), glowColor);
        output.endRenderingToTexture();

        // -1 marks no pending touch, so each tap reaches the update pass on one frame only.
        touchX = -1;
        touchY = -1;

        texturedProgram.draw(model, modelViewMat);
    }

    public void onTouch(float x, float y) {
        touchX = x;
        touchY = y;
    }

}
