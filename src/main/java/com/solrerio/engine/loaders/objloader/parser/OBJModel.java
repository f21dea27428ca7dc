package com.solrerio.engine.loaders.objloader.parser;

/**
 * What an IOBJParser reads from an OBJ file. No parser of OBJ files is in the tree, so nothing
 * makes or reads one; the type is here for IOBJParser's signature.
 */
public class OBJModel
{
}
