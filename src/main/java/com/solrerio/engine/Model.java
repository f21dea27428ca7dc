package com.solrerio.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * A container of Objects, each holding Meshes, plus a position, rotation and scale (read and written
 * by ModelTweenAccessor). A model owns the textures of its meshes' materials: deleteMaterials()
 * releases them.
 */
public class Model {

    private final List<com.solrerio.engine.Object> objects = new ArrayList<>();

    private float positionX, positionY, positionZ;
    private float rotationX, rotationY, rotationZ;
    private float scaleX = 1.0f, scaleY = 1.0f, scaleZ = 1.0f;

    public Model(com.solrerio.engine.Object object) {
        objects.add(object);
    }

    /**
     * Releases the textures of every mesh of the model. A null model is allowed and does nothing, so
     * callers can release a field that was never set.
     */
    public static void deleteMaterials(Model model) {
        if (model != null) {
            model.deleteMaterials();
        }
    }

    public void deleteMaterials() {
        for (com.solrerio.engine.Object object : objects) {
            for (Mesh mesh : object.getMeshes()) {
                mesh.getMaterial().deleteTextures();
            }
        }
    }

    public com.solrerio.engine.Object getObject(int index) {
        return objects.get(index);
    }

    public List<com.solrerio.engine.Object> getObjects() {
        return objects;
    }

    public float getPositionX() { return positionX; }
    public float getPositionY() { return positionY; }
    public float getPositionZ() { return positionZ; }
    public float getRotationX() { return rotationX; }
    public float getRotationY() { return rotationY; }
    public float getRotationZ() { return rotationZ; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getScaleZ() { return scaleZ; }

    public void setPositionX(float positionX) { this.positionX = positionX; }
    public void setPositionY(float positionY) { this.positionY = positionY; }
    public void setPositionZ(float positionZ) { this.positionZ = positionZ; }
    public void setRotationX(float rotationX) { this.rotationX = rotationX; }
    public void setRotationY(float rotationY) { this.rotationY = rotationY; }
    public void setRotationZ(float rotationZ) { this.rotationZ = rotationZ; }
    public void setScaleX(float scaleX) { this.scaleX = scaleX; }
    public void setScaleY(float scaleY) { this.scaleY = scaleY; }
    public void setScaleZ(float scaleZ) { this.scaleZ = scaleZ; }
}
