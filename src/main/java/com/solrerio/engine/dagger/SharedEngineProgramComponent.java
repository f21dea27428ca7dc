/*
 * Keeps one process-wide EngineProgramComponent in a static field; getComponent returns null until
 * setComponent runs, and each later set replaces it.
 */
package com.solrerio.engine.dagger;

public abstract class SharedEngineProgramComponent
{
    private static EngineProgramComponent engineProgramComponent;

    public static EngineProgramComponent getComponent()
    {
        return engineProgramComponent;
    }

    public static void setComponent(EngineProgramComponent engineProgramComponent)
    {
        SharedEngineProgramComponent.engineProgramComponent = engineProgramComponent;
    }
}
