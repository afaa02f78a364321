// Draws the texture as it is.
precision mediump float;

uniform sampler2D texture;

varying vec2 vTexcoord;

void main() {
    gl_FragColor = texture2D(texture, vTexcoord);
}
