// One brush dab per quad. position is already in clip space; texcoord runs from -1 to 1 across
// the dab.
attribute vec4 position;
attribute vec2 texcoord;

varying vec2 dabCoord;
varying vec2 imageCoord;

void main() {
    dabCoord = texcoord;
    imageCoord = position.xy * 0.5 + 0.5;
    gl_Position = position;
}
