package app.state

/**
 * File-private singleton policy that implements nothing beyond returning its name.
 */
private object ReferentialEqualityPolicy : MutationPolicy<Any> {
    override fun toString() = "ReferentialEqualityPolicy"
}
