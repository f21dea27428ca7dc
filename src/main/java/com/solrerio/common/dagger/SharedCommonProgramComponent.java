/*
 * Holds one process-wide CommonProgramComponent that the renderers inject from; setComponent must
 * run before any renderer is constructed, since getComponent returns null until then.
 */
package com.solrerio.common.dagger;

public abstract class SharedCommonProgramComponent
{
    private static CommonProgramComponent commonProgramComponent;

    public static CommonProgramComponent getComponent()
    {
        return commonProgramComponent;
    }

    public static void setComponent(CommonProgramComponent commonProgramComponent)
    {
        SharedCommonProgramComponent.commonProgramComponent = commonProgramComponent;
    }
}
