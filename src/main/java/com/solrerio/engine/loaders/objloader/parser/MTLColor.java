/*
 * A mutable RGB triple with public fields. Both setTo methods overwrite all three channels in
 * place, either from separate values or by copying another colour.
 */
package com.solrerio.engine.loaders.objloader.parser;

/**
 * An RGB colour of an MTL material.
 */
public class MTLColor
{
    public float r;
    public float g;
    public float b;

    public MTLColor(float r, float g, float b)
    {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public void setTo(MTLColor other)
    {
        setTo(other.r, other.g, other.b);
    }

    public void setTo(float r, float g, float b)
    {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
