package app.state

/**
 * File-private singleton policy whose only behaviour is printing its own name.
 */
private object NeverEqualPolicy : MutationPolicy<Any> {
    override fun toString() = "NeverEqualPolicy"
}
