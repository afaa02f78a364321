#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// Classic and artistic frames: lays frameTexture over the image by its alpha. frameType 0
// stretches the frame over the image; 1 repeats it repetitionFactor times along the longer side,
// so patterned borders keep their proportions.
varying vec2 vTexcoord;

uniform sampler2D texture;
uniform sampler2D frameTexture;
uniform float aspectRatio;
uniform float repetitionFactor;
uniform int frameType;

void main() {
    vec4 color = texture2D(texture, vTexcoord);
    vec2 frameCoord = vTexcoord;
    if (frameType == 1) {
        float repeats = max(repetitionFactor, 1.0);
        if (aspectRatio >= 1.0) {
            frameCoord.x = fract(vTexcoord.x * repeats);
        } else {
            frameCoord.y = fract(vTexcoord.y * repeats);
        }
    }
    vec4 frame = texture2D(frameTexture, frameCoord);
    gl_FragColor = vec4(mix(color.rgb, frame.rgb, frame.a), color.a);
}
