package com.solrerio.engine.loaders.objloader.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * What an IOBJParser reads from an OBJ file: its objects (meshes of faces that reference data by
 * OBJDataReference indices) and the names of the material libraries it uses.
 */
public class OBJModel
{
    private final List<OBJObject> objects = new ArrayList<OBJObject>();
    private final List<String> materialLibraries = new ArrayList<String>();

    public List<OBJObject> getObjects()
    {
        return this.objects;
    }

    public List<String> getMaterialLibraries()
    {
        return this.materialLibraries;
    }
}
