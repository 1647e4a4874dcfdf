package app.ui.extensions

import androidx.fragment.app.FragmentManager

/**
 * Pops the back stack down to the entry named [tag], that entry included.
 */
fun popFragmentByTag(fragmentManager: FragmentManager, tag: String) {
    fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}
