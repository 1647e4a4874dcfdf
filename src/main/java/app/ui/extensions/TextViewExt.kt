package app.ui.extensions

import android.util.TypedValue
import android.widget.TextView

// Size in pixels, with the user's font scale taken back out
fun TextView.setScaledTextSize(desiredSize: Float) {
    // For example, 30 px at fontScale 1.5 is set as 20 px.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, desiredSize / context.resources.configuration.fontScale)
}
