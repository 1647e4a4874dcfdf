package om.awasr.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps the Oman country code of a phone field: erasing into "+968" puts the whole code back, so
 * only the digits after it can be deleted. An empty field stays empty.
 */
class PhonePrefixWatcher(private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (s.isNotEmpty() && s.length < PREFIX.length && PREFIX.startsWith(s)) {
            s.replace(0, s.length, PREFIX)
            editText.setSelection(s.length)
        }
    }

    private companion object {
        const val PREFIX = "+968"
    }
}
