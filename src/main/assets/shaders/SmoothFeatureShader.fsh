#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// Skin smoothing (phone layout). The mask's red channel is the smoothing amount and its green
// channel how much fine texture is kept; strokes build both up to 0.1875.
varying vec2 vTexcoord;

uniform sampler2D image;
uniform sampler2D alphaChannel;
uniform sampler2D coarseSmoothImage;
uniform sampler2D fineSmoothImage;

const float maskScale = 1.0 / 0.1875;

void main() {
    vec4 color = texture2D(image, vTexcoord);
    vec4 mask = clamp(texture2D(alphaChannel, vTexcoord) * maskScale, 0.0, 1.0);
    vec3 coarse = texture2D(coarseSmoothImage, vTexcoord).rgb;
    vec3 fine = texture2D(fineSmoothImage, vTexcoord).rgb;
    vec3 smoothed = coarse + (fine - coarse) * mask.g;
    gl_FragColor = vec4(mix(color.rgb, smoothed, mask.r), color.a);
}
