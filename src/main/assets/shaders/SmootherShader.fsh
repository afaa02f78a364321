#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// One direction of the edge-preserving blur: 9 taps along the texel offset, each weighted by
// distance and by how close its colour is to the original pixel's.
varying vec2 vTexcoord;

uniform sampler2D processedTexture;
uniform sampler2D originalTexture;
uniform float texelWidthOffset;
uniform float texelHeightOffset;
uniform float colorSigma;

void main() {
    vec2 offset = vec2(texelWidthOffset, texelHeightOffset);
    vec3 reference = texture2D(originalTexture, vTexcoord).rgb;
    vec3 sum = vec3(0.0);
    float total = 0.0;
    for (int i = -4; i <= 4; i++) {
        vec4 tap = texture2D(processedTexture, vTexcoord + offset * float(i));
        vec3 difference = tap.rgb - reference;
        float weight = exp(-float(i * i) / 18.0
                - dot(difference, difference) / (2.0 * colorSigma * colorSigma));
        sum += tap.rgb * weight;
        total += weight;
    }
    gl_FragColor = vec4(sum / total, 1.0);
}
