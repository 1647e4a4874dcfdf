/*
 * Lists the plans the subscription can move to, taken from its arguments. When one is chosen, it
 * pushes the add-on list for that plan. The plans arrive through newInstance under the same key
 * string that PlanAndAddonActivity uses for its extra.
 */
package om.awasr.ui.myplan

import android.os.Bundle
import android.view.View
import app.binding.PagerBinding
import om.awasr.R
import om.awasr.data.model.FibernetPlanItem
import om.awasr.ui.newfibrenet.addon.AddonActionType
import app.addon.AddonListFragment
import om.awasr.viewmodel.ModifiablePlansViewModel
import plans.PlanListFragment
import ui.base.BaseActivity

open class UpgradePlanFragment: PlanListFragment() {
    companion object Factory {
        /**
         * KEY_UPGRADABLE_PLANS is an instance property, read here through the new fragment inside
         * apply.
         */
        fun newInstance(list: ArrayList<FibernetPlanItem>?) = UpgradePlanFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_UPGRADABLE_PLANS, list)
            }
        }
    }

    /**
     * Must be the same key in newInstance and setupView, or the list is not found.
     */
    private val KEY_UPGRADABLE_PLANS = "key.upgradable.plans"

    private val viewModel: ModifiablePlansViewModel by lazy { createViewModel() }

    private fun createViewModel(): ModifiablePlansViewModel
            = getActivityViewModel(activity as BaseActivity, ModifiablePlansViewModel::class.java)

    override fun onFragmentReady() {
        setToolbarTitle(getString(R.string.text_title_upgrade_plan))
    }

    override fun setupView(view: View) {
        setBinding(PagerBinding.bind(view))
        // Needs a non-null list in the arguments; a missing or null list fails the non-null
        // assertion. toList hands the base class a copy rather than the argument list itself.
        showPlanList((arguments?.getSerializable(KEY_UPGRADABLE_PLANS) as ArrayList<FibernetPlanItem>?)

        ?.toList()!!)
    }

    /**
     * Opens the add-on list for the chosen plan, passing the plan's own add-ons, the UPGRADE_PLAN
     * action and its productCode.
     */
    override fun submitPlanSelection(fibernetPlanItem: FibernetPlanItem) {
        startFragment(
            AddonListFragment.newInstance(
                fibernetPlanItem.availableAddons,
                AddonActionType.UPGRADE_PLAN,
                fibernetPlanItem.productCode),
            true
        )
    }
}
