package com.solrerio.engine.programs;

import android.opengl.GLES20;

import com.solrerio.engine.Mesh;
import com.solrerio.engine.Model;

/**
 * Draws a circular progress bar whose color is mixed between two colors by the supplied reference texture.
 * Can draw caps on the ends of the bar and render the bar as an outline.
 */
public class GradientProgressBarProgram extends com.solrerio.engine.programs.Program {
    private static final boolean CHECK_GL_ERRORS = false;
    private static final String VERTEX_SHADER_CODE =
            "uniform mat4 u_mvpMatrix;   // A constant representing the combined model/view/projection matrix.\n" +
            "attribute vec4 a_position;\n" +
            "attribute vec4 a_texCoord;\n" +
            "varying vec2 v_texCoord;\n" +
            "void main() {\n" +
            "    // Multiply the vertex by the matrix to get the final point in normalized screen coordinates.\n" +
            "    gl_Position = u_mvpMatrix * a_position;\n" +
            "    // Pass the texture coordinates through to the fragment shader.\n" +
            "    v_texCoord = a_texCoord.st;\n" +
            "}\n";

    //in the fragment shader, x and y are the texture coordinates relative to the center.
    private static final String FRAGMENT_SHADER_CODE =
            "precision highp float;\n" +
            "const float PI = 3.1415926535897932384626433832795;\n" +
            "uniform sampler2D u_progressBarTexture;\n" +
            "uniform float u_thickness;\n" + //line thickness, in normalized coordinates
            "uniform float u_start;\n" + //start angle in degrees
            "uniform float u_size;\n" + //size of the arc in degrees, also progress bar length
            "uniform float u_progress;\n" + //The normalized progress (0-1)
            "uniform vec4 u_color;\n" + //color below activation threshold
            "uniform vec4 u_highlightColor;\n" + //highlight color
            "uniform float u_tolerance;\n" + //tolerance for geometry
            "uniform float u_radius;\n" + //radius
            "uniform float u_drawCaps;\n" + //draw ends of the arc as circles
            "uniform float u_renderAsLines;\n" + //render as lines
            "uniform float u_innerThicknessFactor;\n" + //thickness factor for rendering as lines
            "varying vec2 v_texCoord;\n" +
            "float liesOnSemicircle(float angle, float x, float y, float angleMultiplier, float thickMult) {\n" +
            "    float rad = angle * PI / 180.0;\n" +
            "    vec2 b = vec2(u_radius * sin(rad), u_radius * cos(rad));\n" +
            "    vec2 delta = vec2(b.x - x, b.y - y);\n" +
            "    float r = length(delta);\n" +
            "    vec3 aNorm = normalize(vec3(x,y,0.0));\n" +
            "    vec3 bNorm = normalize(vec3(b.x, b.y, 0.0));\n" +
            "    vec3 n = vec3(0.0, 0.0, 1.0);\n" +
            "    float c = clamp((-r + u_tolerance + u_thickness * thickMult) / u_tolerance, 0.0, 1.0);\n" +
            "    vec3 cProd = cross(aNorm, bNorm);\n" +
            "    if (angleMultiplier * dot(n, cProd) < 0.0) return 0.0;\n" +
            "    return c;\n" +
            "}\n" +
            "float drawCap(float angle, float x, float y, float angleMult) {\n" +
            "    float outer = liesOnSemicircle(angle, x, y, angleMult, 1.0) ;\n" +
            "    float inner = u_renderAsLines * liesOnSemicircle(angle, x, y, angleMult, u_innerThicknessFactor) ;\n" +
            "    return clamp(outer * ( 1.0 - inner ), 0.0, 1.0);\n" +
            "}\n" +
            "void main() {\n" +
            "    float sample = texture2D(u_progressBarTexture, v_texCoord).r;\n" +
            "    float end = u_start + u_size;\n" +
            "    vec4 progressBarColor = mix(u_color, u_highlightColor, sample);\n" +
            "    float x = v_texCoord.x - 0.5;\n" +
            "    float y = v_texCoord.y - 0.5;\n" +
            "    float r = sqrt(x * x + y * y);\n" +
            "    float theta = atan(-y, x) / PI * 180.0 - 90.0;\n" +
            "    theta = mod(theta - 180.0, 360.0);\n" +
            "    if(theta < u_start) theta += 360.0;\n" +
            "    float normalized = (theta - u_start) / (end - u_start);\n" +
            "    float thickness = min(1.0, min((-u_radius + r + u_thickness + u_tolerance) / u_tolerance, (u_radius - r + u_thickness + u_tolerance) / u_tolerance));\n" +
            "    float innerThickness = u_renderAsLines * max(0.0, min(1.0, min((-u_radius + r + u_thickness * u_innerThicknessFactor + u_tolerance) / u_tolerance, (u_radius - r + u_thickness * u_innerThicknessFactor + u_tolerance) / u_tolerance)));\n" +
            "    float alpha = float(normalized > 0.0 && normalized < u_progress);\n" +
            "    alpha = alpha * thickness;\n" +
            "    alpha = max(alpha * ( 1.0 - innerThickness ), 0.0);\n" +
            "    alpha = max(alpha, u_drawCaps * drawCap(u_start, x, y, -1.0));\n" +
            "    alpha = max(alpha, u_drawCaps * drawCap(u_start + (end - u_start) * u_progress, x, y, 1.0));\n" +
            "    gl_FragColor = mix(vec4(0, 0, 0, 0), progressBarColor, alpha);\n" +
            "}\n";

