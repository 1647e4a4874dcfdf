/*
 * Runs Rx observables on the IO scheduler and delivers their results on the main thread, turning
 * responses and errors into app-wide EventBus events. Each item passes through filterResponse,
 * which either forwards it to onNext or posts a StatusMessage for a failing BaseResponse code.
 * Each error is recorded to Crashlytics and then sorted by type. Timeouts open a retry dialog that
 * subscribes to the same observable again, HTTP errors are read as one of two error-body shapes,
 * and other errors post status messages. Token failures go through logout.
 */
package app.ui.extensions

import android.annotation.SuppressLint
import app.core.SessionStore
import app.dialog.AppDialogs
import app.error.ErrorResponse2
import app.events.AuthFailureEvent
import app.events.EventBus
import app.events.StatusMessage
import app.response.BaseResponse
import app.response.ErrorResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException
import okhttp3.ResponseBody
import om.awasr.AwasrApp
import om.awasr.R
import om.awasr.data.model.StatusType
import om.awasr.ui.splash.SplashActivity
import retrofit2.HttpException
import ui.base.BaseActivity

/**
 * The session is cleared before AuthFailureEvent is posted, so anything reacting to the event
 * already sees no session.
 */
fun logout() {
    SessionStore.clear()

    EventBus.post(AuthFailureEvent())
}

/**
 * Shorthand with no error or completion callback; errors still get the shared handling in
 * handleError.
 */
fun <T> Observable<T>.uiSubscribe(onNext: (T) -> Unit): Disposable =
    uiSubscribeWithErrors(onNext, null, null)

/**
 * Without the JvmName this function and the extension above would both compile to the same JVM
 * signature, uiSubscribe(Observable, Function1), and clash.
 */
@JvmName("uiSubscribeTo")
fun <T> uiSubscribe(observable: Observable<T>, onNext: (T) -> Unit): Disposable = observable.uiSubscribe(onNext)

/**
 * onError method is for handling error in case of Dialogs etc. shouldn't be used to show errors.
 */
@SuppressLint("CheckResult")
fun <T> Observable<T>.uiSubscribeWithErrors(
    onNext: (T) -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    onComplete: (() -> Unit)? = null
): Disposable {
    // subscribeOn moves the upstream work to IO, and observeOn delivers all three callbacks on the
    // main thread.
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ t ->
            filterResponse(onNext, t)
        }, { e ->
            handleError(onError, onNext, e)
        }, {
            onComplete?.invoke()
        })
}

/**
 * Posts the events first and then calls onError with the raw throwable, whatever branch was taken.
 */
private fun <T> Observable<T>.handleError(
    onError: ((Throwable) -> Unit)?,
    onNext: (T) -> Unit,
    e: Throwable
) {
    FirebaseCrashlytics.getInstance().recordException(e)
    when (e) {
        is SocketTimeoutException,
        is TimeoutException,
        -> {
            // The retry dialog is shown on the main thread
            Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showRetryDialog(onNext)
                }
        }

        is HttpException -> {
            // The error body can be read only once, so it is turned into one string and both
            // parsers below reuse it.
            val responseBody: ResponseBody? = e.response()?.errorBody()
            val responseString = responseBody?.string()
            // A body that is not JSON (e.g. a proxy's HTML error page) parses as neither shape.
            val errorResponse =
                runCatching { Gson().fromJson(responseString, ErrorResponse::class.java) }.getOrNull()
            // Gson fills only the fields that match, so the same JSON is tried against both shapes
            // and the checks below decide which one applies.
            val errorResponse2 =
                runCatching { Gson().fromJson(responseString, ErrorResponse2::class.java) }.getOrNull()
            // The first shape wins when its errors list is non-empty, and only the first entry of
            // that list is used.
            if (!errorResponse?.errors.isNullOrEmpty()) {
                val errorMessage = errorResponse!!.errors!![0]
                if (errorMessage?.type == StatusType.InvalidTokenError) {
                    logout()
                } else {
                    val statusMessage = StatusMessage(
                        null,
                        errorMessage?.message,
                        errorMessage?.type
                    )
                    EventBus.post(statusMessage)
                }
            } else if (!errorResponse2?.errorDescription.isNullOrBlank()) {
                // The second shape is used only when errorDescription is not blank, and logout
                // happens when the error field contains invalid_token.
                if (errorResponse2!!.error.orEmpty().contains("invalid_token")) {
                    logout()
                } else {
                    EventBus.post(StatusMessage(type = StatusType.INVALID_GRANT))
                    EventBus.post(Unit)
                }
            } else {
                // Reached when neither shape matched, for example with an empty body or an HTML
                // page.
                EventBus.post(StatusMessage(type = StatusType.SERVER_ERROR))
            }
        }

        is ConnectException -> {
            EventBus.post(StatusMessage(type = StatusType.NO_CONNECTION))
        }

        else -> {
            EventBus.post(
                StatusMessage(
                    type = StatusType.UNKNOWN_ERROR,
                    exceptionMessage = e.toString()
                )
            )
        }
    }
    // For timeouts this runs before the retry dialog appears, because the dialog is scheduled
    // asynchronously above.
    onError?.invoke(e)
}

/**
 * Uses the activity the app reports as current. On SplashActivity it posts NO_CONNECTION instead
 * of showing a dialog, and an activity that is not a BaseActivity gets nothing.
 */
private fun <T> Observable<T>.showRetryDialog(
    onNext: (T) -> Unit
) {
    val app = AwasrApp.instance.applicationContext as AwasrApp
    val activity = app.currentActivity as? BaseActivity
    activity?.dismissProgress()
    if (activity is SplashActivity) {
        EventBus.post(StatusMessage(type = StatusType.NO_CONNECTION))
    } else {
        app.currentActivity?.let {
            (it as? BaseActivity)?.let {
                AppDialogs.createNoticeDialog(
                    it,
                    app.getString(R.string.error_no_network_title),
                    app.getString(R.string.error_no_network_message),
                    app.getString(R.string.button_retry),
                    confirmListener = {
                        retrySubscription(activity, onNext)
                    }
                ).show()
            }
        }
    }
}

/**
 * Only onNext is carried over, so the original onError and onComplete are not called for the
 * retried subscription. Another timeout on the new subscription goes through handleError again and
 * brings the dialog back.
 */
private fun <T> Observable<T>.retrySubscription(
    activity: BaseActivity?,
    onNext: (T) -> Unit
) {
    // The progress shown here is dismissed by showRetryDialog if the retry times out again.
    activity?.showProgress()
    // Subscribes to the source again, without any further retries
    retry(0L).uiSubscribe {
        onNext(it)
    }
}

private fun <T> filterResponse(onNext: (T) -> Unit, t: T) {
    // Only BaseResponse is filtered. Codes 200, 201 and 10001, or a missing code, reach onNext.
    // Any other code becomes a StatusMessage and onNext is skipped.
    if (t is BaseResponse) {
        if (t.status?.code == 200) {
            onNext(t)
        } else if (t.status?.code == 201) {
            onNext(t)
        } else if (t.status?.code != null) {
            // A code of 10001 counts as success even though it is not in the 2xx range.
            if (t.status?.code == 10001) {
                onNext(t)
            } else {
                // The status fields are forwarded unchanged. For example, code 500 posts its own
                // title, message and type, and onNext is not called.
                EventBus.post(
                    StatusMessage(
                        t.status?.title,
                        t.status?.message,
                        t.status?.type
                    )
                )
            }
        } else {
            onNext(t)
        }
    } else {
        onNext(t)
    }
}
