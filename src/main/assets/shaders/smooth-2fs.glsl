#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture;
uniform float smoothing;

varying vec4 v_color;
varying vec2 v_texCoord;

// The texture's alpha is read as a distance to the shape's edge, 0.5 on the edge.
void main() {
    float distance = texture2D(u_texture, v_texCoord).a;
    float alpha = smoothstep(0.5 - smoothing, 0.5 + smoothing, distance);
    gl_FragColor = vec4(v_color.rgb, v_color.a * alpha);
}
