package com.solrerio.engine;

/**
 * A texture cut into a grid of equal cells, rows counted from the top.
 */
public class TextureAtlas {

    private final Texture texture;
    private final int rows;
    private final int cols;

    public TextureAtlas(Texture texture, int rows, int cols) {
        this.texture = texture;
        this.rows = rows;
        this.cols = cols;
    }

    public Texture getTexture() {
        return texture;
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }
}
