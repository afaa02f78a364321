#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// Lens effects. 0 none; 1 soft vignette; 2 strong vignette; 3 warm vignette; 4 and above a
// barrel (fisheye) distortion that grows with the type, with a vignette.
varying vec2 vTexcoord;

uniform sampler2D image;
uniform int lensType;

void main() {
    vec2 coord = vTexcoord;
    vec2 fromCenter = vTexcoord - 0.5;
    float radius = length(fromCenter) * 1.4142;
    float vignette = 0.0;
    vec3 tint = vec3(1.0);

    if (lensType == 1) {
        vignette = 0.35;
    } else if (lensType == 2) {
        vignette = 0.7;
    } else if (lensType == 3) {
        vignette = 0.45;
        tint = vec3(1.06, 1.0, 0.88);
    } else if (lensType >= 4) {
        float strength = 0.15 * float(lensType - 3);
        coord = 0.5 + fromCenter * (1.0 - strength + strength * radius * radius);
        vignette = 0.4;
    }

    vec4 color = texture2D(image, clamp(coord, 0.0, 1.0));
    float shade = 1.0 - vignette * smoothstep(0.4, 1.0, radius);
    gl_FragColor = vec4(clamp(color.rgb * tint * shade, 0.0, 1.0), color.a);
}
