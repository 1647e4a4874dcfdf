/*
 * Hosts LoginFragment with an optional prefilled e-mail and a back flag, both read from the
 * launching intent. Opening and closing skip transition animations.
 */
package om.awasr.ui.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import ui.base.FragmentHostActivity
import om.awasr.R

class LoginActivity: FragmentHostActivity() {

    override fun finish(){
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the screen opens without an enter animation.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)


        // Null when the intent has no e-mail extra.
        val email = intent?.extras?.get(KEY_EMAIL) as String?

        val isBack = intent?.extras?.getBoolean(KEY_IS_BACK)

        // A missing extras bundle makes isBack null, and it defaults to false here.
        addFragment(LoginFragment.newInstance(email, isBack?:false))


        setToolbarTitle(getString(R.string.login))
    }

    companion object{


        val KEY_EMAIL = "key.email"

        val KEY_IS_BACK = "key.is.back"

        fun createIntent(context: Context, username: String? = null, isBack: Boolean = false,  data: Uri? = null): Intent {
            return Intent(context, LoginActivity::class.java).apply {
                // The Uri is set as the intent's data; LoginActivity itself does not read it.
                this.data = data
                // The e-mail is written only with a username; isBack always is.
                if (username != null){
                    putExtra(LoginActivity.KEY_EMAIL, username)
                }
                putExtra(LoginActivity.KEY_IS_BACK, isBack)

            }
        }
    }

}
