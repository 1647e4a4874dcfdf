/*
 * Shows dashboard info boxes in a swipe-to-refresh staggered grid, fed by a view model shared with
 * the host activity. setupView subscribes to refresh events and to the view model's LiveData, then
 * wires the adapter, so responses flow from the view model into the adapter's setItems. A refresh
 * request either reloads at once (a swipe, or a subscription change while the activity's stack is
 * empty) or sets isRefreshing, which onFragmentReady turns into a single reload. Progress is shown
 * by refreshData and onRefreshEvent, and dismissed when a response arrives.
 */
package home

import decoration.SpacingItemDecoration
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.SwipeListBinding
import app.core.Dimens
import app.core.RemoteConfig
import app.events.EventBus
import app.events.RefreshEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import app.rx.SchedulerProvider
import om.awasr.R
import om.awasr.data.model.response.DashboardResponse
import subscription.DashboardViewModel
import ui.base.BaseActivity
import ui.base.BaseFragment
import ui.base.MultiStackActivity

class HomeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        fun newInstance() = HomeFragment()
    }

    private var _binding: SwipeListBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Pending-reload flag, set by delayed refresh events and by subscription changes that cannot
     * reload now, and cleared in onFragmentReady.
     */
    private var isRefreshing = false

    lateinit var homeInfoBoxListAdapter: HomeInfoBoxAdapter

    /**
     * Lazy, so the cast to BaseActivity in createViewModel runs on first use, once the fragment is
     * attached.
     */
    private val viewModel by lazy { createViewModel() }

    private fun refreshData() {
        showProgress()
        viewModel.fetchDashboard()
    }

    private fun subscribeToEvents() {
        compositeDisposable.add(EventBus.observe(RefreshEvent::class.java).subscribe(::onRefreshEvent))
        // Observed with viewLifecycleOwner, so these observers detach when the view is destroyed.
        viewModel.dashboardResponse.observe(viewLifecycleOwner, ::onDashboardLoaded)

        viewModel.subscriptionId.observe(viewLifecycleOwner, ::onSubscriptionChanged)
    }

    private fun onRefreshEvent(event: RefreshEvent) {
        showProgress()
        // Waits the remotely configured number of seconds, or 5 if none is set. It only flags a
        // refresh, which runs on the next onFragmentReady. The flag is set on the main thread,
        // where onFragmentReady reads it.
        Observable.timer(RemoteConfig.waitingSeconds ?: 5L, TimeUnit.SECONDS)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onRefreshDelayed)
    }

    /**
     * The tick value from the timer is ignored; only the flag matters.
     */
    private fun onRefreshDelayed(delay: Long) {
        isRefreshing = true
    }

    private fun onDashboardLoaded(response: DashboardResponse?) {
        dismissProgress()
        // A null response or null list keeps the adapter's current items, though progress is still
        // dismissed.
        response?.infoBoxList?.let { list ->
            homeInfoBoxListAdapter.setItems(list)
        }
    }

    private fun onSubscriptionChanged(subscriptionId: String) {
        val stackActivity = (activity as? MultiStackActivity)
        // If the host is not a MultiStackActivity, or its getStackSize() is not 0, the reload
        // waits for onFragmentReady.
        if (stackActivity != null && stackActivity.getStackSize() == 0) {
            refreshData()
        } else {
            isRefreshing = true
        }
    }

    private fun isTablet(): Boolean {
        // Keeps only the size bits of screenLayout; LARGE and XLARGE count as tablet, while NORMAL
        // or SMALL give false.
        val screenSize = requireContext().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    private fun createViewModel(): DashboardViewModel {
        return getActivityViewModel(activity as BaseActivity, DashboardViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.swipe_list
    }

    /**
     * Reloads at most once per pending flag.
     */
    override fun onFragmentReady() {
        if (isRefreshing) {
            refreshData()
            isRefreshing = false
        }
    }

    override fun setupView(view: View) {
        subscribeToEvents()
        binding.refreshLayout.setOnRefreshListener(this)

        homeInfoBoxListAdapter = HomeInfoBoxAdapter(requireActivity())

        // Three columns on tablets, two otherwise.
        val columns = if (isTablet()) 3 else 2
        binding.recyclerView.adapter = homeInfoBoxListAdapter
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(Dimens.dp(12)))
    }

    override fun onRefresh() {
        refreshData()
        // The swipe spinner is hidden at once; showProgress from refreshData shows loading
        // instead.
        binding.refreshLayout.isRefreshing = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SwipeListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping the destroyed view hierarchy.
        _binding = null
    }
}
