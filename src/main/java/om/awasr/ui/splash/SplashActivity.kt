/*
 * Startup screen. On creation it clears the session store, lines the app locale up with the stored
 * language and asks the view model for an anonymous token. It watches two view-model streams. A
 * banner list moves on to the welcome screen, passing along any incoming Uri, and closes this
 * screen. A force-update flag opens a blocking dialog whose button opens the store URL from remote
 * config. createIntent starts it in a cleared task, and back press needs two presses within 2
 * seconds to end the process.
 */
package om.awasr.ui.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import ui.base.BaseActivity
import app.core.LanguageHelper
import app.core.RemoteConfig
import app.core.SessionStore
import app.dialog.AppDialogs
import app.dialog.MessageSink
import app.checkout.model.AlertDialogState
import om.awasr.AwasrApp
import om.awasr.R
import om.awasr.data.model.StatusType
import om.awasr.data.model.response.BannerListResponse
import om.awasr.ui.welcome.WelcomeActivity
import app.viewmodel.StartupViewModel
import kotlin.system.exitProcess

class SplashActivity : BaseActivity() {

    /**
     * Lazy, so the view model is first fetched in onCreate after super.onCreate, when the activity
     * is already attached.
     */
    private val viewModel by lazy { getViewModel(StartupViewModel::class.java) }

    /**
     * Zero means no earlier press, so the first press always shows the hint: 0 + 2000 is far below
     * the current clock.
     */
    private var lastBackPressTime: Long = 0

    companion object launcher {
        fun createIntent(context: Context?, data: Uri? = null): Intent {
            return Intent(context, SplashActivity::class.java).apply {
                this.data = data
                // CLEAR_TASK only works together with NEW_TASK; it removes every activity in the
                // task, so splash becomes the only screen, even from a non-activity context.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    private fun observeViewModel() {
        viewModel.bannerListResponse.observe(this) { onBannersLoaded(it) }
        viewModel.isForceUpdate.observe(this) { onForceUpdate(it) }
    }

    private fun onBannersLoaded(bannerListResponse: BannerListResponse) {
        // The incoming Uri is passed along so the welcome screen can forward it to login.
        startActivity(
            WelcomeActivity.createIntent(
                this,
                bannerListResponse.banners,
                intent.data
            )
        )
        // Finished so back from the welcome screen does not land on splash again.
        finish()
    }

    private fun onForceUpdate(isForceUpdate: Boolean) {
        showForceUpdateDialog()
    }

    private fun openUrl(url: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (ignored: Exception) {
        }
    }

    private fun showForceUpdateDialog() {
        AppDialogs.createStatusDialog(
            this, AlertDialogState().apply {
                title = getString(R.string.fail_startup_title)
                description = getString(R.string.fail_startup_detail)
                buttonName = getString(R.string.update)
                // The dialog cannot be dismissed by tapping outside it, so its button is the only
                // action offered.
                isCancelable = false
                statusType = StatusType.FAIL
            }
        ) {
            openStoreUrl()
        }.show()
    }

    private fun openStoreUrl() {
        openUrl(RemoteConfig.storeUrl)
    }

    override fun subscribeToShowDialog() {
        super.subscribeToShowDialog()
    }

    override fun onBackPressed() {
        // Example: presses at 10,000 ms and 11,500 ms give 12,000 > 11,500, so the activity
        // finishes and the process exits; a second press at 12,500 ms instead shows the hint
        // again.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finish()
            exitProcess(0)
        } else {
            MessageSink.show(AwasrApp.appContext, getString(R.string.message_back))
        }
        // Updated on both branches, so every press opens a new 2-second window.
        lastBackPressTime = System.currentTimeMillis()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so the window is built with the welcome
        // style; zero transitions suppress the entry animation.
        setTheme(R.style.WelcomeScreen)
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // Any stored session is cleared on each launch through this screen.
        SessionStore.clear()
        observeViewModel()
        // A blank stored language means none was saved yet, so the current language is stored and
        // the locale is left unchanged.
        val lang = viewModel.getLanguage()
        if (lang.isNotBlank()) {
            LanguageHelper.setAppLocale(this, lang)
        } else {
            viewModel.setLanguage(LanguageHelper.getCurrentLanguage())
        }
        // Observers were attached above, so the results of this request reach onBannersLoaded or
        // onForceUpdate.
        viewModel.requestAnonymousToken()
    }
}
