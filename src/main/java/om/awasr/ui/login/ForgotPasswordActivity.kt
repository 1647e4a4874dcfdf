/*
 * Hosts ForgotPasswordFragment, added in onCreate, under a "forgot password" toolbar title.
 * Callers open it through createIntent.
 */
package om.awasr.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ui.base.FragmentHostActivity
import om.awasr.R

class ForgotPasswordActivity: FragmentHostActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addFragment(ForgotPasswordFragment.newInstance())
        setToolbarTitle(getString(R.string.forgot_password))
    }

    companion object{
        /**
         * Needs no extras; the fragment collects everything it needs.
         */
        fun createIntent(context: Context) = Intent(context, ForgotPasswordActivity::class.java)
    }
}
