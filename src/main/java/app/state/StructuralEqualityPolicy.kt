package app.state

/**
 * File-private singleton policy; its toString returns the name and nothing more.
 */
private object StructuralEqualityPolicy : MutationPolicy<Any> {
    override fun toString() = "StructuralEqualityPolicy"
}
