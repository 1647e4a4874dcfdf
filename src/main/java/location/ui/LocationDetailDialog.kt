/*
 * Bottom sheet showing one location's tag id, governorate, area and wilayat. Tapping the second
 * container closes the sheet and runs the callback; tapping the first only closes it.
 */
package location.ui

import android.view.View
import app.binding.LocationDetailBinding
import om.awasr.R
import om.awasr.data.model.LocationItem
import ui.base.BaseBottomSheetFragment

class LocationDetailDialog(
		private val locationItem: LocationItem?,
		private val onConfirmClick: () -> Unit
	): BaseBottomSheetFragment() {

	private var _binding: LocationDetailBinding? = null
	private val binding get() = _binding!!

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun getLayoutId(): Int = R.layout.image_text_list_2

	override fun setupView(view: View) {
		_binding = LocationDetailBinding.bind(view)

		binding.secondContainer.setOnClickListener {
			dismiss()
			onConfirmClick.invoke()
		}

		// With a null item the four text views keep whatever the layout gives them.
		locationItem?.run {
			binding.text4.text = tag_id
			binding.text3.text = governorate
			binding.text2.text = area
			binding.text5.text = wilayat
		}

		binding.firstContainer.setOnClickListener {
			dismiss()
		}
	}

}
