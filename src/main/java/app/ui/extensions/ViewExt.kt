/*
 * Toggles a view between VISIBLE and INVISIBLE, so a hidden view keeps its layout space.
 */
package app.ui.extensions

import android.view.View

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
