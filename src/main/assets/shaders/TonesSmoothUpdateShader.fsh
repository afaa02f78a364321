// Commits a tones stroke into the coarse smoothed colour layer: under the stroke (red channel of
// alphaChannel) the colour becomes brushColor at the layer's own brightness.
precision mediump float;

uniform sampler2D coarseSmoothImage;
uniform sampler2D alphaChannel;
uniform vec3 brushColor;

varying vec2 vTexcoord;

const vec3 LUMA = vec3(0.299, 0.587, 0.114);

void main() {
    vec4 coarse = texture2D(coarseSmoothImage, vTexcoord);
    float amount = clamp(texture2D(alphaChannel, vTexcoord).r, 0.0, 1.0);
    vec3 tinted = brushColor * (dot(coarse.rgb, LUMA) / max(dot(brushColor, LUMA), 0.01));
    gl_FragColor = vec4(mix(coarse.rgb, clamp(tinted, 0.0, 1.0), amount), coarse.a);
}
