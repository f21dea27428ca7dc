/*
 * Holds one glyph's atlas rectangle (x, y, width, height), drawing offsets and pen advance, read
 * back through getters.
 */
package com.solrerio.engine;

/**
 * One glyph of an AngelCode BMFont: the fields of a "char" line, in atlas pixels.
 */
public class CharacterProperty {

    /**
     * All eight values are final and stored exactly as passed, with no checks or conversion, so a
     * glyph cannot change after construction.
     */
    private final int id, x, y, width, height, xOffset, yOffset, xAdvance;

    public CharacterProperty(int id, int x, int y, int width, int height, int xOffset, int yOffset, int xAdvance) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.xAdvance = xAdvance;
    }

    public int getId() { return id; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getXOffset() { return xOffset; }
    public int getYOffset() { return yOffset; }
    public int getXAdvance() { return xAdvance; }
}
