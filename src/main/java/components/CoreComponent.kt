package components

import modules.ActivityModule
import ui.base.BaseActivity

/**
 * An activity's component: gives the activity, and the fragments it hosts, their dependencies.
 */
class CoreComponent(private val activityModule: ActivityModule, val appComponent: AppComponent) {

    fun inject(activity: BaseActivity) {
        activity.factory = appComponent.viewModelFactory
        activity.fragmentManager = activityModule.provideFragmentManager()
    }
}
