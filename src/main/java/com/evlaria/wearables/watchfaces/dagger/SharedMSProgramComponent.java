/*
 * Holds one process-wide MSProgramComponent in a static field. getComponent returns null until
 * setComponent is called, and each later call replaces it.
 */
package com.evlaria.wearables.watchfaces.dagger;

public abstract class SharedMSProgramComponent
{
    private static MSProgramComponent msProgramComponent;

    public static MSProgramComponent getComponent()
    {
        return msProgramComponent;
    }

    public static void setComponent(MSProgramComponent msProgramComponent)
    {
        SharedMSProgramComponent.msProgramComponent = msProgramComponent;
    }
}
