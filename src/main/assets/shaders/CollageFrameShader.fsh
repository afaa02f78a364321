#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

// Compare collage: inside the frame inset, the collage mask chooses the edited image (red above
// one half) or the original; the collage art is then laid over by its alpha. The inset is given
// for the shorter side and widened on the longer one by the aspect ratio.
varying vec2 vTexcoord;

uniform sampler2D texture;
uniform sampler2D originalTexture;
uniform sampler2D collageTexture;
uniform sampler2D collageMask;
uniform float aspectRatio;
uniform float frameInset;

void main() {
    vec2 inset = aspectRatio >= 1.0
            ? vec2(frameInset / aspectRatio, frameInset)
            : vec2(frameInset, frameInset * aspectRatio);
    vec2 inner = (vTexcoord - inset) / (1.0 - 2.0 * inset);
    vec4 edited = texture2D(texture, vTexcoord);
    vec4 original = texture2D(originalTexture, vTexcoord);
    float useEdited = step(0.5, texture2D(collageMask, clamp(inner, 0.0, 1.0)).r);
    vec4 photo = mix(original, edited, useEdited);
    vec4 art = texture2D(collageTexture, vTexcoord);
    gl_FragColor = vec4(mix(photo.rgb, art.rgb, art.a), 1.0);
}
