// One step of the water height field. State per texel: height = r - g, velocity = b * 2 - 1, written
// with alpha 1 (so blending keeps it as it is); a texel with alpha 0 (never written) is still water.
// u_mouse is a touch in screen pixels, y down, or negative for none; u_radius is in pixels;
// u_elapsedTime in ms; u_delta is one texel.
precision highp float;
const float PI = 3.141592653589793;
uniform sampler2D u_texture;
uniform vec2 u_mouse;
uniform float u_radius;
uniform float u_strength;
uniform float u_elapsedTime;
uniform vec2 u_delta;
varying vec2 v_texCoord;

vec2 state(vec2 uv) {
    vec4 c = texture2D(u_texture, uv);
    return c.a < 0.5 ? vec2(0.0) : vec2(c.r - c.g, c.b * 2.0 - 1.0);
}

void main() {
    vec2 info = state(v_texCoord);
    float average = (state(v_texCoord - vec2(u_delta.x, 0.0)).x + state(v_texCoord + vec2(u_delta.x, 0.0)).x
            + state(v_texCoord - vec2(0.0, u_delta.y)).x + state(v_texCoord + vec2(0.0, u_delta.y)).x) * 0.25;
    // Time in frames of 16 ms, held at 2 so a slow frame stays stable.
    float dt = min(u_elapsedTime / 16.0, 2.0);
    info.y += (average - info.x) * 2.0 * dt;
    info.y *= 0.995;
    info.x += info.y * dt;
    if (u_mouse.x >= 0.0) {
        vec2 touch = vec2(u_mouse.x * u_delta.x, 1.0 - u_mouse.y * u_delta.y);
        float drop = max(0.0, 1.0 - length((touch - v_texCoord) / u_delta) / u_radius);
        info.x += (0.5 - cos(drop * PI) * 0.5) * u_strength;
    }
    info = clamp(info, -1.0, 1.0);
    gl_FragColor = vec4(max(info.x, 0.0), max(-info.x, 0.0), info.y * 0.5 + 0.5, 1.0);
}
