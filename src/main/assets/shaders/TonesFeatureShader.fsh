// Tones: paints brushColor onto the image while keeping its detail. The colour layer is the
// coarse smoothing; where the stroke (red channel of alphaChannel) covers, the initial coarse
// colour is recoloured with brushColor at its own brightness, over what earlier strokes left in
// currentCoarseSmoothImage. The detail (initial image minus its coarse smoothing) is added back.
precision mediump float;

uniform sampler2D initialImage;
uniform sampler2D alphaChannel;
uniform sampler2D initialCoarseSmoothImage;
uniform sampler2D currentCoarseSmoothImage;
uniform vec3 brushColor;

varying vec2 vTexcoord;

const vec3 LUMA = vec3(0.299, 0.587, 0.114);

void main() {
    vec4 initial = texture2D(initialImage, vTexcoord);
    vec3 initialCoarse = texture2D(initialCoarseSmoothImage, vTexcoord).rgb;
    vec3 currentCoarse = texture2D(currentCoarseSmoothImage, vTexcoord).rgb;
    float amount = clamp(texture2D(alphaChannel, vTexcoord).r, 0.0, 1.0);
    vec3 tinted = brushColor * (dot(initialCoarse, LUMA) / max(dot(brushColor, LUMA), 0.01));
    vec3 colour = mix(currentCoarse, clamp(tinted, 0.0, 1.0), amount);
    gl_FragColor = vec4(clamp(colour + (initial.rgb - initialCoarse), 0.0, 1.0), initial.a);
}
