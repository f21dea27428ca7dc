/*
 * Serves as the handler MTLScanner calls back while it reads. run resets the state, starts the
 * scan and returns the filled library. onMaterial opens a new MTLMaterial, which becomes the
 * target of every later colour, exponent, dissolve and texture statement, and current() guards
 * those statements. All state lives in fields, so one runner parses one file per run call.
 */
package com.solrerio.engine.loaders.objloader.parser;

import com.solrerio.engine.loaders.objloader.common.MTLLimits;
import com.solrerio.engine.loaders.objloader.error.WFCorruptException;
import com.solrerio.engine.loaders.objloader.error.WFException;
import com.solrerio.engine.loaders.objloader.error.WFSizeException;
import com.solrerio.engine.loaders.objloader.scanner.IMTLScannerHandler;
import com.solrerio.engine.loaders.objloader.scanner.MTLScanner;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Builds an MTLLibrary from the statements of one MTL file. Material statements before the first
 * newmtl are corrupt; more comments or materials than the limits allow throw WFSizeException.
 */
class MTLParseRunner implements IMTLScannerHandler
{
    private MTLLibrary library;
    /**
     * The material most recently opened by newmtl. It stays null until the first one, which is how
     * current detects statements that come too early.
     */
    private MTLMaterial material;
    private MTLLimits limits;
    /**
     * Counts only the comments seen in the current run.
     */
    private int commentCount;

    public MTLLibrary run(BufferedReader reader, MTLLimits limits) throws WFException, IOException
    {
        // Every field is reset so a runner can be reused for another file without carrying over
        // materials or the comment count.
        this.library = new MTLLibrary();
        this.material = null;
        // A null limits argument falls back to a default MTLLimits.
        this.limits = limits != null ? limits : new MTLLimits();
        this.commentCount = 0;
        // The scan calls the callbacks below synchronously, so the library is complete when scan
        // returns.
        new MTLScanner().scan(reader, this);
        return this.library;
    }

    private MTLMaterial current() throws WFCorruptException
    {
        if (this.material == null)
        {
            throw new WFCorruptException("Material data before newmtl");
        }
        return this.material;
    }

    @Override
    public void onComment(String comment) throws WFException
    {
        // Pre-increment: with maxCommentCount 2, the second comment passes (2 > 2 is false) and
        // the third throws.
        if (++this.commentCount > this.limits.maxCommentCount)
        {
            throw new WFSizeException("Too many comments");
        }
    }

    @Override
    public void onMaterial(String name) throws WFException
    {
        // The check runs before adding. With maxMaterialCount 3, a fourth newmtl finds size 3 >= 3
        // and throws, so the library never holds more than the limit.
        if (this.library.getMaterials().size() >= this.limits.maxMaterialCount)
        {
            throw new WFSizeException("Too many materials");
        }
        // A repeated name is not detected; it adds another material, and later statements go to
        // the newest one.
        this.material = new MTLMaterial(name);
        this.library.getMaterials().add(this.material);
    }

    @Override
    public void onAmbientColor(float r, float g, float b) throws WFException
    {
        // Colours are written into the material's existing MTLColor via setTo, so a later Ka for
        // the same material overwrites an earlier one.
        current().getAmbientColor().setTo(r, g, b);
    }

    @Override
    public void onDiffuseColor(float r, float g, float b) throws WFException
    {
        current().getDiffuseColor().setTo(r, g, b);
    }

    @Override
    public void onSpecularColor(float r, float g, float b) throws WFException
    {
        current().getSpecularColor().setTo(r, g, b);
    }

    @Override
    public void onTransmissionColor(float r, float g, float b) throws WFException
    {
        current().getTransmissionColor().setTo(r, g, b);
    }

    @Override
    public void onSpecularExponent(float exponent) throws WFException
    {
        // Scalars and texture names also overwrite, so the last statement of a kind within a
        // material wins.
        current().setSpecularExponent(exponent);
    }

    @Override
    public void onDissolve(float dissolve) throws WFException
    {
        current().setDissolve(dissolve);
    }

    @Override
    public void onAmbientTexture(String fileName) throws WFException
    {
        current().setAmbientTexture(fileName);
    }

    @Override
    public void onDiffuseTexture(String fileName) throws WFException
    {
        current().setDiffuseTexture(fileName);
    }

    @Override
    public void onSpecularTexture(String fileName) throws WFException
    {
        current().setSpecularTexture(fileName);
    }

    @Override
    public void onSpecularExponentTexture(String fileName) throws WFException
    {
        current().setSpecularExponentTexture(fileName);
    }

    @Override
    public void onDissolveTexture(String fileName) throws WFException
    {
        current().setDissolveTexture(fileName);
    }
}
