/*
 * Shows a biometric prompt that decrypts a value saved in the "user" preference. onCreate builds
 * the prompt manager and starts authentication with the IV taken from that value. The outcome
 * comes back through the BiometricCallback methods; most of them only show a toast. On success,
 * onBiometricSucceeded uses the cipher it receives to decrypt the other part of the same value.
 * The preference is read once, lazily, and shared by both steps.
 */
package om.awasr.ui.login

import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.WindowManager
import android.widget.Toast
import ui.base.BaseActivity
import biometric.BiometricAuthManager
import biometric.BiometricCallback
import java.security.spec.InvalidParameterSpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import om.awasr.AwasrApp
import om.awasr.R

class FingerprintActivity: BaseActivity(), BiometricCallback {
    lateinit var mBiometricManager: BiometricAuthManager

    /**
     * Read from preferences on first access, which is in onCreate, and then cached. Later changes
     * to the preference are not seen by this instance.
     */
    val user:String by lazy{
        AwasrApp.preferences.getString("user", "")
    }

    /**
     * Base64.DEFAULT accepts padded input with line breaks. Android's Base64.decode throws
     * IllegalArgumentException on malformed input.
     */
    private fun decodeBase64(input: String): ByteArray {
        return Base64.decode(input, Base64.DEFAULT)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fingerprint
    }

    /**
     * super.finish() runs first; then overridePendingTransition(0, 0) removes the exit animation.
     */
    override fun finish(){
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onBiometricDismissed(){
        Toast.makeText(this, "R.string.biometric_error_fingerprint_not_available)", Toast.LENGTH_LONG).show()

    }

    override fun onBiometricError(errorCode: Int, errString: CharSequence) {

    }

    override fun onBiometricFailed(){
        Toast.makeText(this, "biometric_error_hardware_not_supported)", Toast.LENGTH_LONG).show()

    }

    override fun onBiometricReset() {}

    override fun onBiometricCanceled() {

        Toast.makeText(this, "biometric_error_sdk_not_supported", Toast.LENGTH_LONG).show()
    }

    override fun onBiometricMessage(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show()
    }

    override fun onBiometricSetupComplete(){
        Toast.makeText(this, "biometric_cancelled", Toast.LENGTH_LONG).show()
        // Cancels the authentication that the manager is running.
        mBiometricManager.cancelAuthentication()
    }

    override fun onBiometricLocked() {
        Toast.makeText(this, "biometric_error_permission_not_granted", Toast.LENGTH_LONG).show()
    }

    override fun onBiometricHelp(helpCode: Int, helpString: CharSequence) {

    }

    /**
     * A null cipher makes the !! below throw NullPointerException, which none of the three catch
     * blocks handles.
     */
    override fun onBiometricSucceeded(cipher: Cipher?) {
        try{
            // Decrypts the first ':'-separated part of the stored user value
            val encrypted = decodeBase64(user.split(":")[0])

            // The cipher was set up with the IV from the second part, so it decrypts the first
            // part. For "ab:cd", "ab" is decrypted. The bytes become a String in the platform
            // default charset.
            val decryptedString = String(cipher?.doFinal(encrypted)!!)


        }catch(bpe: BadPaddingException) {
            bpe.printStackTrace();
        }
        catch(ibse: IllegalBlockSizeException) {
            ibse.printStackTrace();
        }
        catch(ipse: InvalidParameterSpecException) {
            ipse.printStackTrace();
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the activity opens with no enter animation.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // A transparent colour plus FLAG_TRANSLUCENT_STATUS lets the layout draw behind the status
        // bar.
        with(window) {
            statusBarColor = Color.TRANSPARENT
            setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }

        // Must be assigned before authenticate below or any callback that uses it. Reading the
        // lateinit field earlier throws UninitializedPropertyAccessException.
        mBiometricManager = BiometricAuthManager
            .Builder(this)
            .setTitle("biometric_title")
            .setSubtitle("biometric_subtitle")
            .setDescription("biometric_description)")
            .setNegativeButtonText("biometric_negative_button_text")
            .build()


        // The stored value's second ':'-separated part is the IV the prompt's cipher decrypts
        // with. With the empty default there is none, and no prompt is shown.
        val iv = user.split(":").getOrNull(1)
        // Passes this activity as the callback, so the result arrives in the onBiometric* methods
        // above.
        iv?.let { mBiometricManager.authenticate(this, decodeBase64(it)) }

    }

    companion object{

    }
}
