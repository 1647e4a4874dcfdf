/*
 * Bottom sheet asking the user to confirm an action. Confirm closes the sheet and then runs the
 * callback given at construction, while cancel only closes it.
 */
package location.ui

import android.view.View
import app.binding.ConfirmDialogBinding
import om.awasr.R
import ui.base.BaseBottomSheetFragment

class ConfirmDialog(
		private val onConfirmClick: () -> Unit
): BaseBottomSheetFragment() {

	private var _binding: ConfirmDialogBinding? = null
	private val binding get() = _binding!!

	override fun onDestroyView() {
		super.onDestroyView()
		// Reading binding after this throws, so only listeners set in setupView may use it.
		_binding = null
	}

	override fun getLayoutId(): Int = R.layout.confirm_dialog

	override fun setupView(view: View) {
		_binding = ConfirmDialogBinding.bind(view)

		binding.confirmButton.setOnClickListener {
			dismiss()
			onConfirmClick.invoke()
		}

		binding.cancelButton.setOnClickListener {
			dismiss()
		}
	}

}
