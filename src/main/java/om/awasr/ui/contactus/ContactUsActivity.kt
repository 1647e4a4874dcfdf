/*
 * Hosts the contact form fragment on a screen titled with the support string, turning off the
 * transition animation on both entry and exit. Progress is shown before the fragment is added.
 */
package om.awasr.ui.contactus

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ui.base.FragmentHostActivity
import om.awasr.R

class ContactUsActivity : FragmentHostActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Disable screen open/close animation
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        showProgress()
        setToolbarTitle(getString(R.string.support))
        addFragment(
            ContactUsFragment.createInstance()
        )
    }

    public override fun finish() {
        super.finish()
        // Disable screen open/close animation
        overridePendingTransition(0, 0)
    }

    /**
     * Back goes through navigateBack instead of the default activity finish.
     */
    override fun onBackPressed() {
        navigateBack()
    }

    companion object {
        fun createIntent(context: Context?): Intent {
            return Intent(context, ContactUsActivity::class.java)
        }
    }
}
