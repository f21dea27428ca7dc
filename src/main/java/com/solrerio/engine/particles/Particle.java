/*
 * A mutable particle record. Its package-private fields are accessed directly within the package,
 * while code elsewhere uses the getters and the setters. Each setter returns this, so a spawn can
 * set many fields in one chained expression.
 */
package com.solrerio.engine.particles;

import android.graphics.PointF;

/**
 * One particle of a ParticleSystem, which reads and updates the fields directly. Ages are in
 * seconds; a negative age marks a dead slot.
 */
public class Particle {

    float age;
    float maxAge;
    float rotation;
    float rotationSpeed;
    /**
     * Scale starts at 1, so a particle that never gets setScale keeps its base size; the other
     * numbers start at 0.
     */
    float scale = 1.0f;
    int type;
    /**
     * The three PointF objects are final and created once. Setters change their coordinates
     * instead of replacing them, so references held elsewhere stay valid.
     */
    final PointF position = new PointF();
    final PointF velocity = new PointF();
    final PointF acceleration = new PointF();

    public float getAge() { return age; }
    public float getMaxAge() { return maxAge; }
    public float getPositionX() { return position.x; }
    public float getPositionY() { return position.y; }
    public float getRotation() { return rotation; }
    public float getScale() { return scale; }
    /** The atlas row the particle is drawn from. */
    public int getType() { return type; }

    public Particle setAge(float age) { this.age = age; return this; }
    public Particle setMaxAge(float maxAge) { this.maxAge = maxAge; return this; }
    public Particle setPositionX(float x) { position.x = x; return this; }
    public Particle setPositionY(float y) { position.y = y; return this; }
    public Particle setType(int type) { this.type = type; return this; }
    public Particle setVelocityX(float x) { velocity.x = x; return this; }
    public Particle setVelocityY(float y) { velocity.y = y; return this; }
    public Particle setAccelerationX(float x) { acceleration.x = x; return this; }
    public Particle setAccelerationY(float y) { acceleration.y = y; return this; }
    public Particle setRotation(float rotation) { this.rotation = rotation; return this; }
    public Particle setRotationSpeed(float rotationSpeed) { this.rotationSpeed = rotationSpeed; return this; }
    public Particle setScale(float scale) { this.scale = scale; return this; }
}
