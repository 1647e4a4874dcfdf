package biometric

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.core.KeystoreCipher
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

/**
 * Shows the system biometric prompt over a cipher on the app's AndroidKeyStore key, the key
 * KeystoreCipher encrypts the saved credentials with (AES/CBC/PKCS7). With no IV the
 * cipher is for encrypting (enrolment after a password login); with the IV saved beside the
 * credentials it decrypts them. The context must be a FragmentActivity.
 */
open class BiometricPromptManager protected constructor(
    private val context: Context?,
    private val title: String?,
    private val subtitle: String?,
    private val description: String?,
    private val negativeButtonText: String?
) {

    protected var biometricPrompt: BiometricPrompt? = null

    fun authenticate(callback: BiometricCallback, iv: ByteArray?) {
        val activity = context as? FragmentActivity
        if (activity == null || !BiometricSupport.isSdkSupported(activity)
            || BiometricSupport.canAuthenticate(activity) != androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
        ) {
            callback.onBiometricSetupComplete()
            return
        }
        // A saved IV means saved credentials; without the key they were made with there is
        // nothing to decrypt them with.
        if (iv != null && !KeystoreCipher.hasCredentialsKey()) {
            callback.onBiometricReset()
            return
        }
        val cipher = try {
            createCipher(iv)
        } catch (e: Exception) {
            callback.onBiometricMessage(e.message ?: e.toString())
            return
        }

        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), PromptCallback(callback, cipher))
        biometricPrompt = prompt
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title.orEmpty())
            .setSubtitle(subtitle)
            .setDescription(description)
            .setNegativeButtonText(negativeButtonText.orEmpty())
            .build()
        // Posted: the prompt adds its own fragment, which can't be done while a fragment is being
        // set up (LoginFragment asks for it from setupView).
        ContextCompat.getMainExecutor(activity).execute {
            prompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        }
    }

    /**
     * The key is made when missing, so the prompt or KeystoreCipher can create it first.
     */
    private fun createCipher(iv: ByteArray?): Cipher {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        if (iv == null) {
            cipher.init(Cipher.ENCRYPT_MODE, KeystoreCipher.getCredentialsKey())
        } else {
            cipher.init(Cipher.DECRYPT_MODE, KeystoreCipher.getCredentialsKey(), IvParameterSpec(iv))
        }
        return cipher
    }

    /**
     * Turns the prompt's events into BiometricCallback's.
     */
    private class PromptCallback(
        private val callback: BiometricCallback,
        private val cipher: Cipher
    ) : BiometricPrompt.AuthenticationCallback() {

        /**
         * The result's CryptoObject is the one the prompt was given; a system that hands none back
         * leaves the prompt's own cipher.
         */
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            callback.onBiometricSucceeded(result.cryptoObject?.cipher ?: cipher)
        }

        override fun onAuthenticationFailed() {
            callback.onBiometricFailed()
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            when (errorCode) {
                BiometricPrompt.ERROR_NEGATIVE_BUTTON -> callback.onBiometricDismissed()
                BiometricPrompt.ERROR_USER_CANCELED,
                BiometricPrompt.ERROR_CANCELED -> callback.onBiometricCanceled()
                BiometricPrompt.ERROR_LOCKOUT,
                BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> callback.onBiometricLocked()
                else -> callback.onBiometricError(errorCode, errString)
            }
        }
    }

    class Builder(private val context: Context?) {
        private var title: String? = null
        private var subtitle: String? = null
        private var description: String? = null
        private var negativeButtonText: String? = null

        fun setTitle(title: String?) = apply { this.title = title }
        fun setSubtitle(subtitle: String?) = apply { this.subtitle = subtitle }
        fun setDescription(description: String?) = apply { this.description = description }
        fun setNegativeButtonText(negativeButtonText: String?) = apply { this.negativeButtonText = negativeButtonText }

        fun build() = BiometricPromptManager(context, title, subtitle, description, negativeButtonText)
    }

    companion object {
        private const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
    }
}
