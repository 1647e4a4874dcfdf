/*
 * Builds a BiometricPromptManager that only the nested Builder can create, and adds a way to close
 * the prompt that authenticate opened. Each Builder setter returns the Builder so calls chain, and
 * unset texts stay null.
 */
package biometric

import android.app.Activity

/**
 * BiometricPromptManager for an activity (FingerprintActivity), which can also take the prompt
 * down again.
 */
class BiometricAuthManager private constructor(
    activity: Activity,
    title: String?,
    subtitle: String?,
    description: String?,
    negativeButtonText: String?
) : BiometricPromptManager(activity, title, subtitle, description, negativeButtonText) {

    /**
     * Cancels only the prompt from the latest authenticate call; before any call the field is null
     * and this does nothing.
     */
    fun cancelAuthentication() {
        biometricPrompt?.cancelAuthentication()
    }

    class Builder(private val activity: Activity) {
        private var title: String? = null
        private var subtitle: String? = null
        private var description: String? = null
        private var negativeButtonText: String? = null

        fun setTitle(title: String?) = apply { this.title = title }
        fun setSubtitle(subtitle: String?) = apply { this.subtitle = subtitle }
        fun setDescription(description: String?) = apply { this.description = description }
        fun setNegativeButtonText(negativeButtonText: String?) = apply { this.negativeButtonText = negativeButtonText }

        /**
         * Unless the activity is a FragmentActivity, authenticate reports setup complete without
         * showing a prompt.
         */
        fun build() = BiometricAuthManager(activity, title, subtitle, description, negativeButtonText)
    }
}
