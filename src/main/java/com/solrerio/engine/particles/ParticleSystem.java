package com.solrerio.engine.particles;

import android.graphics.PointF;
import android.opengl.Matrix;

import com.solrerio.engine.GLColor;
import com.solrerio.engine.GLMatrixManager;
import com.solrerio.engine.MathUtilities;
import com.solrerio.engine.Quad;
import com.solrerio.engine.TextureAtlas;
import com.solrerio.engine.Util;
import com.solrerio.engine.dagger.SharedEngineProgramComponent;
import com.solrerio.engine.programs.TexturedTintProgram;

import java.nio.FloatBuffer;

/**
 * A simple 2D particle system that can be used to create effects such as smoke,
 * explosions, etc.
 */
public abstract class ParticleSystem {
    
    @SuppressWarnings("unused")
    private final static String TAG = "ParticleSystem";
    
    protected GLMatrixManager matrices = new GLMatrixManager(); // Each particle system needs its own transformation matrices
    protected Particle[] particles;
    protected TextureAtlas textureAtlas;
    protected float maxAge, pxToWorld; // Maximum possible particle age (seconds), global pixel-to-world unit conversion factor
    protected Quad quad; // Used to draw an individual particle
    protected FloatBuffer vertexCoordBuffer; // For storing particle vertex coordinates for TexturedTintProgram
    protected FloatBuffer textureCoordBuffer; // For storing particle texture coordinates for TexturedTintProgram
    protected PointF emitterPos = new PointF(); // Starting point for particles
    protected float averageVelocityX, averageVelocityY, // Average velocity of individual particles in pixels/sec
            varianceVelocityX, varianceVelocityY, // Maximum +/- variance in particle velocities in pixels/sec
            averageAccelerationX,  averageAccelerationY, // Average particle acceleration in pixels/sec/sec
            varianceAccelerationX, varianceAccelerationY, // Maximum +/- variance in acceleration in pixels/sec/sec
            averageRotation, varianceRotation, // Average particle rotation, measured in degrees
            averageRotationSpeed, varianceRotationSpeed, // Average and variance degrees per second that particles spin
            averageScale = 1f, varianceScale; // Average particle scaling and scale variance
    protected int numActiveParticles = 0; // Track how many particles are being updated
    protected boolean continuouslyRunParticleSystem = true; // For example smoke is background FX that is always running
    TexturedTintProgram texturedTintProgram;

    public ParticleSystem (TextureAtlas textureAtlas, float maxParticlesPerSec, float maxAge, float pxToWorld) {
        // No program is passed here, but draw uses texturedTintProgram, so it must be set before
        // the first draw.
        SharedEngineProgramComponent.getComponent().inject(this);
        init(textureAtlas, maxParticlesPerSec, maxAge, pxToWorld);
    }

    public ParticleSystem (TexturedTintProgram texturedTintProgram, TextureAtlas textureAtlas, float maxParticlesPerSec, float maxAge, float pxToWorld) {
        this.texturedTintProgram = texturedTintProgram;
        init(textureAtlas, maxParticlesPerSec, maxAge, pxToWorld);
    }

    private void init (TextureAtlas textureAtlas, float maxParticlesPerSec, float maxAge, float pxToWorld) {
        this.textureAtlas = textureAtlas;
        this.maxAge = maxAge;
        this.pxToWorld = pxToWorld;
        quad = new Quad(textureAtlas, pxToWorld);
        // The pool covers the most particles alive at once, since each lives at most maxAge
        // seconds. For example, 20 per second for 2.5 s gives floor(50) + 1 = 51 slots. No
        // particles are allocated after this.
        particles = new Particle[(int) Math.floor(maxParticlesPerSec * maxAge) + 1];
        for (int i = 0; i < particles.length; i++) particles[i] = new Particle();
        // Both buffers are sized for every slot, so one frame never writes more quads than they
        // hold.
        vertexCoordBuffer = Util.createFloatBuffer(particles.length * Quad.getFloatsPerQuad());
        textureCoordBuffer = Util.createFloatBuffer(particles.length * Quad.getFloatsPerQuad());
    }

