// Full-screen pass of the water programs: a_position is already in clip space. Their quads give the
// top-left corner the texture coordinate (0, 0), while the textures read here (loaded images and
// framebuffer textures alike) have v = 1 at the top, so v is turned over.
attribute vec4 a_position;
attribute vec2 a_texCoord;
varying vec2 v_texCoord;
void main() {
    gl_Position = a_position;
    v_texCoord = vec2(a_texCoord.x, 1.0 - a_texCoord.y);
}
