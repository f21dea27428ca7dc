/*
 * Contract for reading an OBJ model from a reader or a raw stream under settable OBJLimits; both
 * forms of parse return an OBJModel.
 */
package com.solrerio.engine.loaders.objloader.parser;

import com.solrerio.engine.loaders.objloader.common.OBJLimits;
import com.solrerio.engine.loaders.objloader.error.WFException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;

public interface IOBJParser
{
    OBJLimits getLimits();

    OBJModel parse(BufferedReader reader) throws WFException, IOException;

    OBJModel parse(InputStream input) throws WFException, IOException;

    void setLimits(OBJLimits limits);
}
