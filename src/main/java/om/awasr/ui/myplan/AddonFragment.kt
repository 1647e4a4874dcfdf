/*
 * Shows the add-ons the customer can add to an existing plan. Each item is tagged for the
 * add-addons page, and the arguments are flagged as an upgrade. The base list fragment handles the
 * selection. This class keeps the header's Continue button enabled only while at least one item is
 * picked, re-checking on each onSelectionChanged callback.
 */
package om.awasr.ui.myplan

import android.os.Bundle
import android.view.View
import om.awasr.R
import om.awasr.data.model.AddOnItem
import om.awasr.data.model.ModificationType
import om.awasr.data.model.PageEnum
import om.awasr.viewmodel.AddonSelectionViewModel
import app.addon.AddonListFragment
import ui.base.BaseActivity

class AddonFragment: AddonListFragment() {
    companion object Factory {
        private val PLAN = "plan"
        private val KEY_ADDON_LIST = "key.addon.list"
        private val KEY_ADDON_IS_UPGRADE = "key.addon.isupgrade"

        /**
         * Sets page on each item in place before the list is serialized into the arguments. A null
         * list is stored as null, and the upgrade flag is still set.
         */
        fun newInstance(list: ArrayList<AddOnItem>?) = AddonFragment().apply {
            arguments = Bundle().apply {
                list?.forEach {
                    it.page = PageEnum.ADD_ADDONS
                }
                putSerializable(KEY_ADDON_LIST, list)
                putBoolean(KEY_ADDON_IS_UPGRADE, true)
            }
        }
    }

    /**
     * Tells the base list to treat the selection as an update to the current subscription.
     */
    override fun getModificationType(): ModificationType {
        return ModificationType.update
    }

    private val viewModel: AddonSelectionViewModel by lazy { createViewModel() }

    /**
     * Needs the host to be a BaseActivity; any other host fails at the cast when the view model is
     * first read.
     */
    private fun createViewModel(): AddonSelectionViewModel
        = getActivityViewModel(activity as BaseActivity, AddonSelectionViewModel::class.java)

    override fun onFragmentReady() {
        setToolbarTitle(getString(R.string.text_title_add_addon))
    }

    override fun setupView(view: View) {
        super.setupView(view)
        // Sets the toolbar title once the base view setup is done.
        onFragmentReady()
        binding.header.backButton.setOnClickListener(::onBackClick)
        // Continue starts disabled at half opacity until onSelectionChanged finds a selection.
        binding.header.nextButton.alpha = 0.5f
        binding.header.nextButton.isEnabled = false
    }

    private fun onBackClick(view: View) { goBack() }

    override fun onSelectionChanged() {
        super.onSelectionChanged()
        // An empty selection dims and disables Continue again, so clearing every pick undoes an
        // earlier enable.
        if(isSelectionEmpty()) {
            binding.header.nextButton.alpha = 0.5f
            binding.header.nextButton.isEnabled = false
        } else {
            binding.header.nextButton.alpha = 1F
            binding.header.nextButton.isEnabled = true
        }
    }
}
