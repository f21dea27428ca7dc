/*
 * Groups the count caps for OBJ parsing as public mutable fields. The constructor sets each one to
 * DEFAULT_MAX_COUNT, so a caller can change only the caps it needs before handing the object to
 * setLimits.
 */
package com.solrerio.engine.loaders.objloader.common;

public class OBJLimits
{
    /**
     * Public, unlike the default in MTLLimits, so outside code can reset a single cap; 65536 is 2
     * to the 16th.
     */
    public static final int DEFAULT_MAX_COUNT = 65536;

    public int maxCommentCount;
    public int maxVertexCount;
    public int maxTexCoordCount;
    public int maxNormalCount;
    public int maxObjectCount;
    public int maxFaceCount;
    public int maxDataReferenceCount;
    public int maxMaterialLibraryCount;
    public int maxMaterialReferenceCount;

    public OBJLimits()
    {
        this.maxCommentCount = OBJLimits.DEFAULT_MAX_COUNT;
        this.maxVertexCount = OBJLimits.DEFAULT_MAX_COUNT;
        this.maxTexCoordCount = OBJLimits.DEFAULT_MAX_COUNT;
        this.maxNormalCount = OBJLimits.DEFAULT_MAX_COUNT;
        this.maxObjectCount = OBJLimits.DEFAULT_MAX_COUNT;
        this.maxFaceCount = OBJLimits.DEFAULT_MAX_COUNT;
        this.maxDataReferenceCount = OBJLimits.DEFAULT_MAX_COUNT;
        this.maxMaterialLibraryCount = OBJLimits.DEFAULT_MAX_COUNT;
        this.maxMaterialReferenceCount = OBJLimits.DEFAULT_MAX_COUNT;
    }
}
