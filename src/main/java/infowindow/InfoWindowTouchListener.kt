package infowindow

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import org.m0skit0.android.mapswrapper.model.Marker

/**
 * A touch listener for a view inside a marker's info window (see MapWrapperLayout). A press
 * shows the pressed background; a release inside the view confirms the click a moment later. A
 * null background leaves the view's own.
 */
abstract class InfoWindowTouchListener(
    private val view: View,
    private val bgDrawableNormal: Drawable?,
    private val bgDrawablePressed: Drawable?
) : View.OnTouchListener {

    private val handler = Handler(Looper.getMainLooper())

    private var pressed = false

    private val confirmClickRunnable = Runnable {
        if (endPress()) {
            onClickConfirmed(view, null)
        }
    }

    override fun onTouch(vv: View, event: MotionEvent): Boolean {
        if (event.x >= 0 && event.x <= view.width && event.y >= 0 && event.y <= view.height) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> startPress()
                // The delay lets the pressed state be seen before the click runs.
                MotionEvent.ACTION_UP -> handler.postDelayed(confirmClickRunnable, CONFIRM_DELAY_MS)
                MotionEvent.ACTION_CANCEL -> endPress()
            }
        } else {
            // Moving out of the view cancels the press.
            endPress()
        }
        return false
    }

    private fun startPress() {
        if (!pressed) {
            pressed = true
            handler.removeCallbacks(confirmClickRunnable)
            bgDrawablePressed?.let { view.background = it }
        }
    }

    private fun endPress(): Boolean {
        if (!pressed) {
            return false
        }
        pressed = false
        handler.removeCallbacks(confirmClickRunnable)
        bgDrawableNormal?.let { view.background = it }
        return true
    }

    /**
     * A click on the view, confirmed; no marker is handed on.
     */
    protected abstract fun onClickConfirmed(v: View, marker: Marker?)

    private companion object {
        const val CONFIRM_DELAY_MS = 150L
    }
}
