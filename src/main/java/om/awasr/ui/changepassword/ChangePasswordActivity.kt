/*
 * Hosts the change-password fragment in the shared fragment host screen, with the accounts title
 * and a back button. Window transition animations are turned off on both opening and closing.
 */
package om.awasr.ui.changepassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ui.base.FragmentHostActivity
import om.awasr.R

class ChangePasswordActivity : FragmentHostActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        // This runs before super.onCreate to suppress the opening animation, while finish
        // suppresses the closing one after super.finish.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        replaceFragment(ChangePasswordFragment.newInstance())
        val screenTitle = getString(R.string.accounts)
        setToolbarTitle(screenTitle)
        showBackButton()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    companion object ChangePasswordIntentFactory {
        fun createIntent(context: Context?) = Intent(context, ChangePasswordActivity::class.java)
    }
}
