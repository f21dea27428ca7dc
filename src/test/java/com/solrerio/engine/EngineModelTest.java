/*
 * Checks that each animated sprite writes texture coordinates for its own frame into its own quad
 * mesh. Setting the frame on one sprite must leave a second sprite's buffer untouched.
 */
package com.solrerio.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.solrerio.engine.dagger.DaggerEngineProgramComponent;
import com.solrerio.engine.dagger.SharedEngineProgramComponent;

import java.nio.FloatBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineModelTest {

    @Before
    public void setUp() {
        // The texture loader needs a context and the program component needs to be set before any
        // sprite is built, so both are done in setUp.
        TextureLoader.getInstance().setContext(RuntimeEnvironment.getApplication());
        SharedEngineProgramComponent.setComponent(DaggerEngineProgramComponent.create());
    }

    @Test
    public void spritesWriteTheirOwnFrame() {
        // Frame 3 of a 2 x 2 sheet of 10 px cells is the lower right quarter.
        AnimatedSprite sprite = new AnimatedSprite(new Texture(2, 20, 20), 10, 10, 2, 2, 4);
        // A second sprite on another texture, left at its starting frame, is used to show that
        // buffers are not shared.
        AnimatedSprite other = new AnimatedSprite(new Texture(3, 20, 20), 10, 10, 2, 2, 4);
        sprite.setCurrentFrameNumber(3);
        float[] uv = new float[12];
        // Reads the 12 floats of the first mesh, that is six (u, v) pairs for the two triangles of
        // the quad.
        FloatBuffer frame = sprite.getSpriteQuadModel().getObject(0).getMesh(0).getTexCoords();
        frame.get(0, uv);
        // Every u value lies in 0.5–1 and every v value in 0–0.5, so with 10 px cells in a 20 px
        // sheet the frame covers one quarter.
        assertArrayEquals(new float[]{.5f, .5f, 1, 0, 1, .5f, .5f, .5f, .5f, 0, 1, 0}, uv, 0);
        other.getSpriteQuadModel().getObject(0).getMesh(0).getTexCoords().get(0, uv);
        // uv[1] is the first vertex's v; it is still 1.0 for the untouched sprite, whereas the
        // sprite set to frame 3 has 0.5 there.
        assertEquals(1.0f, uv[1], 0);
    }
}
