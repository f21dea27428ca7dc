package com.solrerio.engine;

import android.opengl.Matrix;

/**
 * Scratch matrices for drawing. vpMatrix starts as the face camera of MatrixBuilder: eye at z = 4
 * looking at the origin, frustum -1..1 at near 2, far 7, so the face spans 4 world units. The
 * others start as identity.
 */
public class GLMatrixManager {

    public float[] mMatrix = new float[16];
    public float[] vpMatrix = new float[16];
    public float[] mvpMatrix = new float[16];
    public float[] rotMatrix = new float[16];
    public float[] translateMatrix = new float[16];
    public float[] initModelMatrix = new float[16];

    public GLMatrixManager() {
        Matrix.setIdentityM(mMatrix, 0);
        Matrix.setIdentityM(mvpMatrix, 0);
        Matrix.setIdentityM(rotMatrix, 0);
        Matrix.setIdentityM(translateMatrix, 0);
        Matrix.setIdentityM(initModelMatrix, 0);

        float[] projM = new float[16];
        float[] viewM = new float[16];
        Matrix.setLookAtM(viewM, 0, 0f, 0f, 4f, 0f, 0f, 0f, 0f, 1.0f, 0f);
        Matrix.frustumM(projM, 0, -1.0f, 1.0f, -1.0f, 1.0f, 2, 7);
        Matrix.multiplyMM(vpMatrix, 0, projM, 0, viewM, 0);
    }
}
