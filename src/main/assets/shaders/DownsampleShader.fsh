#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// One direction of a Gaussian blur: 9 taps along the texel offset.
varying vec2 vTexcoord;

uniform sampler2D processedTexture;
uniform float texelWidthOffset;
uniform float texelHeightOffset;

void main() {
    vec2 offset = vec2(texelWidthOffset, texelHeightOffset);
    vec4 sum = vec4(0.0);
    float total = 0.0;
    for (int i = -4; i <= 4; i++) {
        float weight = exp(-float(i * i) / 8.0);
        sum += texture2D(processedTexture, vTexcoord + offset * float(i)) * weight;
        total += weight;
    }
    gl_FragColor = sum / total;
}
