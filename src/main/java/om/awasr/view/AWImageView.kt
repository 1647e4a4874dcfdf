/*
 * AppCompatImageView subclass with no behaviour of its own, usable in layouts under this name.
 */
package om.awasr.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class AWImageView
    (context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs)
