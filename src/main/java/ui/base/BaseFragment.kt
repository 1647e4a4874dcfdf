/*
 * Injects itself from a component built on top of its host BaseActivity's component, inflates
 * getLayoutId and calls setupView once the view exists. Navigation, keyboard, progress and tab
 * calls are forwarded to the host activity, and they do nothing when the host is not of the needed
 * type. Rx subscriptions collected in compositeDisposable live until onDestroy.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import components.FragmentComponentFactory
import components.Injectable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import modules.FragmentModule
import om.awasr.util.navigator.transaction.AnimationType

abstract class BaseFragment : Fragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    val compositeDisposable = CompositeDisposable()

    /**
     * Built lazily, when onCreate first reads it. The cast requires the host activity to be a
     * BaseActivity, or building it throws.
     */
    val fragmentComponent by lazy { createFragmentComponent(this) }

    @Inject
    lateinit var injectedFragmentManager: FragmentManager

    private fun createFragmentComponent(fragment: BaseFragment): Injectable {
        return FragmentComponentFactory.builder()
                .fragmentModule(FragmentModule(fragment))
                .activityComponent((fragment.activity as BaseActivity).activityComponent)
                .build()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    open val animationType: AnimationType? = null

    /**
     * Empty here, so setupToolbar has no effect unless a subclass overrides this.
     */
    open fun onFragmentReady() {}

    /**
     * Puts this fragment's title on the host's toolbar, which each fragment does in onFragmentReady.
     */
    fun setupToolbar() = onFragmentReady()

    fun setToolbarTitle(title: String) {
        activity.let {
            if (it is FragmentHostActivity) {
                it.setToolbarTitle(title)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * Subscriptions end when the fragment is destroyed. clear() leaves the container usable.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
    }

    fun closeActivity() {
        activity?.let {
            if (it is BaseActivity) {
                it.finish()
            }
        }
    }

    /**
     * The keyboard is hidden before leaving so it does not stay open over the previous screen.
     * Popping goes through the host's popFragmentOrFinish, which MultiStackActivity overrides.
     */
    fun goBack() {
        hideKeyboard()

        activity?.let {
            if (it is BaseActivity) {
                it.popFragmentOrFinish()
            }
        }
    }


    fun hideKeyboard() {
        (activity as? BaseActivity)?.hideKeyboard()
    }

    fun showProgress() {
        activity.let {
            if (it is BaseActivity) {
                it.showProgress()
            }
        }
    }

    fun dismissProgress() {
        activity.let {
            if (it is BaseActivity) {
                it.dismissProgress()
            }
        }
    }

    /**
     * Goes through the host's addFragment, which in BaseActivity calls the overridable
     * startFragment. So under MultiStackActivity the fragment is pushed onto its navigator and
     * addToBackStack is ignored.
     */
    open fun startFragment(fragment: BaseFragment, addToBackStack: Boolean = false) {
        activity.let {
            if (it is BaseActivity) {
                it.addFragment(fragment, addToBackStack)
            }
        }
    }

    fun addFragment(fragment: BaseFragment, addToBackStack: Boolean = false) = startFragment(fragment, addToBackStack)

    fun selectTab(index: Int) {
        activity.let {
            if (it is MultiStackActivity) {
                it.selectTab(index)
            }
        }
    }

    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        return ViewModelProviders.of(this, factory)[modelClass]
    }

    /**
     * Scoped to the given activity, so fragments of the same activity asking for the same class
     * share one instance.
     */
    fun <T : ViewModel> getActivityViewModel(activity: BaseActivity, modelClass: Class<T>): T {
        return ViewModelProviders.of(activity, factory)[modelClass]
    }

    abstract fun setupView(view: View)
}
