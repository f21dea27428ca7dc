/*
 * Holds the vertex, texture-coordinate and normal indices of one face corner, each -1 until
 * assigned. equals and hashCode both use all three indices, so two references with the same
 * indices are equal and hash alike.
 */
package com.solrerio.engine.loaders.objloader.parser;

public class OBJDataReference
{

	// -----------------------------------------------------------------------------------------------------------
	// Constants
	// -----------------------------------------------------------------------------------------------------------

	public static final int UNDEFINED_INDEX = -1;

	// -----------------------------------------------------------------------------------------------------------
	// Public Members
	// -----------------------------------------------------------------------------------------------------------

	public int vertexIndex;
	public int normalIndex;
	public int texCoordIndex;

	// -----------------------------------------------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------------------------------------------

	public OBJDataReference()
	{
		// New references start with all three indices undefined, so every has check returns false
		// until the fields are set.
		this.vertexIndex = OBJDataReference.UNDEFINED_INDEX;
		this.normalIndex = OBJDataReference.UNDEFINED_INDEX;
		this.texCoordIndex = OBJDataReference.UNDEFINED_INDEX;
	}

	// -----------------------------------------------------------------------------------------------------------
	// Public Methods
	// -----------------------------------------------------------------------------------------------------------

	@Override
    public boolean equals(Object object)
	{
		if (object == this)
		{
			return true;
		}

		if (!(object instanceof OBJDataReference))
		{
			return false;
		}

		final OBJDataReference reference = (OBJDataReference) object;

		// All three indices must match, including -1 on both sides.
		return ((this.vertexIndex == reference.vertexIndex) &&
		        (this.texCoordIndex == reference.texCoordIndex) &&
		        (this.normalIndex == reference.normalIndex));
	}

	public boolean hasNormalIndex()
	{
		// Only -1 counts as absent; any other value, even another negative, returns true.
		return (this.normalIndex != OBJDataReference.UNDEFINED_INDEX);
	}

	public boolean hasTexCoordIndex()
	{
		return (this.texCoordIndex != OBJDataReference.UNDEFINED_INDEX);
	}

	public boolean hasVertexIndex()
	{
		return (this.vertexIndex != OBJDataReference.UNDEFINED_INDEX);
	}

	/**
	 * The fields are public and mutable; changing one while the object is a key in a hash set or
	 * map leaves it in the wrong bucket.
	 */
	@Override
    public int hashCode()
	{
		// For vertex 2, texCoord 0 and normal 1 the hash is (2*31+0)*31+1 = 1923; int overflow
		// just wraps.
		return ((this.vertexIndex * 31 + this.texCoordIndex) * 31 + this.normalIndex);
	}
}
