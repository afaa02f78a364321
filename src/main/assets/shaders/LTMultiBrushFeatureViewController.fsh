// Brings back the original under the stroke: mixes image towards original by the stroke weight
// in the red channel of alphaChannel.
precision mediump float;

uniform sampler2D image;
uniform sampler2D original;
uniform sampler2D alphaChannel;

varying vec2 vTexcoord;

void main() {
    vec4 edited = texture2D(image, vTexcoord);
    vec4 source = texture2D(original, vTexcoord);
    float amount = clamp(texture2D(alphaChannel, vTexcoord).r, 0.0, 1.0);
    gl_FragColor = mix(edited, source, amount);
}
