// SmoothDrawer: premultiplied white where the distance lies between offset and
// offset + lineWidth, fading out over fade on both sides, times the weight and alpha.
precision mediump float;

uniform float alpha;
uniform float lineWidth;
uniform float offset;
uniform float fade;

varying vec2 vParams;

void main() {
    float dist = vParams.x;
    float inner = smoothstep(offset - fade, offset, dist);
    float outer = 1.0 - smoothstep(offset + lineWidth, offset + lineWidth + fade, dist);
    gl_FragColor = vec4(inner * outer * vParams.y * alpha);
}
