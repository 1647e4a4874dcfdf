/*
 * Extension helpers for EditText: a text-change callback, character filters for email and name
 * input, focus-loss and Done-action callbacks, and a language-dependent marker drawable. The
 * filter setters route each insertion through a private check that accepts or rejects it as a
 * whole. The two JvmName functions expose the drawable helpers to Java callers as plain static
 * methods.
 */
package app.ui.extensions

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.core.LanguageHelper
import om.awasr.AwasrApp
import om.awasr.R

/**
 * Adds a listener to observe the text changing in the [android.widget.EditText]
 * @param afterTextChanged called after text has changed
 */
fun android.widget.EditText.addAfterTextChangedListener(afterTextChanged: (String) -> Unit){
    // Only onTextChanged does any work; the other two callbacks are empty.
    this.addTextChangedListener(object: TextWatcher{
        override fun afterTextChanged(p0: Editable?) {

        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // The callback fires during onTextChanged, not afterTextChanged. It receives the
            // field's whole current text, not just the changed range.
            afterTextChanged.invoke(this@addAfterTextChangedListener.editableText.toString())
        }

    })
}

fun EditText.setEmailCharacterFilter() {
    // Assigning filters replaces every filter already set on the field, including any length
    // limit.
    filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        filterEmailCharacters(
            source,
            start,
            end,
            dest,
            dstart,
            dend
        )
    })
}

private fun filterEmailCharacters(
    source: CharSequence,
    start: Int,
    end: Int,
    dest: Spanned,
    dstart: Int,
    dend: Int
): CharSequence? {

    // If any inserted character fails the check, the whole insertion is rejected by returning the
    // empty string, and null accepts the text as typed. For example, pasting "a b" is blocked
    // completely because the space is neither a letter, a digit nor one of "._%+-@".
    for (i in start until end) {
        if (!source[i].isLetterOrDigit() && !"._%+-@".contains(source[i])) {
            return ""
        }
    }

    return null
}

fun EditText.setNameCharacterFilter() {
    filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        filterNameCharacters(
            source,
            start,
            end,
            dest,
            dstart,
            dend
        )
    })
}

private fun filterNameCharacters(
    source: CharSequence,
    start: Int,
    end: Int,
    dest: Spanned,
    dstart: Int,
    dend: Int
): CharSequence? {
    for (i in start until end) {
        // Letters, spaces, hyphens and apostrophes pass, so "Anne-Marie O'Neil" is accepted, while
        // "Ann3" is rejected as a whole because of the digit.
        if (!source[i].isLetter() && !" -'".contains(source[i])) {
            return ""
        }
    }

    return null
}

/**
 * Adds listener to EditText for focus lost
 */
fun EditText.setOnFocusLostListener(onFocusChanged: () -> Unit){
    this.setOnFocusChangeListener { view, hasFocus ->
        invokeOnFocusLost(onFocusChanged,view,hasFocus)
    }
}

private fun invokeOnFocusLost(onFocusChanged: () -> Unit,view: View,hasFocus: Boolean){
    // Gaining focus is ignored; only the transition to unfocused runs the callback.
    if(!hasFocus){
        onFocusChanged.invoke()
    }
}

/**
 * Adds listener to EditText for done action
 */
fun EditText.setOnEditorDoneListener(func: () -> Unit){
    this.setOnEditorActionListener{ view, actionId, event ->
        invokeOnEditorDone(func, view, actionId, event)
    }
}

private fun invokeOnEditorDone(
    func: () -> Unit,
    view: TextView,
    actionId: Int,
    event: KeyEvent?
): Boolean {
    // The view and event are not consulted; only the action id decides.
    if(actionId == EditorInfo.IME_ACTION_DONE){
        func.invoke()
    }
    // Only Done is consumed; any other action (Next...) gets the editor's default handling.
    return actionId == EditorInfo.IME_ACTION_DONE
}

fun EditText.clearCompoundDrawables(){
    this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
}

/**
 * The explicit JVM name stops this wrapper from clashing with the extension function of the same
 * name when called from Java.
 */
@JvmName("clearCompoundDrawablesOf")
fun clearCompoundDrawables(editText: EditText) = editText.clearCompoundDrawables()

@JvmName("setDrawableByLanguageOf")
fun setDrawableByLanguage(editText: EditText, mandatory: Boolean) = editText.setDrawableByLanguage(mandatory)

fun EditText.setDrawableByLanguage(mandatory: Boolean) {
    // Mandatory fields get the asterisk drawable and all other fields get the portrait drawable.
    val drawable = if (mandatory) {
        resources.getDrawable(
            R.drawable.asterisk,
            null
        )
    } else {
        resources.getDrawable(
            R.drawable.portrait,
            null
        )
    }

    // In Arabic the drawable goes in the left slot, and in every other language it goes in the
    // right slot.
    if (AwasrApp.instance.getSelectedLanguage() == LanguageHelper.getArabicLanguage()) {
        this.setCompoundDrawablesWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )
    } else {
        this.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            drawable,
            null
        )
    }
}
