// Draws the base texture seen through the water: the slope of the height field (see
// water_update.glsl) bends the lookup and lights the crests with u_glowColor (straight RGBA). The
// base texture is premultiplied, and so is the output.
precision highp float;
uniform sampler2D u_baseTexture;
uniform sampler2D u_heightTexture;
uniform vec2 u_delta;
uniform vec4 u_glowColor;
varying vec2 v_texCoord;

float height(vec2 uv) {
    vec4 c = texture2D(u_heightTexture, uv);
    return c.a < 0.5 ? 0.0 : c.r - c.g;
}

void main() {
    vec2 slope = vec2(height(v_texCoord + vec2(u_delta.x, 0.0)) - height(v_texCoord - vec2(u_delta.x, 0.0)),
            height(v_texCoord + vec2(0.0, u_delta.y)) - height(v_texCoord - vec2(0.0, u_delta.y)));
    vec4 base = texture2D(u_baseTexture, v_texCoord + slope * 0.05);
    float glow = clamp(length(slope) * 10.0, 0.0, 1.0) * u_glowColor.a;
    gl_FragColor = vec4(base.rgb + u_glowColor.rgb * glow * base.a, base.a);
}
