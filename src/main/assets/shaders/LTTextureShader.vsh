// Shared vertex shader of the texture passes. A vertex position goes through modelview, then
// projection; texcoord is passed on to the fragment shader as vTexcoord.
uniform mat4 modelview;
uniform mat4 projection;

attribute vec4 position;
attribute vec2 texcoord;

varying vec2 vTexcoord;

void main() {
    vTexcoord = texcoord;
    gl_Position = projection * modelview * position;
}
