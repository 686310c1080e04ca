// Stand-in for the host (stubs/, see README): Robolectric has no GPU, and EGLImpl's native class
// init fails there. This shadow skips that init and answers the one query the cropper's activity
// makes, the largest texture size, from a single config of MAX_TEXTURE_SIZE pixels.
package host

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "com.google.android.gles_jni.EGLImpl", isInAndroidSdk = false)
class ShadowEGLImpl {

    @Implementation
    fun eglGetDisplay(displayId: Any?): EGLDisplay = object : EGLDisplay() {}

    @Implementation
    fun eglInitialize(display: EGLDisplay?, version: IntArray?): Boolean = true

    @Implementation
    fun eglGetConfigs(display: EGLDisplay?, configs: Array<EGLConfig?>?, size: Int, count: IntArray): Boolean {
        configs?.indices?.forEach { configs[it] = object : EGLConfig() {} }
        count[0] = 1
        return true
    }

    @Implementation
    fun eglGetConfigAttrib(display: EGLDisplay?, config: EGLConfig?, attribute: Int, value: IntArray): Boolean {
        value[0] = if (attribute == EGL10.EGL_MAX_PBUFFER_WIDTH) MAX_TEXTURE_SIZE else 0
        return true
    }

    @Implementation
    fun eglTerminate(display: EGLDisplay?): Boolean = true

    companion object {
        const val MAX_TEXTURE_SIZE = 4096

        @JvmStatic
        @Implementation
        fun __staticInitializer__() = Unit
    }
}
