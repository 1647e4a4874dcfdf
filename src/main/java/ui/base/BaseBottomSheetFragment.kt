/*
 * Inflates the layout named by getLayoutId into a bottom sheet, hands the view to setupView and
 * clears the sheet container's background.
 */
package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        setupView(view)
    }

    /**
     * Making the parent transparent lets the layout's own background, such as rounded corners,
     * show instead of the container's fill. This step is skipped when the view or its parent is
     * missing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as? View)?.run {
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
        }
    }

    abstract fun setupView(view: View)
}
