package com.solrerio.engine;

/**
 * A bitmap font (AngelCode BMFont data) for GLString and GLStringWithMask: the glyph atlas, the
 * common line height and base, glyphs indexed by char code (null where absent) and kerning amounts
 * indexed [first glyph id][second glyph id].
 */
public class GLFontProperties {

    private final Texture imageAtlas;
    private final int lineHeight;
    private final int base;
    private final CharacterProperty[] characterPropertyList;
    private final int[][] kerning;

    public GLFontProperties(Texture imageAtlas, int lineHeight, int base, CharacterProperty[] characterPropertyList, int[][] kerning) {
        this.imageAtlas = imageAtlas;
        this.lineHeight = lineHeight;
        this.base = base;
        this.characterPropertyList = characterPropertyList;
        this.kerning = kerning;
    }

    public Texture getImageAtlas() { return imageAtlas; }
    public int getLineHeight() { return lineHeight; }
    public int getBase() { return base; }
    public CharacterProperty[] getCharacterPropertyList() { return characterPropertyList; }
    public int[][] getKerning() { return kerning; }
}
