package om.awasr.view.mapwrapper

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import org.m0skit0.android.mapswrapper.CommonMap
import org.m0skit0.android.mapswrapper.model.Marker

/**
 * Holds the map. A map shows an info window only as a picture, so the buttons in it can't be
 * touched; this layout hands every touch on to the live view of the open info window as well,
 * moved into that view's own coordinates, so an InfoWindowTouchListener on a button sees it.
 */
class MapWrapperLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var map: CommonMap? = null

    // Pixels between the marker's point and the bottom of its info window (the marker's height).
    private var bottomOffsetPixels = 0

    private var marker: Marker? = null

    private var infoWindow: View? = null

    fun init(map: CommonMap, bottomOffsetPixels: Int) {
        this.map = map
        this.bottomOffsetPixels = bottomOffsetPixels
    }

    fun setMarkerWithInfoWindow(marker: Marker, infoWindow: View) {
        this.marker = marker
        this.infoWindow = infoWindow
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var handled = false
        val currentMarker = marker
        val currentMap = map
        val window = infoWindow
        if (currentMarker != null && currentMarker.isInfoWindowShown && currentMap != null && window != null) {
            // The window stands centred above its marker's point.
            val point = currentMap.projection.toScreenLocation(currentMarker.position)
            val copy = MotionEvent.obtain(ev)
            copy.offsetLocation(
                -point.x + window.width / 2f,
                -point.y + window.height + bottomOffsetPixels.toFloat()
            )
            handled = window.dispatchTouchEvent(copy)
            copy.recycle()
        }
        // The map gets the touch too unless the window's view took it.
        return handled || super.dispatchTouchEvent(ev)
    }
}