    /**
     * Draws the particle system.
     *
     * @param elapsed Elapsed time in milliseconds between this call and the previous call to {@link #draw draw}
     */
    public void draw(long elapsed) {
        update(elapsed);
        // Draw the updated particle positions
        vertexCoordBuffer.position(0);
        // update leaves both buffer positions after the last quad written. Rewinding lets the
        // program read from the start.
        textureCoordBuffer.position(0);
        // Concatenate the View-Projection matrix with the model matrix
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.vpMatrix, 0, matrices.mMatrix, 0);
        texturedTintProgram.draw(vertexCoordBuffer, Quad.getStride(),
                            textureCoordBuffer, Quad.getStride(),
                            numActiveParticles * Quad.getPointsPerQuad(),
                            2, 2, matrices.mvpMatrix, textureAtlas.getTexture(), GLColor.WHITE_RGBA);
    }

    public float getAverageAccelerationX () {
        return averageAccelerationX;
    }

    public float getAverageAccelerationY () {
        return averageAccelerationY;
    }

    public float getAverageRotation () {
        return averageRotation;
    }

    public float getAverageRotationSpeed () {
        return averageRotationSpeed;
    }

    public float getAverageScale () {
        return averageScale;
    }

    public float getAverageVelocityX () {
        return averageVelocityX;
    }

    public float getAverageVelocityY () {
        return averageVelocityY;
    }

    public float getVarianceAcclerationX () {
        return varianceAccelerationX;
    }

    public float getVarianceAcclerationY () {
        return varianceAccelerationY;
    }

    public float getVarianceRotation () {
        return varianceRotation;
    }

    public float getVarianceRotationSpeed () {
        return varianceRotationSpeed;
    }

    public float getVarianceScale () {
        return varianceScale;
    }

    public float getVarianceVelocityX () {
        return varianceVelocityX;
    }

    public float getVarianceVelocityY () {
        return varianceVelocityY;
    }

    /**
     * Initialize the particle system with visual and simulation settings defined in subclasses.
     *
     * @throws RuntimeException if a particle could not be initialized
     */
    protected void initParticles() {
        try {
            for (Particle p : particles) {
                reset(p);
                // Random ages in [0, maxAge] stagger the first wave, so particles do not all spawn
                // and expire together. setMaxAge then replaces the random lifetime chosen in
                // reset, so each of these first particles expires once its age passes maxAge.
                p.setAge(MathUtilities.randFloatInRange(0, maxAge)).setMaxAge(maxAge);
            }
        } catch (Exception e) { throw new RuntimeException(e.getMessage(), e.getCause()); }
    }

    /**
     * Resets the data for a particle.
     *
     * @param p The {@link Particle} to reset.
     */
    protected void reset(Particle p) {
        // Each property is drawn from [average - variance, average + variance]. Velocity and
        // acceleration are converted from pixels to world units: average 50, variance 10 and
        // pxToWorld 0.01 give 0.4 to 0.6. Rotation, rotation speed and scale are not converted.
        // The type picks an atlas row, or 0 when there is no atlas. New particles start at
        // emitterPos with age 0.
        p.setAge(0).setMaxAge(MathUtilities.randFloatInRange(0, maxAge)).setPositionX(emitterPos.x)
                .setPositionY(emitterPos.y).setType(MathUtilities.randIntInRange(0,
                textureAtlas == null ? 0 : textureAtlas.getRows() - 1))
                .setVelocityX(MathUtilities.randFloatInRange(averageVelocityX - varianceVelocityX,
                averageVelocityX + varianceVelocityX) * pxToWorld)
                .setVelocityY(MathUtilities.randFloatInRange(averageVelocityY - varianceVelocityY,
                averageVelocityY + varianceVelocityY) * pxToWorld)
                .setAccelerationX(MathUtilities.randFloatInRange(averageAccelerationX - varianceAccelerationX,
                averageAccelerationX + varianceAccelerationX) * pxToWorld)
                .setAccelerationY(MathUtilities.randFloatInRange(averageAccelerationY - varianceAccelerationY,
                averageAccelerationY + varianceAccelerationY) * pxToWorld)
                .setRotation(MathUtilities.randFloatInRange(averageRotation - varianceRotation,
                averageRotation + varianceRotation))
                .setRotationSpeed(MathUtilities.randFloatInRange(averageRotationSpeed - varianceRotationSpeed,
                averageRotationSpeed + varianceRotationSpeed))
                .setScale(MathUtilities.randFloatInRange(averageScale - varianceScale, averageScale + varianceScale));
    }

    public void setAverageAccelerationX (float averageAccelerationX) {
        this.averageAccelerationX = averageAccelerationX;
    }

    public void setAverageAccelerationY (float averageAccelerationY) {
        this.averageAccelerationY = averageAccelerationY;
    }

    public void setAverageRotation (float averageRotation) {
        this.averageRotation = averageRotation;
    }

    public void setAverageRotationSpeed (float averageRotationSpeed) {
        this.averageRotationSpeed = averageRotationSpeed;
    }

    public void setAverageScale (float averageScale) {
        this.averageScale = averageScale;
    }

    public void setAverageVelocityX (float averageVelocityX) {
        this.averageVelocityX = averageVelocityX;
    }

    public void setAverageVelocityY (float averageVelocityY) {
        this.averageVelocityY = averageVelocityY;
    }

    public void setVarianceAcclerationX (float varianceAccelerationX) {
        this.varianceAccelerationX = varianceAccelerationX;
    }

    public void setVarianceAcclerationY (float varianceAccelerationY) {
        this.varianceAccelerationY = varianceAccelerationY;
    }

    public void setVarianceRotation (float varianceRotation) {
        this.varianceRotation = varianceRotation;
    }

    public void setVarianceRotationSpeed (float varianceRotationSpeed) {
        this.varianceRotationSpeed = varianceRotationSpeed;
    }

    public void setVarianceScale (float varianceScale) {
        this.varianceScale = varianceScale;
    }

    public void setVarianceVelocityX (float varianceVelocityX) {
        this.varianceVelocityX = varianceVelocityX;
    }

    public void setVarianceVelocityY (float varianceVelocityY) {
        this.varianceVelocityY = varianceVelocityY;
    }

    /**
     * Updates the state of all the particles and resets expired particles where appropriate.
     *
     * @param elapsed Time elapsed in milliseconds between this call and the previous call to {@link #draw}.
     */
    protected void update(long elapsed) {
        // Only update if elapsed time is within reasonable bounds
        if (elapsed <= 100) {
            // Longer frames are skipped without touching the buffers, so draw repeats the previous
            // frame instead of moving particles in one large step. For example, 16 ms becomes
            // 0.016 s.
            final float elapsedAsSeconds = (float) elapsed / 1000f;
            // clear resets the write position to zero before this frame's quads are appended.
            vertexCoordBuffer.clear();
            textureCoordBuffer.clear();
            numActiveParticles = 0;
            for (Particle p : particles) {
                if (updateParticle(p, elapsedAsSeconds)) {
                    if (!continuouslyRunParticleSystem) {
                        // A negative age marks the slot dead. updateParticle then returns true at
                        // once on every later frame, so the slot is never moved or written again.
                        p.setAge(-1);
                        continue; // Skip to avoid adding particle this frame
                    } else reset(p); // Otherwise reset and continue adding
                }
                // In continuous mode, an expired particle has just been reset and is written this
                // frame at the emitter.
                numActiveParticles++;
                quad.setTranslation(p.getPositionX(), p.getPositionY())
                        .setScale(p.getScale())
                        .setRotation(p.getRotation());
                // Pick the animation column from the particle's age relative to its maximum age
                int col = (int) Math.floor((p.getAge() / p.getMaxAge()) * textureAtlas.getCols());
                vertexCoordBuffer.put(quad.calculateVertexCoordinates());
                textureCoordBuffer.put(quad.calculateTextureCoordinates(p.getType(), col));
            }
        }
    }

    /**
     * Updates the properties of an existing particle.
     *
     * @param dt Time in seconds
     * @return True if the particle is dead, false otherwise
     */
    protected boolean updateParticle(Particle p, float dt) {
        if (p.age < 0) return true; // Particle is dead
        p.age = p.age + dt;
        // Update velocity as effected by acceleration
        p.velocity.x += (p.acceleration.x) * dt;
        p.velocity.y += (p.acceleration.y) * dt;
        // Update position as effected by velocity
        p.position.x += p.velocity.x * dt;
        p.position.y += p.velocity.y * dt;
        // Rotate the particle according to the elapsed time
        p.rotation += p.rotationSpeed * dt;
        // Return true if the particle has passed its max age
        return p.age > p.maxAge;
    }
}
