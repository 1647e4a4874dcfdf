package app.rx

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The one place background work gets its scheduler, so every caller shares RxJava's io pool.
 */
object SchedulerProvider {
    fun io(): Scheduler = Schedulers.io()
}
