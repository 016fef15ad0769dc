/*
 * Holds the GLSL source of the face-mask program and the id of the linked program, which is set
 * from outside before use() binds it.
 */
package shader;

import android.opengl.GLES20;

/**
 * The face mask program: a textured mesh (position, textureCoord) under one matrix, its texture
 * coordinates scaled by `scaling`.
 */
public class GlProgram {
    /**
     * Zero until setProgramId is called; glUseProgram(0) then leaves no program current.
     */
    private int programId;

    public String getVertexShader() {
        // scaling 0.5 maps texture coordinates 0..1 onto 0..0.5, so only a quarter of the texture
        // is sampled.
        return "attribute vec4 position;\n"
                + "attribute vec2 textureCoord;\n"
                + "uniform mat4 matrix;\n"
                + "uniform float scaling;\n"
                + "varying vec2 vTexCoord;\n"
                + "void main() {\n"
                + "  gl_Position = matrix * position;\n"
                + "  vTexCoord = textureCoord * scaling;\n"
                + "}\n";
    }

    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "varying vec2 vTexCoord;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(inputImageTexture, vTexCoord);\n"
                + "}\n";
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public void use() {
        GLES20.glUseProgram(programId);
    }
}
