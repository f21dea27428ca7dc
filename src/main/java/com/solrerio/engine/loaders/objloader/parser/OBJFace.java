/*
 * A polygon stored as an ordered list of data references, one per corner. The has queries look
 * only at the first reference, taking it as standing for the whole face, and return false when the
 * face is empty.
 */
package com.solrerio.engine.loaders.objloader.parser;

import java.util.ArrayList;
import java.util.List;

public class OBJFace
{

	// -----------------------------------------------------------------------------------------------------------
	// Private Members
	// -----------------------------------------------------------------------------------------------------------

	private final List<OBJDataReference> references;

	// -----------------------------------------------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------------------------------------------

	public OBJFace()
	{
		// An initial capacity of 4 fits a quad without growth; larger polygons just grow the list.
		this.references = new ArrayList<OBJDataReference>(4);
	}

	// -----------------------------------------------------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------------------------------------------------

	public List<OBJDataReference> getReferences()
	{
		// Returns the live list; corners are added by changing it, since the class has no add
		// method.
		return this.references;
	}

	public boolean hasNormals()
	{
		return ((!this.references.isEmpty()) && this.references.get(0).hasNormalIndex());
	}

	public boolean hasTextureCoordinates()
	{
		return ((!this.references.isEmpty()) && this.references.get(0).hasTexCoordIndex());
	}

	public boolean hasVertices()
	{
		return ((!this.references.isEmpty()) && this.references.get(0).hasVertexIndex());
	}

}
