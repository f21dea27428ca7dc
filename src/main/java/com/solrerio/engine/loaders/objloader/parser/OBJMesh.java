/*
 * A list of faces paired with a single material name, which stays null until set. Faces are added
 * by changing the list that getFaces returns, since there is no add method.
 */
package com.solrerio.engine.loaders.objloader.parser;

import java.util.ArrayList;
import java.util.List;

public class OBJMesh
{

	// -----------------------------------------------------------------------------------------------------------
	// Private Members
	// -----------------------------------------------------------------------------------------------------------

	private final List<OBJFace> faces;
	private String materialName;

	// -----------------------------------------------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------------------------------------------

	public OBJMesh()
	{
		this.faces = new ArrayList<OBJFace>();
		// Null means no material name has been assigned; MTLLibrary.getMaterial would throw if
		// given this null name.
		this.materialName = null;
	}

	// -----------------------------------------------------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------------------------------------------------

	public List<OBJFace> getFaces()
	{
		// Returns the internal list, not a copy.
		return this.faces;
	}

	public String getMaterialName()
	{
		return this.materialName;
	}

	public void setMaterialName(String name)
	{
		this.materialName = name;
	}

}
