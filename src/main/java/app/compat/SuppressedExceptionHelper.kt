package app.compat

import om.awasr.util.SuppressionHelper

open class SuppressedExceptionHelper : SuppressionHelper() {
    
    private class BuildVersion private constructor() {
        companion object {
            // Looked up by name so that this also works where the Android classes are missing
            val sdkInt: Int? = try {
                // Any failure of the lookup, or a value that is not a positive Int, leaves sdkInt
                // null.
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            } catch (t: Throwable) {
                null
            }?.takeIf { it > 0 }
        }
    }

    override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // An unknown SDK level counts as supported
        if (BuildVersion.sdkInt?.let { it >= 19 } != false) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedSafely(cause, exception)
        }
    }
}
