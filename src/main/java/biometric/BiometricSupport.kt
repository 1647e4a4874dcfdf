package biometric

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import java.security.KeyStore

/**
 * Whether this device can offer biometric login; LoginFragment offers it only when all four hold.
 */
object BiometricSupport {

    private const val ANDROID_KEY_STORE = "AndroidKeyStore"

    fun isHardwareAvailable(context: Context): Boolean {
        return when (canAuthenticate(context)) {
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE,
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> false
            else -> true
        }
    }

    fun hasEnrolledFingerprints(context: Context): Boolean {
        return canAuthenticate(context) == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * The credentials' key lives in the AndroidKeyStore, so it must load.
     */
    fun isKeyStoreReady(): Boolean {
        return try {
            KeyStore.getInstance(ANDROID_KEY_STORE).load(null)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * KeyGenParameterSpec, which makes the key, needs API 23.
     */
    fun isSdkSupported(context: Context?): Boolean {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * Strong biometrics, the class a prompt with a CryptoObject needs.
     */
    internal fun canAuthenticate(context: Context): Int {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }
}
