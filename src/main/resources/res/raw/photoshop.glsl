// Blend modes for UbermenschProgram, appended after its header (precision, u_baseTexture, u_opacity,
// v_texCoord). rgba is the straight (not premultiplied) colour so far; a colour layer is straight RGBA
// and its alpha is the layer's strength. Each mode keeps rgba's alpha.

float blendLum(vec3 c) {
    return dot(c, vec3(0.3, 0.59, 0.11));
}

vec3 blendClipColor(vec3 c) {
    float l = blendLum(c);
    float n = min(min(c.r, c.g), c.b);
    float x = max(max(c.r, c.g), c.b);
    if (n < 0.0) c = l + (c - l) * l / max(l - n, 0.00001);
    if (x > 1.0) c = l + (c - l) * (1.0 - l) / max(x - l, 0.00001);
    return c;
}

vec4 blendMix(vec4 rgba, vec3 blended, float strength) {
    return vec4(mix(rgba.rgb, clamp(blended, 0.0, 1.0), strength), rgba.a);
}

// The texture layers sample a premultiplied texture; its colour is un-premultiplied and its alpha
// times the layer alpha is the strength.
vec4 blendTexel(sampler2D tex, vec2 uv) {
    vec4 t = texture2D(tex, uv);
    return vec4(t.rgb / max(t.a, 0.00001), t.a);
}

vec3 multiplyRgb(vec3 a, vec3 b) {
    return a * b;
}

vec3 overlayRgb(vec3 a, vec3 b) {
    return mix(2.0 * a * b, 1.0 - 2.0 * (1.0 - a) * (1.0 - b), step(0.5, a));
}

vec3 softLightRgb(vec3 a, vec3 b) {
    vec3 d = mix(((16.0 * a - 12.0) * a + 4.0) * a, sqrt(a), step(0.25, a));
    return mix(a - (1.0 - 2.0 * b) * a * (1.0 - a), a + (2.0 * b - 1.0) * (d - a), step(0.5, b));
}

// Hue and saturation of the colour, luminosity of rgba.
vec4 colorBlend(vec4 rgba, vec4 color) {
    vec3 c = color.rgb + (blendLum(rgba.rgb) - blendLum(color.rgb));
    return blendMix(rgba, blendClipColor(c), color.a);
}

vec4 colorBurnBlend(vec4 rgba, vec4 color) {
    vec3 burned = 1.0 - min(vec3(1.0), (1.0 - rgba.rgb) / max(color.rgb, vec3(0.00001)));
    return blendMix(rgba, burned, color.a);
}

vec4 differenceBlend(vec4 rgba, vec4 color) {
    return blendMix(rgba, abs(rgba.rgb - color.rgb), color.a);
}

vec4 hardLightBlend(vec4 rgba, vec4 color) {
    return blendMix(rgba, overlayRgb(color.rgb, rgba.rgb), color.a);
}

vec4 multiplyBlend(vec4 rgba, vec4 color) {
    return blendMix(rgba, multiplyRgb(rgba.rgb, color.rgb), color.a);
}

vec4 normalBlend(vec4 rgba, vec4 color) {
    return blendMix(rgba, color.rgb, color.a);
}

vec4 overlayBlend(vec4 rgba, vec4 color) {
    return blendMix(rgba, overlayRgb(rgba.rgb, color.rgb), color.a);
}

vec4 softLightBlend(vec4 rgba, vec4 color) {
    return blendMix(rgba, softLightRgb(rgba.rgb, color.rgb), color.a);
}

vec4 multiplyBlend(vec4 rgba, sampler2D tex, vec2 uv, float alpha) {
    vec4 t = blendTexel(tex, uv);
    return blendMix(rgba, multiplyRgb(rgba.rgb, t.rgb), t.a * alpha);
}

vec4 overlayBlend(vec4 rgba, sampler2D tex, vec2 uv, float alpha) {
    vec4 t = blendTexel(tex, uv);
    return blendMix(rgba, overlayRgb(rgba.rgb, t.rgb), t.a * alpha);
}

vec4 softLightBlend(vec4 rgba, sampler2D tex, vec2 uv, float alpha) {
    vec4 t = blendTexel(tex, uv);
    return blendMix(rgba, softLightRgb(rgba.rgb, t.rgb), t.a * alpha);
}
