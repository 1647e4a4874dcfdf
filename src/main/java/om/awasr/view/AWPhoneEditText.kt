/*
 * Phone number field that keeps a +968 prefix and a "+968 ## ### ###" mask on its text through two
 * watchers. It forces the cursor to the end on touch and on focus, and returns only digits from
 * its accessors.
 */
package om.awasr.view

import mask.PhoneMaskWatcher
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet

open class AWPhoneEditText(
    context: Context,
    attrs: AttributeSet?
) : AWEditText(context, attrs), TypefaceProvider {

    init {
        addTextChangedListener(PhonePrefixWatcher(this))
        addTextChangedListener(
            PhoneMaskWatcher(
                "+968 ## ### ###"
            )
        )

        // Keeps the cursor at the end of the text
        setOnTouchListener(OnTouchListener { v, event ->
            onTouchEvent(event)
            setSelection(editableText.length)
            true
        })

        typeface = loadTypeface(context, attrs)
    }

    override fun getTextAsString(): String {
        // Keeps digits only and removes one leading 0: "+968 91 234 567" becomes "96891234567",
        // while "091234567" becomes "91234567".
        return text.toString().replace("[^0-9]".toRegex(), "")
            .removePrefix("0")
    }

    override fun getTextTrimmed(): String {
        return text.toString().replace("[^0-9]".toRegex(), "").trim()
            .removePrefix("0")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        includeFontPadding = false
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            if (!editableText.toString().startsWith("+968")) {
                // The insert passes through both text watchers, like typed input.
                editableText.insert(0, "+968")
            }
            setSelection(editableText.length)
        }
    }

}
