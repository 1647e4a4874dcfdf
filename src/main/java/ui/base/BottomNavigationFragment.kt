package ui.base

import android.graphics.drawable.Drawable
import android.view.View
import om.awasr.R
import om.awasr.view.AWButton

abstract class BottomNavigationFragment : BaseFragment() {

    /**
     * Sets up the back button click listener and the next button's name and icon.
     * If no params are specified, sets defaults for an ordinary next action button.
     */
    fun setBottomNavigation(nextButtonName: String = getString(R.string.next),
                            nextButtonIcon: Drawable? = resources.getDrawable(R.drawable.ic_arrow_next)) {
        // Defaults are evaluated per call and need an attached fragment; call after the view
        // exists. A missing button is skipped.
        val backButton = view?.findViewById<View>(R.id.backButton)
        val nextButton = view?.findViewById<AWButton>(R.id.nextButton)

        backButton?.setOnClickListener {
            onBackButtonClicked(it)
        }

        nextButton?.let {
            nextButton.text = nextButtonName
            nextButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, nextButtonIcon, null)
        }
    }

    private fun onBackButtonClicked(view: View) {
        // Routed through the activity so its own back handling, such as the double-press exit,
        // applies.
        activity?.onBackPressed()
    }
}
