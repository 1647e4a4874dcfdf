package app.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.fragmenttag.DefaultFragmentTagger
import ui.base.BaseFragment

/**
 * One back stack of fragments per tab, all in one container. A tab's stack starts with the root
 * fragment the provider gives for its index; leaving a tab only hides its top fragment, so coming
 * back shows the tab as it was left.
 */
class MultipleStackNavigator(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int,
    tabCount: Int,
    private val rootFragmentProvider: (Int) -> Fragment,
    private val onTabSelected: (Int) -> Unit
) {

    private val stacks = List(tabCount) { ArrayList<Fragment>() }
    private val fragmentTagger = DefaultFragmentTagger()

    /**
     * -1 until the first selectTab; pushFragment needs a tab selected first.
     */
    private var currentTab = -1

    fun selectTab(index: Int) {
        if (index == currentTab) return
        val fragmentTransaction = fragmentManager.beginTransaction()
        currentStack()?.lastOrNull()?.let { fragmentTransaction.hide(it) }
        currentTab = index
        val stack = stacks[index]
        val isNewStack = stack.isEmpty()
        if (isNewStack) {
            addOnTop(fragmentTransaction, stack, rootFragmentProvider(index))
        } else {
            fragmentTransaction.show(stack.last())
        }
        fragmentTransaction.commitNow()
        onTabSelected(index)
        // A fragment shown again gets the same signal a fragment uncovered by a pop gets, so
        // work it put off while hidden runs now.
        if (!isNewStack) {
            (stack.last() as? BaseFragment)?.onFragmentReady()
        }
    }

    fun pushFragment(fragment: Fragment) {
        val stack = stacks[currentTab]
        val fragmentTransaction = fragmentManager.beginTransaction()
        stack.lastOrNull()?.let { fragmentTransaction.hide(it) }
        addOnTop(fragmentTransaction, stack, fragment)
        fragmentTransaction.commitNow()
    }

    /**
     * Removes the current tab's top fragment and shows the one beneath; a tab's root is never
     * popped.
     */
    fun popFragment() {
        if (!canPop()) return
        val stack = stacks[currentTab]
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.remove(stack.removeAt(stack.lastIndex))
        fragmentTransaction.show(stack.last())
        fragmentTransaction.commitNow()
        (stack.last() as? BaseFragment)?.onFragmentReady()
    }

    fun canPop(): Boolean {
        return (currentStack()?.size ?: 0) > 1
    }

    /**
     * The index of the stack on show (-1 before any tab is selected). The tabs' fragments compare
     * it with their own index (0 home, 1 my plan, 3 add-ons) so they load only while their stack
     * is the one on screen.
     */
    fun getStackSize(): Int {
        return currentTab
    }

    private fun currentStack(): ArrayList<Fragment>? = stacks.getOrNull(currentTab)

    private fun addOnTop(fragmentTransaction: FragmentTransaction, stack: ArrayList<Fragment>, fragment: Fragment) {
        stack.add(fragment)
        fragmentTransaction.add(containerId, fragment, fragmentTagger.buildTag(fragment))
    }
}
