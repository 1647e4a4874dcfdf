package om.awasr.ui.newfibrenet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.core.SessionStore
import app.order.confirm.ConfirmOrderFragment
import plans.PlanListFragment
import ui.base.FragmentHostActivity

/**
 * Hosts the new fibre order: plans, add-ons, location, customer details, identification,
 * signature, referral and the order summary. Every step takes the CheckoutViewModel scoped to
 * this activity, so they all share one.
 */
class FibrenetActivity : FragmentHostActivity() {

    companion object launcher {
        private const val PLACE_ORDER_REQUEST_CODE = 47268

        // Plans, add-ons, map, address, ID document, signature, referral and summary; guests also
        // pass the three register steps.
        private const val ORDER_STEPS = 8
        private const val REGISTER_STEPS = 3

        fun createIntent(context: Context?) = Intent(context, FibrenetActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
        setTotalFragment(if (SessionStore.isLoggedIn) ORDER_STEPS else ORDER_STEPS + REGISTER_STEPS)
        startFragment(PlanListFragment.newInstance())
    }

    /**
     * True once the order summary has been shown: a step edited from it then goes back to it
     * instead of on to the next step.
     */
    fun containsSupportedFragment(): Boolean =
        supportFragmentManager.fragments.any { it is ConfirmOrderFragment }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The success screen of a placed order ends the flow.
        if (requestCode == PLACE_ORDER_REQUEST_CODE) {
            finish()
        }
    }
}
