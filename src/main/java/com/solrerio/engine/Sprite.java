package com.solrerio.engine;

import com.solrerio.engine.dagger.SharedEngineProgramComponent;
import com.solrerio.engine.programs.TexturedTintProgram;

import java.nio.FloatBuffer;

/**
 * A unit quad showing one width x height rectangle of a texture, offsetX/offsetY texture pixels
 * right of and below the texture's top-left corner. The quad owns the texture.
 */
public class Sprite {

    TexturedTintProgram texturedTintProgram;

    protected float width;
    protected float height;
    protected float textureWidth;
    protected float textureHeight;
    protected int offsetX;
    protected int offsetY;
    protected Model spriteQuad;

    public Sprite(Texture texture, float width, float height, int offsetX, int offsetY) {
        SharedEngineProgramComponent.getComponent().inject(this);
        init(texture, width, height, offsetX, offsetY);
    }

    public Sprite(String textureFile, float width, float height, int offsetX, int offsetY) {
        SharedEngineProgramComponent.getComponent().inject(this);
        init(textureFile == null || textureFile.isEmpty() ? null : TextureLoader.getInstance().createTexture(textureFile),
                width, height, offsetX, offsetY);
    }

    private void init(Texture texture, float width, float height, int offsetX, int offsetY) {
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        spriteQuad = ModelLoader.createUnitQuadModel(texture);
        if (texture == null) {
            return;
        }
        textureWidth = texture.getWidth();
        textureHeight = texture.getHeight();

        // The image top is at v = 1, so the rectangle's top edge is 1 - offsetY / textureHeight.
        float u0 = offsetX / textureWidth;
        float u1 = (offsetX + width) / textureWidth;
        float vTop = 1.0f - offsetY / textureHeight;
        float vBottom = 1.0f - (offsetY + height) / textureHeight;
        // Same vertex order as the unit quad: TL, BR, TR, TL, BL, BR.
        FloatBuffer uv = spriteQuad.getObject(0).getMesh(0).getTexCoords();
        float[] coords = {u0, vTop, u1, vBottom, u1, vTop, u0, vTop, u0, vBottom, u1, vBottom};
        for (int i = 0; i < coords.length; i++) {
            uv.put(i, coords[i]);
        }
    }

    /** Releases the texture; the sprite draws nothing useful afterwards. */
    public void deleteTexture() {
        spriteQuad.deleteMaterials();
    }

    public void draw(float[] mvpMatrix) {
        draw(mvpMatrix, TexturedTintProgram.defaultTintColor);
    }

    public void draw(float[] mvpMatrix, float[] tint) {
        texturedTintProgram.draw(spriteQuad, mvpMatrix, tint);
    }
}
