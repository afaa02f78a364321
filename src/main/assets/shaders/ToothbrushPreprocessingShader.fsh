#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// Tooth whitening, first pass: keeps the colour and puts in alpha how much a pixel looks like
// teeth: bright and only slightly saturated.
varying vec2 vTexcoord;

uniform sampler2D texture;

void main() {
    vec3 color = texture2D(texture, vTexcoord).rgb;
    float luma = dot(color, vec3(0.299, 0.587, 0.114));
    float saturation = max(color.r, max(color.g, color.b)) - min(color.r, min(color.g, color.b));
    float score = smoothstep(0.3, 0.55, luma) * (1.0 - smoothstep(0.15, 0.45, saturation));
    gl_FragColor = vec4(color, score);
}
