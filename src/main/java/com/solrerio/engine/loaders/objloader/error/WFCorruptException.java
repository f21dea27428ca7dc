/*
 * A WFException subtype with no state of its own, so a handler for WFException or IOException also
 * catches it. The four constructors pass message and cause unchanged to the superclass.
 */
package com.solrerio.engine.loaders.objloader.error;

public class WFCorruptException extends WFException
{
	// -----------------------------------------------------------------------------------------------------------
	// Constants
	// -----------------------------------------------------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------------------------------------------

	public WFCorruptException()
	{
		super();
	}

	public WFCorruptException(String message)
	{
		super(message);
	}

	public WFCorruptException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public WFCorruptException(Throwable cause)
	{
		super(cause);
	}
}
