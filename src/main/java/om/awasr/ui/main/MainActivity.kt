package om.awasr.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import app.addons.AddonsFragment
import app.core.DeepLinkRouter
import app.core.SessionStore
import app.events.EventBus
import app.events.InfoBoxHolder
import app.navigation.MultipleStackNavigator
import app.transaction.list.BillsFragment
import app.ui.extensions.uiSubscribe
import home.HomeFragment
import io.reactivex.disposables.CompositeDisposable
import om.awasr.R
import om.awasr.data.model.FibernetPlanItem
import om.awasr.ui.inbox.InboxActivity
import om.awasr.ui.myplan.MyPlanFragment
import om.awasr.ui.web.WebActivity
import settings.SettingsFragment
import subscription.DashboardViewModel
import subscription.SubscriptionAdapter
import ui.base.MultiStackActivity

/**
 * The logged-in main screen: one fragment stack per tab (home, my plan, balance, add-ons,
 * settings) over a row of tab buttons, and the choice among the customer's subscriptions, which
 * the tabs follow through the shared DashboardViewModel.
 */
class MainActivity : MultiStackActivity() {

    /**
     * Activity-scoped, so it is the same instance the tabs get from getActivityViewModel.
     */
    val mainViewModel: DashboardViewModel by lazy { getViewModel(DashboardViewModel::class.java) }

    private val tabButtons: List<View> by lazy {
        listOf(
            R.id.main_tab_home,
            R.id.main_tab_my_plan,
            R.id.main_tab_balance,
            R.id.main_tab_addons,
            R.id.main_tab_settings
        ).map { findViewById<View>(it)!! }
    }

    private lateinit var subscriptionAdapter: SubscriptionAdapter

    private val events = CompositeDisposable()

    override fun getLayoutId() = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        multipleStackNavigator = MultipleStackNavigator(
            supportFragmentManager,
            R.id.fragment_container,
            TAB_COUNT,
            this::createRootFragment,
            this::onTabSelected
        )
        tabButtons.forEachIndexed { index, button -> button.setOnClickListener { selectTab(index) } }
        findViewById<View>(R.id.main_inbox)!!.setOnClickListener { startActivity(InboxActivity.createIntent(this)) }
        setupSubscriptions(SessionStore.plans.orEmpty())
        selectTab(TAB_HOME)
        // A deep link carried through login is routed once the tabs exist, since several of its
        // routes select a tab. An https link, which the router hands here, opens as a web page.
        intent?.data?.let { uri ->
            if (uri.scheme == "https") {
                startActivity(WebActivity.launcher.createIntent(this, uri.toString()))
            } else {
                DeepLinkRouter.handleUri(this, uri)
            }
        }
    }

    /**
     * The discover add-ons card posts its type instead of routing it; it is routed here like the
     * other cards' types.
     */
    override fun onStart() {
        super.onStart()
        events.add(EventBus.observe(InfoBoxHolder::class.java).uiSubscribe { holder ->
            holder.type?.let { DeepLinkRouter.handleUri(this, Uri.parse(it.toString())) }
        })
    }

    override fun onStop() {
        super.onStop()
        events.clear()
    }

    private fun createRootFragment(index: Int): Fragment {
        return when (index) {
            TAB_HOME -> HomeFragment.newInstance()
            TAB_MY_PLAN -> MyPlanFragment.newInstance()
            TAB_BALANCE -> BillsFragment.createFragment()
            TAB_ADDONS -> AddonsFragment.create()
            else -> SettingsFragment.newInstance()
        }
    }

    private fun onTabSelected(index: Int) {
        tabButtons.forEachIndexed { i, button ->
            button.isSelected = i == index
            button.alpha = if (i == index) 1f else 0.6f
        }
    }

    /**
     * The plan marked selected (else the first) is chosen at start; the spinner changes it.
     */
    private fun setupSubscriptions(plans: List<FibernetPlanItem>) {
        val spinner = findViewById<Spinner>(R.id.main_subscription_spinner)!!
        if (plans.isEmpty()) {
            spinner.visibility = View.GONE
            return
        }
        subscriptionAdapter = SubscriptionAdapter(this, plans)
        spinner.adapter = subscriptionAdapter
        val initial = plans.indexOfFirst { it.isSelected }.coerceAtLeast(0)
        spinner.setSelection(initial, false)
        selectSubscription(plans, initial)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectSubscription(plans, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Marks the chosen plan in SessionStore's list, which the plan and add-on screens read, and
     * posts its id only when it changes, so the tabs do not reload for the same subscription.
     */
    private fun selectSubscription(plans: List<FibernetPlanItem>, position: Int) {
        plans.forEachIndexed { i, plan -> plan.isSelected = i == position }
        subscriptionAdapter.notifyDataSetChanged()
        val subscriptionId = plans[position].subscriptionId
        if (mainViewModel.subscriptionId.value != subscriptionId) {
            mainViewModel.subscriptionId.value = subscriptionId
        }
    }

    companion object launcher {
        private const val TAB_HOME = 0
        private const val TAB_MY_PLAN = 1
        private const val TAB_BALANCE = 2
        const val TAB_ADDONS = 3
        private const val TAB_COUNT = 5

        /**
         * A new task with this screen as its root, so back from the main screen leaves the app
         * instead of returning to login or welcome, which would send a logged-in user here again.
         */
        fun createIntent(context: Context?, uri: Uri? = null): Intent {
            return Intent(context, MainActivity::class.java).apply {
                data = uri
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }
}
