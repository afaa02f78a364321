#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// Skin smoothing (two-pane layout). The brush controls set the mask's range, so its red channel
// is used as it is; half of the fine texture is kept.
varying vec2 vTexcoord;

uniform sampler2D image;
uniform sampler2D alphaChannel;
uniform sampler2D coarseSmoothImage;
uniform sampler2D fineSmoothImage;

void main() {
    vec4 color = texture2D(image, vTexcoord);
    float amount = texture2D(alphaChannel, vTexcoord).r;
    vec3 coarse = texture2D(coarseSmoothImage, vTexcoord).rgb;
    vec3 fine = texture2D(fineSmoothImage, vTexcoord).rgb;
    vec3 smoothed = mix(coarse, fine, 0.5);
    gl_FragColor = vec4(mix(color.rgb, smoothed, amount), color.a);
}
