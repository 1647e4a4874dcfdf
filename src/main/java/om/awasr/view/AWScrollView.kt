/*
 * A ScrollView that hides the soft keyboard after scrolling. Each scroll step over 20 pixels in
 * either direction pushes the focused child into a subject. Debounce waits until 100 ms pass
 * without a new push, then hides the keyboard for that view's window on the main thread.
 */
package om.awasr.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

class AWScrollView(context: Context?, attrs: AttributeSet?) : ScrollView(context, attrs) {

    private var scrollChange: PublishSubject<View> = PublishSubject.create<View>()

    init {
        // Hide the keyboard once scrolling has settled
        scrollChange
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onFocusedViewDebounced(it) }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Steps of 20 pixels or less are ignored; for example, t=120 and oldt=105 is a 15-pixel
        // move and pushes nothing.
        if ((t - oldt) > 20 || (oldt - t) > 20) {
            Log.d("debounce2", "debounce2")
            // With no focused child nothing is pushed, so the keyboard stays.
            focusedChild?.let {
                scrollChange.onNext(it)
            }
        }
        super.onScrollChanged(l, t, oldl, oldt)
    }

    companion object {
        private fun onFocusedViewDebounced(v: View?) {
            v?.let {
                Log.d("debounce", "debounce")

                val inputMethodManager = it.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                (inputMethodManager as? InputMethodManager)?.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
    }
}
