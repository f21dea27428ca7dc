/*
 * Holds a name and up to four optional textures (diffuse, normal, environment and tangent) for a
 * mesh. Each texture setter deletes the texture it replaces before storing the new one, so the
 * material owns the textures it holds. deleteTextures releases every held texture and nulls each
 * field. The String setters load a texture through the TextureLoader singleton and pass it on to
 * the matching Texture setter.
 */
package com.solrerio.engine;

public class Material {

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Members.

    private String      name;
    private Texture     diffuseTexture;
    private Texture     normalMap;
    private Texture     environmentMap;
    private Texture     tangentTexture;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Constructors.

    public Material() {
        super();
        name = "";
        diffuseTexture = null;
        normalMap = null;
        environmentMap = null;
        tangentTexture = null;
    }

    public Material(String name) {
        // Chaining to the no-argument constructor starts every texture field at null before the
        // name is applied.
        this();
        this.name = name;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Public interface.

    public void deleteTextures() {
        // Each field is nulled right after delete, so a second call, or a later setter, does not
        // delete the same texture again.
        if ( diffuseTexture != null ) {
            diffuseTexture.delete();
            diffuseTexture = null;
        }
        if ( normalMap != null ) {
            normalMap.delete();
            normalMap = null;
        }

        if ( environmentMap != null ) {
            environmentMap.delete();
            environmentMap = null;
        }

        if ( tangentTexture != null ) {
            tangentTexture.delete();
            tangentTexture = null;
        }

    }

    public Texture getDiffuseTexture() {
        return diffuseTexture;
    }
    public Texture getEnvironmentMap() {
        return environmentMap;
    }
    public String getName() {
        return name;
    }

    public Texture getNormalMap() {
        return normalMap;
    }
    public Texture getTangentTexture() {
        return tangentTexture;
    }
    public void setDiffuseTexture(Texture texture) {
        // The old texture is deleted before the reference is replaced, so callers must not keep
        // using a texture after it has been swapped out here.
        if ( diffuseTexture != null )
            diffuseTexture.delete();

        diffuseTexture = texture;
    }
    public void setDiffuseTexture(String path) {
        // The loaded texture goes through the Texture overload, so any previous diffuse texture is
        // deleted first.
        setDiffuseTexture(TextureLoader.getInstance().createTexture(path));
    }

    public void setEnvironmentMap(Texture texture) {
        if ( environmentMap != null )
            environmentMap.delete();
        environmentMap = texture;
    }

    public void setEnvironmentMap(String path) {
        setEnvironmentMap(TextureLoader.getInstance().createTexture(path));
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalMap(Texture texture) {
        if ( normalMap != null )
            normalMap.delete();
        normalMap = texture;
    }

    public void setTangentTexture(Texture texture) {
        if ( tangentTexture != null )
            tangentTexture.delete();
        tangentTexture = texture;
    }
}
