uniform mat4 u_MVPMatrixX;
attribute vec4 a_PositionX;
attribute vec4 a_ColorX;
attribute vec2 a_TexCoordinateX;
attribute vec2 a_TexCoordinate2X;
varying vec4 v_ColorX;
varying vec2 v_TexCoordinateX;
varying vec2 v_TexCoordinate2X;
void main() {
    v_ColorX = a_ColorX;
    v_TexCoordinateX = a_TexCoordinateX;
    v_TexCoordinate2X = a_TexCoordinate2X;
    gl_Position = u_MVPMatrixX * a_PositionX;
}
