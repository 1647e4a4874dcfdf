package mask

import android.text.Editable
import android.text.TextWatcher

/**
 * Formats a phone field while it is typed: each '#' of the mask takes the next digit, and the
 * other mask characters are written between them. Text that already starts with the mask's
 * leading code ("+968" for "+968 ## ### ###") has that code skipped before the digits are placed,
 * and digits past the mask's last '#' are dropped.
 */
class PhoneMaskWatcher(private val mask: String) : TextWatcher {

    private val prefix = mask.substringBefore('#').trim()
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val formatted = format(s.toString())
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
        }
    }

    fun format(text: String): String {
        if (text.isEmpty()) return text
        val digits = (if (text.startsWith(prefix)) text.substring(prefix.length) else text)
            .filter { it.isDigit() }
        val out = StringBuilder()
        var next = 0
        for (c in mask) {
            if (c == '#') {
                if (next >= digits.length) break
                out.append(digits[next++])
            } else {
                // The leading code is always written; later separators only before a digit.
                if (next >= digits.length && out.length >= prefix.length) break
                out.append(c)
            }
        }
        return out.toString()
    }
}
