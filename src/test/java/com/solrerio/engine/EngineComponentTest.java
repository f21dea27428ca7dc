package com.solrerio.engine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.solrerio.engine.dagger.DaggerEngineProgramComponent;
import com.solrerio.engine.dagger.SharedEngineProgramComponent;
import com.solrerio.engine.particles.ParticleSystem;
import com.solrerio.engine.water.GLWater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineComponentTest {

    @Test
    public void componentBuildsTheProgramsAndInjectsEachTarget() {
        TextureLoader.getInstance().setContext(RuntimeEnvironment.getApplication());
        GLSystemProperties.setScreenSizePx(454, 454);
        SharedEngineProgramComponent.setComponent(DaggerEngineProgramComponent.create());
        Texture texture = TextureLoader.getInstance().createTextureFromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        float[] mvp = new GLMatrixManager().vpMatrix;

        DrawableModel model = new DrawableModel(new WatchFaceTransformHelper(454), texture, 0, 0);
        model.multiplyDraw(GLColor.WHITE_RGBA);
        model.draw(0.5f);
        GLUnicodeString text = new GLUnicodeString();
        // Scoped providers: one program of each kind per component.
        assertSame(model.texturedTintProgram, text.texturedTintProgram);
        assertNotNull(model.multiplyBlendProgram);

        AnimatedSprite sprite = new AnimatedSprite(texture, 10, 10, 2, 2, 4);
        sprite.draw(mvp);
        assertSame(model.texturedTintProgram, ((Sprite) sprite).texturedTintProgram);

        GLRadialText radial = new GLRadialText(Typeface.DEFAULT, 12, 100);
        radial.setText("radial");
        radial.draw();

        GLFontProperties font = new GLFontProperties(texture, 10, 8, new CharacterProperty[128], new int[1][1]);
        GLString string = new GLString("", 0, 0, GLString.PositionType.LowerLeft, font);
        assertNotNull(string.multiplyBlendProgram);
        GLStringWithMask masked = new GLStringWithMask("", 0, 0, GLStringWithMask.PositionType.LowerLeft, font, texture, 0, 0);
        masked.draw();

        new GLWater(5, 1).draw(texture, mvp, 16, GLColor.WHITE_RGBA);
        new ParticleSystem(new TextureAtlas(texture, 2, 2), 10, 1, 0.01f) { }.draw(16);
    }
}
