/*
 * Computes CPU-side vertex and texture coordinates for one quad drawn from a grid-shaped
 * TextureAtlas, as two triangles of six 2D points. The constructor sizes the quad from one atlas
 * cell converted to world units and stores its four corners centred on the origin.
 * calculateVertexCoordinates rotates, scales and translates those corners with the current setter
 * values, and calculateTextureCoordinates picks one cell's UVs. Both return the quad's own arrays,
 * reused on every call, so callers must copy or upload them before the next call. The static
 * helpers give the counts and byte stride for laying out a buffer.
 */
package com.solrerio.engine;

public class Quad {

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Statics

    private static final int        BYTES_PER_FLOAT = 4;
    private static final int        COORDS_PER_POINT = 2;
    /**
     * Two triangles with no shared indices need 6 points, so 6 × 2 = 12 floats per quad.
     */
    private static final int        POINTS_PER_QUAD = 6;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Members

    private int                     cols;
    private float                   pt1X;
    private float                   pt1Y;
    private float                   pt2X;
    private float                   pt2Y;
    private float                   pt3X;
    private float                   pt3Y;
    private float                   pt4X;
    private float                   pt4Y;
    private float                   pxToWorld;
    private float                   rotation = 0.0f;
    private int                     rows;
    private float                   scale = 1.0f;
    private float[]                 texture;
    private float                   translationX;
    private float                   translationY;
    private float[]                 vertices;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Constructors

    public Quad(TextureAtlas atlas, float pxToWorld) {
        super();
        vertices    = new float[ POINTS_PER_QUAD * COORDS_PER_POINT ];
        texture     = new float[ POINTS_PER_QUAD * COORDS_PER_POINT ];
        this.pxToWorld = pxToWorld;

        // Calculate texture stuff.
        int width = atlas.getTexture().getWidth();
        int height = atlas.getTexture().getHeight();
        rows = atlas.getRows();
        cols = atlas.getCols();
        // width / cols is integer division before scaling, e.g. 1000 px over 3 columns gives 333
        // px, dropping the remainder.
        float w = (width / cols) * pxToWorld;
        float h = (height / rows) * pxToWorld;

        // Set model space points.
        pt1X = -(w / 2);
        pt1Y = (h / 2);
        pt2X = -(w / 2);
        pt2Y = -(h / 2);
        pt3X = (w / 2);
        pt3Y = -(h / 2);
        pt4X = (w / 2);
        pt4Y = (h / 2);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Private interface
    private float computeRotatedX(float x, float y, float c, float s) {
        // 2D rotation about the origin by the angle whose cosine and sine are c and s.
        return (x * c) - (y * s);
    }
    private float computeRotatedY(float x, float y, float c, float s) {
        return (x * s) + (y * c);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Static methods

    public static int getFloatsPerQuad() {
        return getPointsPerQuad() * COORDS_PER_POINT;
    }
    public static int getPointsPerQuad() {
        return POINTS_PER_QUAD;
    }
    public static int getStride() {
        // 2 floats × 4 bytes = 8 bytes between consecutive points.
        return COORDS_PER_POINT * BYTES_PER_FLOAT;
    }

    public float[] calculateTextureCoordinates(int row, int col) {

        // Example: cols = 4, rows = 2, row 0, col 1 gives u = 0.25, v = 0.5, with top-left (0.25,
        // 1.0), bottom-left (0.25, 0.5) and bottom-right (0.5, 0.5); row 0 starts at v = 1.
        float u = 1.0f / cols;
        float v = 1.0f / rows;

        // Calculate texture coordinates.
        texture[0] = u * col;
        texture[1] = 1.0f - (v * row);
        texture[2] = u * col;
        texture[3] = texture[1] - v;
        texture[4] = texture[0] + u;
        texture[5] = texture[3];

        // The second triangle is top-left, bottom-right, top-right, matching the point order of
        // the vertices.
        texture[6] = texture[0];
        texture[7] = texture[1];
        texture[8] = texture[4];
        texture[9] = texture[5];
        texture[10] = texture[4];
        texture[11] = texture[1];
        return texture;
    }

    public float[] calculateVertexCoordinates() {

        // Use rotations to calculate the translated quad.
        float r = (float) Math.toRadians(rotation);
        float c = (float) Math.cos(r);
        float s = (float) Math.sin(r);

        // Each corner is rotated, then scaled, then translated, so the translation itself is never
        // scaled.
        vertices[0] = computeRotatedX(pt1X, pt1Y, c, s) * scale + translationX;
        vertices[1] = computeRotatedY(pt1X, pt1Y, c, s) * scale + translationY;
        vertices[2] = computeRotatedX(pt2X, pt2Y, c, s) * scale + translationX;
        vertices[3] = computeRotatedY(pt2X, pt2Y, c, s) * scale + translationY;
        vertices[4] = computeRotatedX(pt3X, pt3Y, c, s) * scale + translationX;
        vertices[5] = computeRotatedY(pt3X, pt3Y, c, s) * scale + translationY;
        // The second triangle reuses the first and third corners' transformed positions instead of
        // recomputing them.
        vertices[6] = vertices[0];
        vertices[7] = vertices[1];
        vertices[8] = vertices[4];
        vertices[9] = vertices[5];
        vertices[10] = computeRotatedX(pt4X, pt4Y, c, s) * scale + translationX;
        vertices[11] = computeRotatedY(pt4X, pt4Y, c, s) * scale + translationY;

        return vertices;
    }

    public Quad setRotation(float r) {
        rotation = r;
        return this;
    }

    public Quad setScale(float s) {
        scale = s;
        return this;
    }

    public Quad setTranslation(float x, float y) {
        translationX = x;
        translationY = y;
        return this;
    }
}
