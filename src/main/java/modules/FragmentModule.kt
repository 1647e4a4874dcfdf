package modules

import androidx.fragment.app.FragmentManager
import ui.base.BaseFragment

class FragmentModule(private val fragment: BaseFragment) {

    // The manager of the fragment's own children.
    fun provideFragmentManager(): FragmentManager = fragment.childFragmentManager
}
