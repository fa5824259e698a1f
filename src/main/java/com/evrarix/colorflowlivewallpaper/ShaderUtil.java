package com.evrarix.colorflowlivewallpaper;

import android.opengl.GLES20;
import android.util.Log;

class ShaderUtil {
    /**
     * Compiles a shader and returns its id whether or not compilation succeeded. A failure is only
     * logged.
     */
    public static int compileShader(int shaderType, String shaderCode) {
        int shaderID = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shaderID, shaderCode);
        GLES20.glCompileShader(shaderID);
        int[] compileStatus = new int[1];
        // 35713 is GL_COMPILE_STATUS; 0 means compilation failed.
        GLES20.glGetShaderiv(shaderID, 35713, compileStatus, 0);
        if (compileStatus[0] == 0) {
            Log.i("GLES20Utility", "Shader Didn't Compile");
        }
        return shaderID;
    }
}
