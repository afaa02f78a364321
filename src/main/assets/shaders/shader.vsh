// Default vertex shader, used when a named one is missing: the same as LTTextureShader.vsh.
uniform mat4 modelview;
uniform mat4 projection;

attribute vec4 position;
attribute vec2 texcoord;

varying vec2 vTexcoord;

void main() {
    vTexcoord = texcoord;
    gl_Position = projection * modelview * position;
}
