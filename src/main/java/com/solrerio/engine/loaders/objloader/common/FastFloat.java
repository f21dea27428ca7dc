/*
 * Mutable float holder: set replaces the value get returns, which starts at 0.
 */
package com.solrerio.engine.loaders.objloader.common;

public class FastFloat implements IFastFloat
{
	private float value;

	@Override
    public float get()
	{
		return this.value;
	}

	public void set(float value)
	{
		this.value = value;
	}
}
