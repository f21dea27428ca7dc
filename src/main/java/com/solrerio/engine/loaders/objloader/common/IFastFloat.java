/*
 * Read-only view of a float value; FastFloat adds the setter.
 */
package com.solrerio.engine.loaders.objloader.common;

public interface IFastFloat
{
	float get();
}
