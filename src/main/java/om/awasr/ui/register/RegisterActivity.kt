package om.awasr.ui.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.register.RegisterViewModel
import om.awasr.ui.login.LoginActivity
import ui.base.FragmentHostActivity

/**
 * Hosts the account registration: title and names, e-mail and password, then the personal
 * details. The steps share this activity's RegisterViewModel.
 */
class RegisterActivity : FragmentHostActivity() {

    companion object RegisterIntentFactory {
        const val REGISTER_SUCCESS_REQUEST_CODE = 3213
        private const val REGISTER_STEPS = 3

        fun createIntent(context: Context?) = Intent(context, RegisterActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        setTotalFragment(REGISTER_STEPS)
        startFragment(RegisterFragment.newInstance())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the success screen the new account logs in, with its e-mail filled in.
        if (requestCode == REGISTER_SUCCESS_REQUEST_CODE) {
            val email = getViewModel(RegisterViewModel::class.java).registerRequest.login
            startActivity(LoginActivity.createIntent(this, email))
            finish()
        }
    }
}
