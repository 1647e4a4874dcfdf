/*
 * An EditText-based field that acts as a drop-down. A click hides the soft keyboard and opens an
 * AlertDialog listing the adapter's strings. Picking a row writes that string into the field and
 * may notify an OnItemSelectedListener. Selection state is selectedItemIndex, where -1 means none,
 * plus previousSelectedItemValue, which suppresses repeat notifications. The adapter comes from
 * the usage string-array attribute or from setAdapter, which clears the selection.
 */
package om.awasr.view

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import om.awasr.R

class AWPicker(context: Context, attrs: AttributeSet) : AWEditText(context, attrs), View.OnClickListener {

    private var adapter: ArrayAdapter<String>? = null
    private var onItemSelectedListener: OnItemSelectedListener? = null
    /**
     * -1 means nothing is selected; setAdapter resets it to this.
     */
    private var selectedItemIndex: Int = -1
    /**
     * Holds the value before the latest change; setSelectedItemIndex compares against it so
     * re-picking the same item does not notify.
     */
    var previousSelectedItemValue: String? = null

    init {
        initAttributes(context, attrs, 0)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.AWPicker, defStyleAttr, 0)
        // AWPicker_usage holds a string-array resource. A value of 0 means none was given,
        // so no adapter is set and clicks do nothing.
        val usage = typedArray.getResourceId(R.styleable.AWPicker_usage, 0)
        if (usage != 0) {
            setAdapter(ArrayAdapter(context, R.layout.item_dialog, R.id.textView, resources.getStringArray(usage)))
        }
        typedArray.recycle()

        // Registered even without an adapter, because onClick itself checks for one.
        setOnClickListener(this)
    }

    /**
     * Reads the list view that builder.create() built, so it must run after create(). It applies
     * the divider drawable as background and turns off footer dividers and the overscroll footer.
     */
    private fun setDivider2Alert(alertDialog: AlertDialog) {
        val lv = alertDialog.listView

        lv.setFooterDividersEnabled(false)
        lv.clipToPadding = false
        lv.background = resources.getDrawable(R.drawable.dialog_divider)
        lv.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
        lv.overscrollFooter = context.resources.getDrawable(android.R.color.transparent)
    }

    fun getAdapter(): ArrayAdapter<String>? {
        return adapter
    }

    /**
     * Selection and text are cleared because the old index may not fit the new list;
     * previousSelectedItemValue is kept.
     */
    fun setAdapter(adapter: ArrayAdapter<String>?) {
        this.adapter = adapter
        setOnClickListener(this)
        selectedItemIndex = -1
        setText("")
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    fun hideSoftInput(context: Context?, v: View) {
        // Throws if context is null.
        val inputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
    }

    fun getSelectedItemIndex(): Int {
        return selectedItemIndex
    }

    fun getSelectedItemValue(): String? {
        // Null for no adapter, an empty adapter or an out-of-range index, such as -1 right after
        // setAdapter.
        if (adapter?.let { !it.isEmpty } == true && selectedItemIndex >= 0 && selectedItemIndex < adapter!!.count) {
            return adapter!!.getItem(selectedItemIndex)
        }
        return null
    }

    override fun onClick(v: View) {
        adapter?.let {
            hideSoftInput(context, v)
            val builder = AlertDialog.Builder(context)
            builder.setTitle("")
            // The tapped row's position goes through setSelectedItemIndex, so the text and
            // listener are updated the same way as for code callers.
            builder.setAdapter(it) { _, which -> setSelectedItemIndex(which) }
            val alertDialog = builder.create()

            setDivider2Alert(alertDialog)
            alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertDialog.show()
        }
    }

    fun setSelectedItemIndex(selectedItemIndex: Int?) {
        // Other indices require a non-null adapter and a position in range, or the calls below
        // throw. Example: picking "Red" twice notifies once, because the second time
        // previousSelectedItemValue already equals "Red".
        if (selectedItemIndex == null || selectedItemIndex == -1) return
        this.selectedItemIndex = selectedItemIndex
        val selectedItem = adapter!!.getItem(selectedItemIndex)
        setText(selectedItem)
        onItemSelectedListener?.let {
            if (previousSelectedItemValue != getSelectedItemValue()) {
                it.onItemSelected(selectedItem)
            }
        }
        previousSelectedItemValue = getSelectedItemValue()
    }

    /**
     * Changes the text without notifying. It still records the old value, so after a silent "A" to
     * "B", a user pick of "B" notifies because "A" differs from "B".
     */
    fun setSelectedItemIndexWithoutListener(selectedItemIndex: Int) {
        if (selectedItemIndex == -1) return

        previousSelectedItemValue = getSelectedItemValue()
        this.selectedItemIndex = selectedItemIndex
        val selectedItem = adapter!!.getItem(selectedItemIndex)
        setText(selectedItem)
    }

    fun setSelectedItemValue(selectedItemValue: String?) {
        // The value is matched by equality; an unknown value gives -1 and nothing changes. Unlike
        // setSelectedItemIndex, the listener fires even if the value is unchanged.
        val index = adapter!!.getPosition(selectedItemValue)
        if (index == -1) return

        previousSelectedItemValue = getSelectedItemValue()
        this.selectedItemIndex = index
        setText(selectedItemValue)
        onItemSelectedListener?.let {
            it.onItemSelected(selectedItemValue)
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(selectedItemValue: String?)
    }

    companion object
}
