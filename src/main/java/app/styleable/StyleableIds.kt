package app.styleable

import om.awasr.R

/**
 * The styled attributes the custom views read, from res/values/attrs.xml.
 */
object StyleableIds {
    /** AWPicker: index 0 is app:usage, the string-array of the picker's entries. */
    val pickerAttrs: IntArray = R.styleable.AWPicker
}
