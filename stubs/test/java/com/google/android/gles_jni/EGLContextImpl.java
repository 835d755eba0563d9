// Renderer stand-in for tests (the device's EGL can't be had under Robolectric): a context without
// the native GL behind it.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    long mEGLContext;

    public EGLContextImpl(long context) {
        mEGLContext = context;
    }

    @Override
    public GL getGL() {
        // Null here, where the platform's context hands back its GL object.
        return null;
    }
}
