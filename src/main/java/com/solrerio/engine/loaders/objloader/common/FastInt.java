/*
 * Mutable int holder: set overwrites the value get reads, which starts at zero.
 */
package com.solrerio.engine.loaders.objloader.common;

public class FastInt implements IFastInt
{
	private int value;

	@Override
    public int get()
	{
		return this.value;
	}

	public void set(int value)
	{
		this.value = value;
	}
}
