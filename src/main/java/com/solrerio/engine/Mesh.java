package com.solrerio.engine;

import java.nio.FloatBuffer;

/**
 * Non-indexed triangles: positions as xyz (stride 12), texture coordinates as uv (stride 8), optional
 * normals as xyz. The buffers are direct, writable and belong to this mesh only.
 */
public class Mesh {

    private final FloatBuffer vertices;
    private final FloatBuffer texCoords;
    private final FloatBuffer normals;
    private final int numVertices;
    private final Material material;

    public Mesh(FloatBuffer vertices, FloatBuffer texCoords, FloatBuffer normals, int numVertices, Material material) {
        this.vertices = vertices;
        this.texCoords = texCoords;
        this.normals = normals;
        this.numVertices = numVertices;
        this.material = material != null ? material : new Material();
    }

    public Material getMaterial() {
        return material;
    }

    /** May be null: flat meshes (the unit quad) carry no normals. */
    public FloatBuffer getNormals() {
        return normals;
    }

    /** The number of vertices (three per triangle). */
    public int getNumVertices() {
        return numVertices;
    }

    public FloatBuffer getTexCoords() {
        return texCoords;
    }

    public FloatBuffer getVertices() {
        return vertices;
    }
}
