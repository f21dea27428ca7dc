/*
 * Caps on comment and material counts handed to the material parser; both start at 65536 and are
 * public, so callers can change them.
 */
package com.solrerio.engine.loaders.objloader.common;

public class MTLLimits
{
    private static final int DEFAULT_MAX_COUNT = 65536;

    public int maxCommentCount;
    public int maxMaterialCount;

    public MTLLimits()
    {
        this.maxCommentCount = MTLLimits.DEFAULT_MAX_COUNT;
        this.maxMaterialCount = MTLLimits.DEFAULT_MAX_COUNT;
    }
}
