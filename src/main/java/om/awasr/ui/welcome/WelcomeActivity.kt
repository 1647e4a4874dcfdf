/*
 * Welcome screen shown after startup. It hosts WelcomeFragment with the banner list from its
 * intent, makes the status bar transparent and translucent, and turns on location permission
 * requests and popups through an imported library. An incoming Uri is forwarded straight to the
 * login screen. Each resume opens the main screen while the session store reports a login. Back
 * press uses the same two-presses-within-2-seconds exit as the splash screen.
 */
package om.awasr.ui.welcome

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import ui.base.BaseActivity
import com.obsalio.Obsalio
import app.core.SessionStore
import app.dialog.MessageSink
import om.awasr.AwasrApp
import om.awasr.R
import om.awasr.data.model.BannerItem
import om.awasr.ui.login.LoginActivity
import om.awasr.ui.main.MainActivity
import kotlin.system.exitProcess

class WelcomeActivity : BaseActivity() {

    private var lastBackPressTime: Long = 0

    companion object {
        /**
         * Also the argument key inside WelcomeFragment, which rewrites this extra on the
         * activity's intent when it restarts the screen.
         */
        val BANNERS: String = "banners"

        fun createIntent(context: Context?, banners: ArrayList<BannerItem>?, data: Uri?): Intent {
            return Intent(context, WelcomeActivity::class.java).apply {
                this.data = data
                putParcelableArrayListExtra(BANNERS, banners)
            }
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finish()
            exitProcess(0)
        } else {
            MessageSink.show(AwasrApp.appContext, getString(R.string.message_back))
        }
        lastBackPressTime = System.currentTimeMillis()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // A missing extra passes null through, and the fragment then skips setting up the pager.
        addFragment(WelcomeFragment.newInstance(intent.extras?.getParcelableArrayList(BANNERS)))
        Obsalio.requestPermissionsForLocation()
        Obsalio.enablePopupPresentation()
        if (intent.data != null) {
            // Login opens on top of this activity, which stays below it in the stack.
            startActivity(LoginActivity.createIntent(this, data =  intent.data))
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back here after a login elsewhere moves on to the
        // main screen; this activity itself is not finished.
        if (SessionStore.isLoggedIn) {
            startActivity(MainActivity.createIntent(this))
        }
    }
}
