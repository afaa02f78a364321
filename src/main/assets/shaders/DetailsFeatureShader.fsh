#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// Details: splits the image into a coarse band (fine - coarse) and a fine band (image - fine) and
// amplifies each, up to its max scaling factor where the mask is full. Strokes build the mask's
// red channel up to 1/8.
varying vec2 vTexcoord;

uniform sampler2D image;
uniform sampler2D alphaChannel;
uniform sampler2D coarseSmoothImage;
uniform sampler2D fineSmoothImage;
uniform float fineMaxScalingFactor;
uniform float coarseMaxScalingFactor;

void main() {
    vec4 color = texture2D(image, vTexcoord);
    float amount = clamp(texture2D(alphaChannel, vTexcoord).r * 8.0, 0.0, 1.0);
    vec3 coarse = texture2D(coarseSmoothImage, vTexcoord).rgb;
    vec3 fine = texture2D(fineSmoothImage, vTexcoord).rgb;
    vec3 result = coarse
            + (fine - coarse) * (1.0 + amount * coarseMaxScalingFactor)
            + (color.rgb - fine) * (1.0 + amount * fineMaxScalingFactor);
    gl_FragColor = vec4(clamp(result, 0.0, 1.0), color.a);
}
