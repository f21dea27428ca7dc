package com.solrerio.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import com.evlaria.wearables.watchfaces.R;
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

    private static final float K = 4.0f / 454.0f;

    @Before
    public void setUp() {
        TextureLoader.getInstance().setContext(RuntimeEnvironment.getApplication());
        SharedEngineProgramComponent.setComponent(DaggerEngineProgramComponent.create());
    }

    @Test
    public void transformHelperSizesAndPivotsTheTextureInDesignPixels() {
        Model hand = ModelLoader.createUnitQuadModel(new Texture(1, 20, 200));
        WatchFaceTransformHelper helper = new WatchFaceTransformHelper(454);
        float[] m = new float[16];

        helper.createTransformForTexture(m, hand, 14);
        assertEquals(20 * K, m[0], 1e-6);
        assertEquals(200 * K, m[5], 1e-6);
        assertEquals(0, m[12], 1e-6);
        assertEquals((100 - 14) * K, m[13], 1e-6);

        helper.createTransformForTexture(m, hand, 0, -108.5f);
        assertEquals(-108.5f * K, m[13], 1e-6);
        assertEquals(200 * K, m[5], 1e-6);
    }

    @Test
    public void unitQuadsOwnTheirCoordinatesAndSpritesWriteTheirFrame() {
        Model a = ModelLoader.createUnitQuadModel();
        Model b = ModelLoader.createUnitQuadModel();
        Mesh mesh = a.getObject(0).getMesh(0);
        assertEquals(6, mesh.getNumVertices());
        assertNotSame(mesh.getTexCoords(), b.getObject(0).getMesh(0).getTexCoords());
        float[] xyz = new float[18];
        mesh.getVertices().get(0, xyz);
        float[] uv = new float[12];
        mesh.getTexCoords().get(0, uv);
        // TL, BR, TR, TL, BL, BR; the image top is at v = 1.
        assertArrayEquals(new float[]{-.5f, .5f, 0, .5f, -.5f, 0, .5f, .5f, 0, -.5f, .5f, 0, -.5f, -.5f, 0, .5f, -.5f, 0}, xyz, 0);
        assertArrayEquals(new float[]{0, 1, 1, 0, 1, 1, 0, 1, 0, 0, 1, 0}, uv, 0);

        // Frame 3 of a 2 x 2 sheet of 10 px cells is the lower right quarter.
        AnimatedSprite sprite = new AnimatedSprite(new Texture(2, 20, 20), 10, 10, 2, 2, 4);
        AnimatedSprite other = new AnimatedSprite(new Texture(3, 20, 20), 10, 10, 2, 2, 4);
        sprite.setCurrentFrameNumber(3);
        FloatBuffer frame = sprite.getSpriteQuadModel().getObject(0).getMesh(0).getTexCoords();
        frame.get(0, uv);
        assertArrayEquals(new float[]{.5f, .5f, 1, 0, 1, .5f, .5f, .5f, .5f, 0, 1, 0}, uv, 0);
        other.getSpriteQuadModel().getObject(0).getMesh(0).getTexCoords().get(0, uv);
        assertEquals(1.0f, uv[1], 0);
    }

    @Test
    public void texturesAreFreshPerLoadAndReleasedWithTheirModel() {
        Model.deleteMaterials(null);
        Model first = ModelLoader.createUnitQuadModel(R.drawable.ms_weather_provider);
        Model second = ModelLoader.createUnitQuadModel(R.drawable.ms_weather_provider);
        Texture t1 = first.getObject(0).getMesh(0).getMaterial().getDiffuseTexture();
        Texture t2 = second.getObject(0).getMesh(0).getMaterial().getDiffuseTexture();
        assertNotEquals(0, t1.getId());
        assertNotEquals(t1.getId(), t2.getId());

        Model.deleteMaterials(first);
        first.deleteMaterials();
        t1.delete();
        assertEquals(0, t1.getId());
        assertNotEquals(0, t2.getId());
    }
}
