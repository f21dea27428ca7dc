/*
 * Loops over commands parsed by WFScanCommand, skips blank lines, and dispatches each statement by
 * keyword to one IMTLScannerHandler method. requireParams checks the minimum parameter count and
 * returns the index of the parameter to read. The handler is called synchronously, in file order,
 * and any exception it throws ends the scan.
 */
package com.solrerio.engine.loaders.objloader.scanner;

import com.solrerio.engine.loaders.objloader.error.WFCorruptException;
import com.solrerio.engine.loaders.objloader.error.WFException;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reads an MTL file line by line and hands each known statement to a handler. Unknown statements
 * are skipped. A colour with one value is grey (g = b = r); a texture statement's file name is its
 * last parameter (options come before it).
 */
public class MTLScanner
{
    public void scan(BufferedReader reader, IMTLScannerHandler handler) throws WFException, IOException
    {
        final WFScanCommand command = new WFScanCommand();
        // parse returns false at end of input, and each iteration reuses the same command object.
        while (command.parse(reader))
        {
            if (command.isEmpty())
            {
                continue;
            }
            if (command.isComment())
            {
                handler.onComment(command.getComment());
            }
            else if (command.isCommand("newmtl"))
            {
                // The name is the last parameter, so "newmtl a b" gives the name b.
                handler.onMaterial(command.getStringParam(requireParams(command, 1)));
            }
            else if (command.isCommand("Ka") || command.isCommand("Kd") || command.isCommand("Ks") || command.isCommand("Tf"))
            {
                // Only one value is required. Since g and b copy r unless there are at least three
                // values, "Kd 0.5 0.2" gives (0.5, 0.5, 0.5).
                requireParams(command, 1);
                final float r = command.getFloatParam(0);
                final float g = command.getParameterCount() >= 3 ? command.getFloatParam(1) : r;
                final float b = command.getParameterCount() >= 3 ? command.getFloatParam(2) : r;
                // Tf is the only keyword left to reach the final else.
                if (command.isCommand("Ka")) handler.onAmbientColor(r, g, b);
                else if (command.isCommand("Kd")) handler.onDiffuseColor(r, g, b);
                else if (command.isCommand("Ks")) handler.onSpecularColor(r, g, b);
                else handler.onTransmissionColor(r, g, b);
            }
            else if (command.isCommand("Ns"))
            {
                // Ns and d read their last parameter as well, so with "d -halo 0.5" the value is
                // 0.5.
                handler.onSpecularExponent(command.getFloatParam(requireParams(command, 1)));
            }
            else if (command.isCommand("d"))
            {
                handler.onDissolve(command.getFloatParam(requireParams(command, 1)));
            }
            else if (command.isCommand("map_Ka"))
            {
                handler.onAmbientTexture(command.getStringParam(requireParams(command, 1)));
            }
            else if (command.isCommand("map_Kd"))
            {
                handler.onDiffuseTexture(command.getStringParam(requireParams(command, 1)));
            }
            else if (command.isCommand("map_Ks"))
            {
                handler.onSpecularTexture(command.getStringParam(requireParams(command, 1)));
            }
            else if (command.isCommand("map_Ns"))
            {
                handler.onSpecularExponentTexture(command.getStringParam(requireParams(command, 1)));
            }
            else if (command.isCommand("map_d"))
            {
                handler.onDissolveTexture(command.getStringParam(requireParams(command, 1)));
            }
        }
    }

    /** @return the index of the last parameter */
    private static int requireParams(WFScanCommand command, int count) throws WFCorruptException
    {
        // Every caller passes 1, so only a statement with no parameters fails, such as a bare
        // "map_Kd".
        if (command.getParameterCount() < count)
        {
            throw new WFCorruptException("Too few parameters");
        }
        // The returned index does not depend on count; it always points at the last parameter,
        // which callers read as the name or value.
        return command.getLastParamIndex();
    }
}
