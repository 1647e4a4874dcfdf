/*
 * Hosts the reach-us map screen. onCreate turns off the window transition before the base class
 * sets up, then shows the back button and adds a new ReachUsMapFragment. finish drops the closing
 * animation the same way.
 */
package om.awasr.ui.reachus

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ui.base.FragmentHostActivity

class ReachUsActivity : FragmentHostActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, ReachUsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        showBackButton()
        addFragment(ReachUsMapFragment.create())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
