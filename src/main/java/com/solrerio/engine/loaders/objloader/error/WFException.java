/*
 * Base checked exception of the loader, and the one the parser interfaces declare on parse. It
 * extends IOException, so any I/O error handler also catches it, and the four constructors only
 * forward message and cause.
 */
package com.solrerio.engine.loaders.objloader.error;

import java.io.IOException;

public class WFException extends IOException
{
	// -----------------------------------------------------------------------------------------------------------
	// Constants
	// -----------------------------------------------------------------------------------------------------------

	private static final long serialVersionUID = 1L;

	// -----------------------------------------------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------------------------------------------

	public WFException()
	{
		super();
	}

	public WFException(String message)
	{
		super(message);
	}

	public WFException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public WFException(Throwable cause)
	{
		super(cause);
	}
}
