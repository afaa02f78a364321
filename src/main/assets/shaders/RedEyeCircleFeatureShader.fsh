// Red eye and white eye inside one circle. center is in texture coordinates (0 to 1); radius is
// a fraction of the texture height, so x distances are scaled by aspectRatio (width / height).
// manipulationType 1 turns red pupil pixels into a dark eyeColor; 2 whitens the eye white.
// Nothing changes when useFeature is false.
precision mediump float;

uniform sampler2D image;
uniform float aspectRatio;
uniform vec2 center;
uniform float radius;
uniform vec3 eyeColor;
uniform int manipulationType;
uniform bool useFeature;

varying vec2 vTexcoord;

void main() {
    vec4 color = texture2D(image, vTexcoord);
    if (!useFeature) {
        gl_FragColor = color;
        return;
    }
    vec2 offset = (vTexcoord - center) * vec2(aspectRatio, 1.0);
    // Full effect up to 1.5 radius, fading out by 2.5 radius.
    float inside = 1.0 - smoothstep(radius * 1.5, radius * 2.5, length(offset));
    vec3 result = color.rgb;
    if (manipulationType == 1) {
        float redness = clamp((color.r - max(color.g, color.b)) * 2.5, 0.0, 1.0);
        float dark = min(color.g, color.b);
        result = mix(color.rgb, eyeColor * dark + vec3(dark * 0.5), redness * inside);
    } else if (manipulationType == 2) {
        float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));
        float bright = smoothstep(0.35, 0.7, luma);
        vec3 white = min(vec3(luma) * 1.1 + 0.05, 1.0);
        result = mix(color.rgb, white, bright * inside * 0.8);
    }
    gl_FragColor = vec4(result, color.a);
}
