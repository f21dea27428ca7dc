/*
 * Holds the shading properties of one named material: four colors, a specular exponent, a dissolve
 * value and texture names. The color objects are created once and never replaced, so callers
 * change them in place through the returned MTLColor, while scalars and texture names have plain
 * setters. The defaults are white ambient and diffuse, black specular and transmission, exponent 0
 * and dissolve 1.
 */
package com.solrerio.engine.loaders.objloader.parser;

public class MTLMaterial
{
    /**
     * Final and without setters: callers edit the returned object, for example through setTo,
     * rather than swapping it.
     */
    private final MTLColor ambientColor;
    private final MTLColor diffuseColor;
    private final MTLColor specularColor;
    private final MTLColor transmissionColor;
    private float specularExponent;
    /**
     * Starts at 1.0 in the constructors; setDissolve stores any value as given.
     */
    private float dissolve;

    /**
     * Texture names and name stay null unless a setter, the copy constructor or the name
     * constructor assigns them.
     */
    private String ambientTexture;
    private String diffuseTexture;
    private String specularTexture;
    private String specularExponentTexture;
    private String dissolveTexture;
    private String name;

    /**
     * Leaves name null, so MTLLibrary.getMaterial never finds this material until setName is
     * called.
     */
    public MTLMaterial()
    {
        this.ambientColor = new MTLColor(1.0f, 1.0f, 1.0f);
        this.diffuseColor = new MTLColor(1.0f, 1.0f, 1.0f);
        this.specularColor = new MTLColor(0.0f, 0.0f, 0.0f);
        this.transmissionColor = new MTLColor(0.0f, 0.0f, 0.0f);

        this.specularExponent = 0.0f;
        this.dissolve = 1.0f;
    }

    /**
     * other must not be null. The colors are new objects filled by setTo, so later edits to one
     * material's colors don't reach the other; the strings are shared references, and String is
     * immutable.
     */
    public MTLMaterial(MTLMaterial other)
    {
        this.ambientColor = new MTLColor(1.0f, 1.0f, 1.0f);
        this.ambientColor.setTo(other.ambientColor);

        this.diffuseColor = new MTLColor(1.0f, 1.0f, 1.0f);
        this.diffuseColor.setTo(other.diffuseColor);

        this.specularColor = new MTLColor(0.0f, 0.0f, 0.0f);
        this.specularColor.setTo(other.specularColor);

        this.transmissionColor = new MTLColor(0.0f, 0.0f, 0.0f);
        this.transmissionColor.setTo(other.transmissionColor);

        this.specularExponent = other.specularExponent;
        this.dissolve = other.dissolve;

        this.ambientTexture = other.ambientTexture;
        this.diffuseTexture = other.diffuseTexture;
        this.specularTexture = other.specularTexture;
        this.specularExponentTexture = other.specularExponentTexture;
        this.dissolveTexture = other.dissolveTexture;
        this.name = other.name;
    }

    /**
     * Same defaults as the no-argument constructor, plus the given name, which may be null.
     */
    public MTLMaterial(String name)
    {
        this.ambientColor = new MTLColor(1.0f, 1.0f, 1.0f);
        this.diffuseColor = new MTLColor(1.0f, 1.0f, 1.0f);
        this.specularColor = new MTLColor(0.0f, 0.0f, 0.0f);
        this.transmissionColor = new MTLColor(0.0f, 0.0f, 0.0f);

        this.specularExponent = 0.0f;
        this.dissolve = 1.0f;

        this.name = name;
    }

    /**
     * Returns the stored object, not a copy, so changes to it alter this material.
     */
    public MTLColor getAmbientColor()
    {
        return this.ambientColor;
    }

    public String getAmbientTexture()
    {
        return this.ambientTexture;
    }

    public MTLColor getDiffuseColor()
    {
        return this.diffuseColor;
    }

    public String getDiffuseTexture()
    {
        return this.diffuseTexture;
    }

    public float getDissolve()
    {
        return this.dissolve;
    }

    public String getDissolveTexture()
    {
        return this.dissolveTexture;
    }

    public String getName()
    {
        return this.name;
    }

    public MTLColor getSpecularColor()
    {
        return this.specularColor;
    }

    public float getSpecularExponent()
    {
        return this.specularExponent;
    }

    public String getSpecularExponentTexture()
    {
        return this.specularExponentTexture;
    }

    public String getSpecularTexture()
    {
        return this.specularTexture;
    }

    public MTLColor getTransmissionColor()
    {
        return this.transmissionColor;
    }

    public void setAmbientTexture(String ambientTexture)
    {
        this.ambientTexture = ambientTexture;
    }

    public void setDiffuseTexture(String diffuseTexture)
    {
        this.diffuseTexture = diffuseTexture;
    }

    public void setDissolve(float dissolve)
    {
        this.dissolve = dissolve;
    }

    public void setDissolveTexture(String dissolveTexture)
    {
        this.dissolveTexture = dissolveTexture;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSpecularExponent(float specularExponent)
    {
        this.specularExponent = specularExponent;
    }

    public void setSpecularExponentTexture(String specularExponentTexture)
    {
        this.specularExponentTexture = specularExponentTexture;
    }

    public void setSpecularTexture(String specularTexture)
    {
        this.specularTexture = specularTexture;
    }
}
