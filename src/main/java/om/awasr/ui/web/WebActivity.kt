/*
 * Hosts a single web-page fragment built from the URL, title and return URL that createIntent puts
 * into the intent extras. Both opening and closing suppress the transition animation.
 */
package om.awasr.ui.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ui.base.BaseActivity

class WebActivity: BaseActivity() {

    override fun finish() {
        // Placed after super.finish so the exit runs without animation.
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        if (intent != null) {
            addFragment(
                WebFragment.newInstance(
                    url = intent.getStringExtra(KEY_URL),
                    title = intent.getStringExtra(KEY_TITLE),
                    returnUrl = intent.getStringExtra(KEY_RETURN_URL)
                )
            )
        }
    }

    companion object launcher {
        /**
         * Private keys, so createIntent is the only way to fill these extras; the fragment keeps
         * its own separate copies of the same strings for its arguments.
         */
        private val KEY_URL: String = "key.url"
        private val KEY_TITLE: String = "key.title"
        private val KEY_RETURN_URL: String = "key.return.url"

        /**
         * All three values are optional; a null is stored as null and read back as null in
         * onCreate.
         */
        fun createIntent(context: Context?, url: String? = null, title: String? = null, returnUrl: String? = null): Intent {
            return Intent(context, WebActivity::class.java).apply {
                putExtra(KEY_URL, url)
                putExtra(KEY_TITLE, title)
                putExtra(KEY_RETURN_URL, returnUrl)
            }
        }
    }
}
