/*
 * Routes fragment navigation to a MultipleStackNavigator set from outside. startFragment,
 * getStackSize and selectTab throw if it is unset, while popping and back presses do nothing.
 */
package ui.base

import app.navigation.MultipleStackNavigator
import om.awasr.AwasrApp
import om.awasr.R

open class MultiStackActivity : BaseActivity() {

    var multipleStackNavigator: MultipleStackNavigator? = null
    private var lastBackPressTime: Long = 0

    override fun popFragmentOrFinish() {
        multipleStackNavigator?.popFragment()
    }

    override fun startFragment(fragment: BaseFragment, addToBackStack: Boolean) {
        multipleStackNavigator!!.pushFragment(fragment)
    }

    fun getStackSize(): Int {
        return multipleStackNavigator!!.getStackSize()
    }

    fun selectTab(index: Int) {
        multipleStackNavigator!!.selectTab(index)
    }

    override fun onBackPressed() {
        multipleStackNavigator?.let {
            if (it.canPop()) {
                it.popFragment()
            } else {
                // When nothing is left to pop, a second press within 2000 ms exits. A press at
                // 10000 shows the hint; a press at 11500 then exits, since 10000 + 2000 = 12000 is
                // later.
                if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                    super.onBackPressed()
                } else {
                    AwasrApp.messageSink.show(getString(R.string.press_again_to_exit))
                }

                lastBackPressTime = System.currentTimeMillis()
            }
        }
    }
}
