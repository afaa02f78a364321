#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// Brush dab: 1 inside the solid core, a smooth step down to 0 at the dab's edge, times the flow.
// The stroke's blend function turns the output into the change of the mask.
varying vec2 dabCoord;
varying vec2 imageCoord;

uniform vec4 flow;
uniform float progress;
uniform float core;
// 1 when the flow follows the brightness of smoothedImage: lowWeights below the threshold,
// highWeights above it.
uniform float adaptive;
uniform vec4 lowWeights;
uniform vec4 highWeights;
uniform float threshold;
uniform sampler2D smoothedImage;

void main() {
    float t = clamp((length(dabCoord) - core) / max(1.0 - core, 0.0001), 0.0, 1.0);
    float opacity = 1.0 - t * t * (3.0 - 2.0 * t);
    vec4 k = flow;
    if (adaptive > 0.5) {
        float luma = dot(texture2D(smoothedImage, imageCoord).rgb, vec3(0.299, 0.587, 0.114));
        k = mix(lowWeights, highWeights, smoothstep(threshold - 0.05, threshold + 0.05, luma));
    }
    gl_FragColor = k * (opacity * progress);
}
