package com.solrerio.engine.loaders.objloader.scanner;

import com.solrerio.engine.loaders.objloader.error.WFException;

/**
 * Receives the statements of an MTL file from MTLScanner, in file order.
 */
public interface IMTLScannerHandler
{
    void onComment(String comment) throws WFException;

    /** newmtl */
    void onMaterial(String name) throws WFException;

    /** Ka */
    void onAmbientColor(float r, float g, float b) throws WFException;

    /** Kd */
    void onDiffuseColor(float r, float g, float b) throws WFException;

    /** Ks */
    void onSpecularColor(float r, float g, float b) throws WFException;

    /** Tf */
    void onTransmissionColor(float r, float g, float b) throws WFException;

    /** Ns */
    void onSpecularExponent(float exponent) throws WFException;

    /** d */
    void onDissolve(float dissolve) throws WFException;

    /** map_Ka */
    void onAmbientTexture(String fileName) throws WFException;

    /** map_Kd */
    void onDiffuseTexture(String fileName) throws WFException;

    /** map_Ks */
    void onSpecularTexture(String fileName) throws WFException;

    /** map_Ns */
    void onSpecularExponentTexture(String fileName) throws WFException;

    /** map_d */
    void onDissolveTexture(String fileName) throws WFException;
}
