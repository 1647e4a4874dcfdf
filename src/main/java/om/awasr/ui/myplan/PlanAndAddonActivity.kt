/*
 * Hosts one screen of the plan change flow: either the upgradable-plan list or the add-on list,
 * chosen by a string extra. createIntent packs both lists as Serializable extras, and onCreate
 * reads back only the one that matches the chosen screen. Window animations are turned off when
 * the activity opens and when it finishes.
 */
package om.awasr.ui.myplan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import om.awasr.R
import om.awasr.data.model.AddOnItem
import om.awasr.data.model.FibernetPlanItem
import ui.base.FragmentHostActivity

class PlanAndAddonActivity: FragmentHostActivity() {
    companion object {
        private const val KEY_FRAGMENT = "key.fragment"
        private const val KEY_UPGRADABLE_PLANS = "key.upgradable.plans"
        private const val KEY_AVAILABLE_ADDONS = "key.available.addons"

        /**
         * Null lists are stored as null extras. The fragment string decides which list onCreate
         * reads.
         */
        fun createIntent(
            context: Context?,
            fragment:String,
            plansList: ArrayList<FibernetPlanItem>?,
            addOnsList: ArrayList<AddOnItem>?,
        ): Intent {
            val intent = Intent(context, PlanAndAddonActivity::class.java)
            intent.putExtra(KEY_FRAGMENT, fragment)
            intent.putExtra(KEY_UPGRADABLE_PLANS, plansList)
            intent.putExtra(KEY_AVAILABLE_ADDONS, addOnsList)
            return intent
        }
    }
    override fun finish() {
        super.finish()
        // Called after super.finish so that the exit animation is suppressed.
        overridePendingTransition(0, 0)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that the entry animation is suppressed.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        showBackButton()

        // Any value other than "plan.fragment", including a missing extra, opens AddonFragment
        // with the add-on list.
        startFragment(
            when(intent.extras?.getString(KEY_FRAGMENT)) {
                "plan.fragment"-> UpgradePlanFragment.newInstance(
                                        intent.extras?.getSerializable(KEY_UPGRADABLE_PLANS) as ArrayList<FibernetPlanItem>?
                                    )
                else -> AddonFragment.newInstance(
                                        intent.extras?.getSerializable(KEY_AVAILABLE_ADDONS) as ArrayList<AddOnItem>?
                                    )
            }
        )
        // Set after the fragment is started, and set the same way for both branches.
        setToolbarTitle(getString(R.string.text_title_upgrade_plan))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
