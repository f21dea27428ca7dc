/*
 * Implements IMTLParser by handing each parse to a new MTLParseRunner along with the current
 * limits; a raw stream is first wrapped in an InputStreamReader and a BufferedReader.
 */
package com.solrerio.engine.loaders.objloader.parser;

import com.solrerio.engine.loaders.objloader.common.MTLLimits;
import com.solrerio.engine.loaders.objloader.error.WFException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MTLParser implements IMTLParser
{
    /**
     * Null until setLimits is called, because the constructor assigns no default MTLLimits.
     */
    private MTLLimits limits;

    public MTLParser()
    {
        // Do nothing
    }

    @Override
    public MTLLimits getLimits()
    {
        return this.limits;
    }

    @Override
    public MTLLibrary parse(BufferedReader reader) throws WFException, IOException
    {
        return new MTLParseRunner().run(reader, this.getLimits());
    }

    @Override
    public MTLLibrary parse(InputStream input) throws WFException, IOException
    {
        // No charset is passed, so the platform default applies; the reader is not closed here.
        final InputStreamReader streamReader = new InputStreamReader(input);

        return this.parse(new BufferedReader(streamReader));
    }

    @Override
    public void setLimits(MTLLimits limits)
    {
        this.limits = limits;
    }
}
