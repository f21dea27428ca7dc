package com.solrerio.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of meshes inside a Model. Note: this class hides java.lang.Object inside the
 * com.solrerio.engine package.
 */
public class Object {

    private final String name;
    private final List<Mesh> meshes = new ArrayList<>();

    public Object(String name) {
        this.name = name;
    }

    public void addMesh(Mesh mesh) {
        meshes.add(mesh);
    }

    public Mesh getMesh(int index) {
        return meshes.get(index);
    }

    public List<Mesh> getMeshes() {
        return meshes;
    }

    public String getName() {
        return name;
    }
}
