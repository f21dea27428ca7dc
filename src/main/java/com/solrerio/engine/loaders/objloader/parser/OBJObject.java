/*
 * Names a group of meshes. The mesh list lasts as long as the object and is filled by changing the
 * list from getMeshes, while the name can be replaced.
 */
package com.solrerio.engine.loaders.objloader.parser;

import java.util.ArrayList;
import java.util.List;

public class OBJObject
{

	// -----------------------------------------------------------------------------------------------------------
	// Private Members
	// -----------------------------------------------------------------------------------------------------------

	private final List<OBJMesh> meshes;
	/**
	 * Null when built with the no-argument constructor, until setName is called.
	 */
	private String name;

	// -----------------------------------------------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------------------------------------------

	public OBJObject()
	{
		this.meshes = new ArrayList<OBJMesh>();
	}

	public OBJObject(String name)
	{
		this.meshes = new ArrayList<OBJMesh>();
		this.name = name;
	}

	// -----------------------------------------------------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------------------------------------------------

	public List<OBJMesh> getMeshes()
	{
		// Returns the internal list itself, so adds and removes made by callers change this
		// object.
		return this.meshes;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
