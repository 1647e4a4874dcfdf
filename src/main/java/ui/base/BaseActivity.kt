/*
 * Builds its dependency component, hosts fragments in R.id.fragment_container and owns a blocking
 * progress dialog. onCreate must set the layout, inject, then create the dialog in that order,
 * because injected fields and progressDialog are lateinit and later calls read them. Between
 * onStart and onStop, it listens on the EventBus for status messages, logout and authentication
 * failures, and shows dialogs for them. The subscriptions are cleared on stop and made again on
 * the next start. Fragments reach navigation, keyboard and progress control through the open
 * methods here.
 */
package ui.base

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.checkout.model.AlertDialogState
import app.core.SessionStore
import app.dialog.AppDialogs
import app.events.AuthFailureEvent
import app.events.EventBus
import app.events.LogoutEvent
import app.events.StatusMessage
import app.fragmenttag.DefaultFragmentTagger
import app.ui.extensions.uiSubscribe
import components.ActivityComponentFactory
import components.CoreComponent
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import modules.ActivityModule
import om.awasr.AwasrApp
import om.awasr.R
import om.awasr.data.model.StatusType
import om.awasr.ui.splash.SplashActivity
import om.awasr.view.ProgressDialog

abstract class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Holds the EventBus subscriptions for the current started period. Using clear() rather than
     * dispose() lets onStart add new ones to the same container.
     */
    private val mCompositeDisposable = CompositeDisposable()

    lateinit var progressDialog: ProgressDialog

    @Inject
    lateinit var fragmentManager: FragmentManager

    /**
     * Built on first access, which onCreate triggers through inject. BaseFragment also reads it to
     * build its own component.
     */
    val activityComponent by lazy { createActivityComponent(this) }
    private val fragmentContainerId = R.id.fragment_container

    private fun createActivityComponent(activity: BaseActivity): CoreComponent {
        return ActivityComponentFactory.builder()
                .activityModule(ActivityModule(activity))
                .appComponent(AwasrApp.appComponent)
                .build()
    }

    /**
     * Any running progress spinner is dismissed first so it does not sit alongside the status
     * dialog. Nothing is shown once the activity is finishing.
     */
    private fun handleDialogEvent(event: StatusMessage) {
        dismissProgress()

        if (!isFinishing) {
            val alertDialogState = AlertDialogState().apply {
                this.title = event.title
                this.description = event.errorMessage
                this.statusType = event.type
                this.exceptionMessage = event.exceptionMessage
            }

            AppDialogs.createStatusDialog(this, alertDialogState).show()
        }
    }

    private fun showFailureDialog() {
        val alertDialogState = AlertDialogState().apply {
            this.title = getString(R.string.authentication_failed)
            this.description = getString(R.string.authentication_failed_description)
            this.buttonName = getString(R.string.ok)
            this.statusType = StatusType.FAIL
            this.isCancelable = false
        }

        // The dialog is built with isCancelable false. The callback given to it finishes this
        // activity and starts SplashActivity, so both auth events end in a fresh start from the
        // splash screen.
        if (!isFinishing) {
            AppDialogs.createStatusDialog(this, alertDialogState) {
                restartToSplash(this)
            }.show()
        }
    }

    private fun restartToSplash(activity: BaseActivity) {
        activity.finish()
        activity.startActivity(SplashActivity.launcher.createIntent(activity))
    }

    /**
     * Shows the authentication failure dialog when the access token is null or blank.
     */
    private fun onLogoutEvent(event: LogoutEvent) {
        val accessToken = SessionStore.accessToken
        if (accessToken.isNullOrBlank()) {
            showFailureDialog()
        }
    }

    /**
     * Shows the authentication failure dialog when the access token is null or blank.
     */
    private fun onAuthFailureEvent(event: AuthFailureEvent) {
        val accessToken = SessionStore.accessToken
        if (accessToken.isNullOrBlank()) {
            showFailureDialog()
        }
    }

    /**
     * popBackStack only queues the pop, so the count read next still includes the fragment being
     * removed. When only one fragment is attached, the activity finishes instead of leaving an
     * empty container.
     */
    open fun popFragmentOrFinish() {
        fragmentManager.popBackStack()
        if (fragmentManager.fragments.size == 1) {
            finish()
        }
    }

    fun dismissProgress() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    /**
     * Besides hiding the keyboard for the focused view, this sets the window's soft input mode to
     * always hidden so the keyboard does not reopen on its own.
     */
    fun hideKeyboard() {
        val currentFocus = currentFocus
        if (currentFocus != null) {
            val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    open fun subscribeToShowDialog() {
        mCompositeDisposable.add(
                EventBus.observe(StatusMessage::class.java)
                        .uiSubscribe { handleDialogEvent(it) }
        )
    }

    fun initProgressDialog() {
        progressDialog = ProgressDialog(this).apply {
            setCancelable(false)
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            isIndeterminate = true
            setMessage(getString(R.string.textViewLabelLoading))
            setCanceledOnTouchOutside(false)
        }
    }

    fun showProgress() {
        progressDialog.show()
    }

    /**
     * Hosts that track their steps override this; fragments reach it through startFragment too.
     */
    open fun addFragment(fragment: BaseFragment, isAddToBackStack: Boolean = false) = startFragment(fragment, isAddToBackStack)

    /**
     * Adds on top of what is already in the container rather than replacing it. The tag from
     * DefaultFragmentTagger names both the fragment and its back stack entry. A layout returned by
     * getLayoutId must contain R.id.fragment_container for this to work.
     */
    open fun startFragment(fragment: BaseFragment, addToBackStack: Boolean = false) {
        val transaction = fragmentManager.beginTransaction()
        val fragmentTag = DefaultFragmentTagger().buildTag(fragment)
        transaction.add(fragmentContainerId, fragment, fragmentTag)
        if (addToBackStack) {
            transaction.addToBackStack(fragmentTag)
        }
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        activityComponent.inject(this)
        initProgressDialog()
    }

    override fun onDestroy() {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        subscribeToShowDialog()
        subscribeEvents()
    }

    override fun onStop() {
        super.onStop()
        mCompositeDisposable.clear()
    }

    private fun subscribeEvents() {
        mCompositeDisposable.add(EventBus.observe(LogoutEvent::class.java).uiSubscribe {
            onLogoutEvent(it)
        })

        mCompositeDisposable.add(EventBus.observe(AuthFailureEvent::class.java).uiSubscribe {
            onAuthFailureEvent(it)
        })
    }

    open fun getLayoutId(): Int {
        return R.layout.view_fragment_container
    }

    /**
     * The ViewModel is scoped to this activity and built with the injected factory, so this can
     * only be called after onCreate has run inject.
     */
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        return ViewModelProviders.of(this, factory)[modelClass]
    }
}