    //uniform handles
    private int progressBarTextureHandle;
    private int mvpMatrixHandle;
    private int thicknessHandle;
    private int startHandle;
    private int sizeHandle;
    private int progressHandle;
    private int colorHandle;
    private int highlightColorHandle;
    private int toleranceHandle;
    private int radiusHandle;
    private int drawCapsHandle;
    private int renderLinesHandle;
    private int innerThicknessHandle;

    //attribute handles
    private int positionHandle;
    private int texCoordHandle;

    /**
     * Compiles and links right away, so a GL context must be current on the constructing thread.
     */
    public GradientProgressBarProgram() {
        initialize();
    }

    /**
     * Bind the program.
     */
    private void bindProgram() {
        GLES20.glUseProgram(programId);
    }

    /**
     * Bind uniforms.
     *
     * @param model                {@link Model}
     * @param mvpMatrix            float[] with the model/view/projection matrix
     * @param thickness            line thickness in normalized coordinates
     * @param innerThicknessFactor thickness factor of the inner line when rendering as lines
     * @param start                angle in degrees where progress bar should start
     * @param size                 angle in degrees of the progress bar
     * @param progress             progress 0-1
     * @param color                color
     * @param highlightColor       color
     * @param tolerance            tolerance for geometry in normalized coordinates
     * @param radius               radius of the arc
     * @param drawCaps             whether to draw caps
     * @param renderAsLines        whether to render as lines
     */
    private void bindUniforms(Model model, float[] mvpMatrix, float thickness, float innerThicknessFactor, float start, float size, float progress, float[] color, float[] highlightColor, float tolerance, float radius, boolean drawCaps, boolean renderAsLines) {
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0); //bind mvp matrix
        // Must match the unit that render() activates before binding the mesh texture.
        GLES20.glUniform1i(progressBarTextureHandle, 0); //bind the reference texture to texture unit 0
        // Full alpha where |r - radius| <= thickness, fading linearly to zero over one tolerance
        // beyond that, so the band is 2 * thickness wide. E.g. radius 0.4625 with thickness 0.02
        // is opaque from 0.4425 to 0.4825.
        GLES20.glUniform1f(thicknessHandle, thickness); //bind the thickness
        // The shader reduces each pixel's angle into [0, 360) and adds 360 when it is below
        // u_start, so start must lie in [0, 360). One turn is added to negative values, e.g. -90
        // becomes 270, but anything below -360 stays negative. Angles run from 0 at +y (0, r) to
        // 90 at +x (r, 0) in texture space.
        GLES20.glUniform1f(startHandle, start < 0 ? start + 360.0f : start); //bind the start angle
        // Size divides the pixel's angular offset, so it must be non-zero. E.g. start 270 with
        // size 180 spans 270 to 450, wrapping past 360.
        GLES20.glUniform1f(sizeHandle, size); //bind the size
        // Fill covers pixels strictly between start and start + size * progress, and the end cap
        // sits at that same angle. With progress 0 and caps on, both half caps meet at start and
        // still draw a full dot.
        GLES20.glUniform1f(progressHandle, progress); //bind the progress
        // Colors are four RGBA floats. The shader scales all four channels by coverage, so output
        // is premultiplied and fully transparent outside the bar.
        GLES20.glUniform4fv(colorHandle, 1, color, 0); //bind the color
        // Only the red channel of the bound texture is used as the mix weight: 0 gives color, 1
        // gives highlightColor.
        GLES20.glUniform4fv(highlightColorHandle, 1, highlightColor, 0); //bind the highlight color
        // Width of the anti-aliasing ramp on every edge; the shader divides by it, so it must be
        // non-zero.
        GLES20.glUniform1f(toleranceHandle, tolerance); //bind the tolerance
        // Measured in texture units from texture coordinate (0.5, 0.5), so radius plus thickness
        // plus tolerance must stay within 0.5 for the ring to fit the texture.
        GLES20.glUniform1f(radiusHandle, radius); //bind the radius
        // Caps are half-disks of radius thickness centred on the arc at both ends. The
        // cross-product sign keeps only the half lying beyond each end: before start for the start
        // cap, past the progress angle for the end cap. They are merged with max, so overlap with
        // the fill never brightens it.
        GLES20.glUniform1f(drawCapsHandle, drawCaps ? 1.0f : 0.0f); //bind the cap flag
        // In line mode the band within thickness * factor of the radius is cut out, and caps are
        // hollowed the same way. This leaves two edge lines, each thickness * (1 - factor) wide. A
        // factor of 1 or more leaves at most the anti-aliasing fringe.
        GLES20.glUniform1f(renderLinesHandle, renderAsLines ? 1.0f : 0.0f); //bind the lines flag
        GLES20.glUniform1f(innerThicknessHandle, innerThicknessFactor); //bind the inner thickness
    }

    /**
     * Render.
     *
     * @param model {@link Model}
     */
    private void render(Model model) {
        //for all objects
        for (com.solrerio.engine.Object m : model.getObjects()) {
            //for all meshes
            for (Mesh me : m.getMeshes()) {
                //bind vertex attribute
                GLES20.glEnableVertexAttribArray(positionHandle);
                // Positions are packed as three floats, a 12-byte stride.
                GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 12, me.getVertices());
                //bind texcoord attribute
                GLES20.glEnableVertexAttribArray(texCoordHandle);
                // Texture coordinates are two floats, an 8-byte stride.
                GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, me.getTexCoords());
                //draw the mesh with the given array of triangles
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0); //texture unit 0
                // Without a diffuse texture, whatever is already bound to unit 0 is sampled as the
                // gradient.
                if (me.getMaterial().getDiffuseTexture() != null) //set diffuse texture if present
                    me.getMaterial().getDiffuseTexture().bind(); //bind texture
                // Every mesh is drawn with the same uniforms, and getNumVertices() must count
                // vertices, not triangles.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, me.getNumVertices());
            }
        }
    }

    @Override
    public void destroy() {
        // super.destroy() already deletes the program and zeroes programId, so the next delete
        // receives 0, which GL ignores.
        super.destroy();
        GLES20.glDeleteProgram(programId);
        programId = 0;
        mvpMatrixHandle = 0;
        positionHandle = 0;
        texCoordHandle = 0;
        progressBarTextureHandle = 0;
        thicknessHandle = 0;
        innerThicknessHandle = 0;
        startHandle = 0;
        sizeHandle = 0;
        progressHandle = 0;
        colorHandle = 0;
        highlightColorHandle = 0;
        toleranceHandle = 0;
        radiusHandle = 0;
        drawCapsHandle = 0;
        renderLinesHandle = 0;
    }

    /**
     * Draw a rendered model using a progress bar with supplied attributes.
     *
     * @param model          {@link Model}
     * @param mvpMatrix      float[] with the model/view/projection matrix
     * @param thickness      line thickness in normalized coordinates
     * @param innerThickness inner thickness factor; a value above 0 renders the bar as lines
     * @param start          angle in degrees where progress bar should start
     * @param size           angle in degrees of the progress bar
     * @param progress       progress 0-1
     * @param color          color
     * @param highlightColor color
     * @param tolerance      tolerance for geometry in normalized coordinates
     * @param radius         radius of the arc
     * @param capsBitmap     whether to draw caps
     */
    public void draw(Model model, float[] mvpMatrix, float thickness, float innerThickness, float start, float size, float progress, float[] color, float[] highlightColor, float tolerance, float radius, boolean capsBitmap) {
        //bind the program and render
        bindProgram();
        // Line mode follows from the factor: any innerThickness above 0 turns it on, while 0 or
        // less draws a filled bar.
        bindUniforms(model, mvpMatrix, thickness, innerThickness, start, size, progress, color, highlightColor, tolerance, radius, capsBitmap, innerThickness > 0.0f);
        render(model);
    }

    /**
     * Draw a rendered model using a progress bar with supplied attributes and the default tolerance.
     *
     * @param model          {@link Model}
     * @param mvpMatrix      float[] with the model/view/projection matrix
     * @param thickness      line thickness in normalized coordinates
     * @param start          angle in degrees where progress bar should start
     * @param size           angle in degrees of the progress bar
     * @param progress       progress 0-1
     * @param color          color
     * @param highlightColor color
     */
    public void draw(Model model, float[] mvpMatrix, float thickness, float start, float size, float progress, float[] color, float[] highlightColor) {
        // Default tolerance 0.003125 is 1/320 of the texture width.
        draw(model, mvpMatrix, thickness, start, size, progress, color, highlightColor, 0.003125f);
    }

    /**
     * Draw a rendered model using a progress bar with supplied attributes, the default radius and caps.
     *
     * @param model          {@link Model}
     * @param mvpMatrix      float[] with the model/view/projection matrix
     * @param thickness      line thickness in normalized coordinates
     * @param start          angle in degrees where progress bar should start
     * @param size           angle in degrees of the progress bar
     * @param progress       progress 0-1
     * @param color          color
     * @param highlightColor color
     * @param tolerance      tolerance for geometry in normalized coordinates
     */
    public void draw(Model model, float[] mvpMatrix, float thickness, float start, float size, float progress, float[] color, float[] highlightColor, float tolerance) {
        // Default radius 23.125 / 50 = 0.4625 leaves 0.0375 to the texture edge for thickness plus
        // tolerance. Caps are on.
        draw(model, mvpMatrix, thickness, start, size, progress, color, highlightColor, tolerance,  23.125f / 50.0f, true);
    }

    /**
     * Draw a rendered model using a progress bar with supplied attributes.
     *
     * @param model          {@link Model}
     * @param mvpMatrix      float[] with the model/view/projection matrix
     * @param thickness      line thickness in normalized coordinates
     * @param start          angle in degrees where progress bar should start
     * @param size           angle in degrees of the progress bar
     * @param progress       progress 0-1
     * @param color          color
     * @param highlightColor color
     * @param tolerance      tolerance for geometry in normalized coordinates
     * @param radius         radius of the arc
     * @param drawCaps       whether or not to add caps
     */
    public void draw(Model model, float[] mvpMatrix, float thickness, float start, float size, float progress, float[] color, float[] highlightColor, float tolerance, float radius, boolean drawCaps) {
        //bind the program and render
        bindProgram();
        // This overload never draws as lines; the factor 0 has no effect because u_renderAsLines
        // is 0.
        bindUniforms(model, mvpMatrix, thickness, 0.0f, start, size, progress, color, highlightColor, tolerance, radius, drawCaps, false);
        render(model);
    }

    @Override
    public void initialize() {
        super.initialize();

        //load shaders
        int vertexShaderHandle = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER_CODE);
        // highp in a fragment shader is optional in OpenGL ES 2.0. Where it is unsupported,
        // compilation fails, and that shows up as the link failure below.
        int fragmentShaderHandle = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER_CODE);

        //create program
        programId = GLES20.glCreateProgram();
        // Compile status is not read per shader; a shader that failed to compile makes the link
        // fail, which throws below.
        if (programId == 0)
            throw new IllegalStateException("glCreateProgram failed");
        GLES20.glAttachShader(programId, vertexShaderHandle);
        GLES20.glAttachShader(programId, fragmentShaderHandle);
        GLES20.glLinkProgram(programId);
        GLES20.glDeleteShader(vertexShaderHandle);
        GLES20.glDeleteShader(fragmentShaderHandle);

        //check link status
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // The program is deleted and programId zeroed before throwing, so a later destroy() only
        // deletes 0.
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        //finally, bind program
        GLES20.glUseProgram(programId);

        //get uniform handles
        mvpMatrixHandle = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        progressBarTextureHandle = GLES20.glGetUniformLocation(programId, "u_progressBarTexture");
        thicknessHandle = GLES20.glGetUniformLocation(programId, "u_thickness");
        innerThicknessHandle = GLES20.glGetUniformLocation(programId, "u_innerThicknessFactor");
        startHandle = GLES20.glGetUniformLocation(programId, "u_start");
        sizeHandle = GLES20.glGetUniformLocation(programId, "u_size");
        progressHandle = GLES20.glGetUniformLocation(programId, "u_progress");
        colorHandle = GLES20.glGetUniformLocation(programId, "u_color");
        highlightColorHandle = GLES20.glGetUniformLocation(programId, "u_highlightColor");
        toleranceHandle = GLES20.glGetUniformLocation(programId, "u_tolerance");
        radiusHandle = GLES20.glGetUniformLocation(programId, "u_radius");
        drawCapsHandle = GLES20.glGetUniformLocation(programId, "u_drawCaps");
        renderLinesHandle = GLES20.glGetUniformLocation(programId, "u_renderAsLines");

        //get attribute handles
        positionHandle = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionHandle);
        texCoordHandle = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordHandle);
    }
}
