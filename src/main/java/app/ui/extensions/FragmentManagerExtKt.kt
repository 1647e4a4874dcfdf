package app.ui.extensions

import androidx.fragment.app.FragmentManager

/**
 * Pops the back stack entry named tag, with every entry above it. Fragments are put on the back
 * stack under their own tag (BaseActivity.startFragment); without such an entry nothing happens.
 */
fun popFragmentByTag(fragmentManager: FragmentManager, tag: String) {
    fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}
