package com.google.android.gles_jni

import java.lang.reflect.Proxy
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.opengles.GL

/**
 * A plain stand-in for the device's EGL and GL, which this machine lacks: Android's EGLImpl and
 * GLImpl reach the GPU driver through JNI. EGLContext.getEGL() (loaded by the JVM, not by
 * Robolectric, so no shadow reaches it) makes an EGLImpl, and EGL10's constants a GLImpl; these
 * classes come before android-all on the test class path, so they are the ones made. The EGL knows
 * one display with one config, whose largest surface is 4096 pixels wide: all that the app's image
 * crop library asks, for its largest texture size. Anything else it is asked throws.
 */
class EGLImpl : EGL10 by standIn()

/** The GL of EGL10's "no context": nothing calls it here. */
class GLImpl : GL

private fun standIn(): EGL10 {
    val display = object : EGLDisplay() {}
    val config = object : EGLConfig() {}
    return Proxy.newProxyInstance(EGL10::class.java.classLoader, arrayOf(EGL10::class.java)) { _, method, args ->
        when (method.name) {
            "eglGetDisplay" -> display
            "eglInitialize", "eglTerminate" -> true
            "eglGetConfigs" -> true.also {
                @Suppress("UNCHECKED_CAST")
                (args[1] as Array<EGLConfig?>?)?.set(0, config)
                (args[3] as IntArray)[0] = 1
            }
            "eglGetConfigAttrib" -> (args[2] == EGL10.EGL_MAX_PBUFFER_WIDTH).also { if (it) (args[3] as IntArray)[0] = 4096 }
            else -> throw UnsupportedOperationException("EGL10.${method.name}")
        }
    } as EGL10
}
