/*
 * Keeps materials in list order and finds one by name with a linear scan.
 */
package com.solrerio.engine.loaders.objloader.parser;

import java.util.ArrayList;
import java.util.List;

public class MTLLibrary
{
    private final List<MTLMaterial> materials;

    public MTLLibrary()
    {
        this.materials = new ArrayList<MTLMaterial>();
    }

    public MTLMaterial getMaterial(String name)
    {
        for (final MTLMaterial material : this.materials)
        {
            // name must not be null; materials whose name is null never match, and among
            // duplicates the earliest one is returned.
            if (name.equals(material.getName()))
            {
                return material;
            }
        }

        return null;
    }

    public List<MTLMaterial> getMaterials()
    {
        // Returns the live list, so adding to it changes the library.
        return this.materials;
    }
}
