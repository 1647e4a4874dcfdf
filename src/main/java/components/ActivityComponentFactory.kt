/*
 * Chained setters fill a mutable Builder in any order; build then hands both values to
 * CoreComponent.
 */
package components

import modules.ActivityModule

/**
 * Builds an activity's component from its module and the app's component.
 */
object ActivityComponentFactory {

    fun builder() = Builder()

    class Builder {
        private var activityModule: ActivityModule? = null
        private var appComponent: AppComponent? = null

        fun activityModule(activityModule: ActivityModule) = apply { this.activityModule = activityModule }

        fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

        // Throws IllegalArgumentException with the unset field's name when a setter was skipped; a
        // setter called twice keeps its last value.
        fun build() = CoreComponent(
            requireNotNull(activityModule) { "activityModule is not set" },
            requireNotNull(appComponent) { "appComponent is not set" }
        )
    }
}
