// Stand-in for the host (stubs/, see README): Robolectric has no GPU, and the cropper asks EGL for
// the largest texture size before it decodes an image. EGL's classes load outside Robolectric's
// sandbox, where their native init fails, so this shadow answers that query in the cropper itself.
package host

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Always gives 4096, where the real method asks the GPU.
 */
@Implements(className = "com.canhub.cropper.BitmapUtils", isInAndroidSdk = false)
class ShadowCropperTextureSize {
    @Implementation
    fun getMaxTextureSize(): Int = MAX_TEXTURE_SIZE

    companion object {
        /** A texture size that common GPUs offer. */
        const val MAX_TEXTURE_SIZE = 4096
    }
}
