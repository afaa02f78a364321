#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// Filters: paper maps the brightness through the gradient0 strip, lighting lays gradient1 over
// the image, texture lays modulationTexture over it; the wipe mask (red channel of
// gradientsLocalTexture) then brings back the unfiltered image.
// Blending modes: 0 normal, 1 multiply, 2 screen, 3 overlay, 4 soft light.
varying vec2 vTexcoord;

uniform sampler2D image;
uniform sampler2D gradient0;
uniform sampler2D gradient1;
uniform sampler2D modulationTexture;
uniform sampler2D gradientsLocalTexture;
uniform float gradient0Opacity;
uniform float maxGradient0Opacity;
uniform float gradient1Opacity;
uniform float textureOpacity;
uniform int gradientBlendingMode;
uniform int textureBlendingMode;

vec3 blend(vec3 base, vec3 layer, int mode) {
    if (mode == 1) {
        return base * layer;
    } else if (mode == 2) {
        return 1.0 - (1.0 - base) * (1.0 - layer);
    } else if (mode == 3) {
        return mix(2.0 * base * layer, 1.0 - 2.0 * (1.0 - base) * (1.0 - layer), step(0.5, base));
    } else if (mode == 4) {
        return (1.0 - 2.0 * layer) * base * base + 2.0 * layer * base;
    }
    return layer;
}

void main() {
    vec4 color = texture2D(image, vTexcoord);
    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));

    vec3 mapped = texture2D(gradient0, vec2(luma, 0.5)).rgb;
    vec3 result = mix(color.rgb, blend(color.rgb, mapped, gradientBlendingMode),
            gradient0Opacity * maxGradient0Opacity);

    vec4 light = texture2D(gradient1, vTexcoord);
    result = mix(result, blend(result, light.rgb, 2), gradient1Opacity * light.a);

    vec4 grain = texture2D(modulationTexture, vTexcoord);
    result = mix(result, blend(result, grain.rgb, textureBlendingMode), textureOpacity * grain.a);

    float wipe = texture2D(gradientsLocalTexture, vTexcoord).r;
    gl_FragColor = vec4(mix(clamp(result, 0.0, 1.0), color.rgb, wipe), color.a);
}
