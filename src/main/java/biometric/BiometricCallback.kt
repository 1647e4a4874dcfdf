package biometric

import javax.crypto.Cipher

/**
 * What BiometricPromptManager reports about one authenticate call.
 */
interface BiometricCallback {

    /**
     * The key the saved credentials were encrypted with is gone, so they can no longer be
     * decrypted.
     */
    fun onBiometricReset()

    /**
     * The prompt could not be opened; the text says why (the cipher could not be made).
     */
    fun onBiometricMessage(error: String)

    /**
     * Any prompt error not reported by one of the callbacks below.
     */
    fun onBiometricError(errorCode: Int, errString: CharSequence)

    /**
     * Help while the prompt is up. androidx.biometric's prompt shows its help text itself and does
     * not hand it to the app, so the manager has none to pass on.
     */
    fun onBiometricHelp(helpCode: Int, helpString: CharSequence)

    /**
     * The user was recognised. The cipher is the prompt's CryptoObject cipher: in encrypt mode when
     * authenticate had no IV, else in decrypt mode with that IV.
     */
    fun onBiometricSucceeded(cipher: Cipher?)

    /**
     * A biometric was presented but not recognised; the prompt stays up for another try.
     */
    fun onBiometricFailed()

    /**
     * The device cannot show the prompt (no hardware, nothing enrolled, or too old), so there is
     * nothing to authenticate or set up and the caller goes on without it.
     */
    fun onBiometricSetupComplete()

    /**
     * The user pressed the prompt's negative button.
     */
    fun onBiometricDismissed()

    /**
     * The prompt was cancelled, by the user (back, outside tap) or by the system.
     */
    fun onBiometricCanceled()

    /**
     * Too many failed attempts; biometrics are locked for now or until the device is unlocked
     * another way.
     */
    fun onBiometricLocked()
}
