/*
 * NestedScrollView that dismisses the soft keyboard from its focused child when a single scroll
 * step moves more than 25 pixels vertically.
 */
package om.awasr.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.NestedScrollView

class AWNestedScrollView(
    context: Context,
    attrs: AttributeSet?
) : NestedScrollView(context, attrs) {

    // Hides the keyboard once the user scrolls noticeably
    override fun onScrollChanged(
        scrollX: Int,
        scrollY: Int,
        oldX: Int,
        oldY: Int
    ) {

        // Either direction counts: a scroll from 100 to 130 hides the keyboard, but 100 to 120
        // does not.
        if (scrollY - oldY > 25 || oldY - scrollY > 25) {
            focusedChild?.let {
                (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }

        super.onScrollChanged(scrollX, scrollY, oldX, oldY)
    }

}
