// SmoothDrawer: position is x, y; params is the distance used for the soft edges and a weight.
uniform mat4 mvp;

attribute vec4 position;
attribute vec2 params;

varying vec2 vParams;

void main() {
    vParams = params;
    gl_Position = mvp * vec4(position.xy, 0.0, 1.0);
}
