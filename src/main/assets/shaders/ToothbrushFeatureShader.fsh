#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// Tooth whitening: where painted, and as much as the preprocessed alpha says the pixel is a
// tooth, takes the yellow out and lifts the brightness. Strokes build the mask's red channel up
// to 0.3.
varying vec2 vTexcoord;

uniform sampler2D image;
uniform sampler2D alphaChannel;

void main() {
    vec4 color = texture2D(image, vTexcoord);
    float amount = clamp(texture2D(alphaChannel, vTexcoord).r / 0.3, 0.0, 1.0) * color.a;
    float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    vec3 whitened = clamp(mix(color.rgb, vec3(luma), 0.7) + 0.06, 0.0, 1.0);
    gl_FragColor = vec4(mix(color.rgb, whitened, amount), 1.0);
}
