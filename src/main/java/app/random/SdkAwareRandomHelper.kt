package app.random

import app.random.impl.SecureRandomImpl
import app.compat.SuppressedExceptionHelper
import kotlin.random.Random

open class SdkAwareRandomHelper : SuppressedExceptionHelper() {

    // Build.VERSION.SDK_INT read reflectively; null when unavailable or not positive.
    private object SdkIntHolder {
        /**
         * Initialised on first access to the holder; any failure, even a missing class, yields
         * null.
         */
        val sdkInt: Int? = try {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            val field = buildClass.getField("SDK_INT")
            field.get(null) as? Int
        } catch (t: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    // An unknown SDK level counts as new enough.
    private fun isSdkAtLeast(sdk: Int): Boolean =
        SdkIntHolder.sdkInt?.let { it >= sdk } ?: true

    override fun getRandom(): Random {
        // SDK 34 or higher, or an unknown level, uses SecureRandomImpl; older levels use the
        // inherited generator.
        return if (isSdkAtLeast(34)) {
            SecureRandomImpl()
        } else {
            super.getRandom()
        }
    }
}
