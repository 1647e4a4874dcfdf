package expandable

/**
 * Told when an expandable layout has finished opening or closing.
 */
interface ExpandCollapseListener {
    fun onExpanded()

    fun onCollapsed()
}
