package components

import modules.FragmentModule
import ui.base.BaseFragment

/**
 * A fragment's component: the view model factory comes from the app, through the host activity's
 * component.
 */
class Injectable(private val fragmentModule: FragmentModule, private val activityComponent: CoreComponent) {

    fun inject(fragment: BaseFragment) {
        fragment.factory = activityComponent.appComponent.viewModelFactory
        fragment.injectedFragmentManager = fragmentModule.provideFragmentManager()
    }
}
