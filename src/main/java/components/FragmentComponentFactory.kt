/*
 * Chained setters fill a fresh Builder in any order, and build passes the FragmentModule and host
 * CoreComponent to an Injectable.
 */
package components

import modules.FragmentModule

/**
 * Builds a fragment's component from its module and its host activity's component.
 */
object FragmentComponentFactory {

    fun builder() = Builder()

    class Builder {
        private var fragmentModule: FragmentModule? = null
        private var activityComponent: CoreComponent? = null

        fun fragmentModule(fragmentModule: FragmentModule) = apply { this.fragmentModule = fragmentModule }

        fun activityComponent(activityComponent: CoreComponent) = apply { this.activityComponent = activityComponent }

        // requireNotNull throws IllegalArgumentException naming whichever value was never set; the
        // builder can be reused, each build making a new Injectable.
        fun build() = Injectable(
            requireNotNull(fragmentModule) { "fragmentModule is not set" },
            requireNotNull(activityComponent) { "activityComponent is not set" }
        )
    }
}
