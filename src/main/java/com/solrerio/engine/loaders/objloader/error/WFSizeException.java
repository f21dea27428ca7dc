/*
 * WFException subtype with no added state, so a handler for WFException or IOException also
 * receives it. Each constructor forwards its message and cause unchanged.
 */
package com.solrerio.engine.loaders.objloader.error;

public class WFSizeException extends WFException
{
	// -----------------------------------------------------------------------------------------------------------
	// Constants
	// -----------------------------------------------------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------------------------------------------

	public WFSizeException()
	{
		super();
	}

	public WFSizeException(String message)
	{
		super(message);
	}

	public WFSizeException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public WFSizeException(Throwable cause)
	{
		super(cause);
	}

}
