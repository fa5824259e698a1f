/*
 * Compiles one shader from source and returns its GL id; a failed compile is only logged, and the
 * id is returned either way for the caller to attach.
 */
package com.evrarix.colorflowlivewallpaper;

import android.opengl.GLES20;
import android.util.Log;

class ShaderUtil {
    public static int compileShader(int shaderType, String shaderCode) {
        int shaderID = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shaderID, shaderCode);
        GLES20.glCompileShader(shaderID);
        int[] compileStatus = new int[1];
        // GL_FALSE means compilation failed.
        GLES20.glGetShaderiv(shaderID, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == GLES20.GL_FALSE) {
            Log.i("GLES20Utility", "Shader Didn't Compile");
        }
        return shaderID;
    }
}
