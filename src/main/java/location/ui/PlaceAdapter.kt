/*
 * Shows places as two-line rows taken from three sources: map autocomplete predictions, fibre
 * locations and site search results. Each show method maps its input to Place and replaces the
 * whole list. A tapped row passes its Place to clickPlace and then redraws every row.
 */
package location.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextPairBinding
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.huawei.hms.site.api.model.Site
import om.awasr.data.model.LocationItem
import om.awasr.data.model.Place
import org.m0skit0.android.mapswrapper.model.LatLng

class PlaceAdapter(
		context: Context?,
		private val clickPlace: (Place?) -> Unit
): RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder>() {

	open class PlaceViewHolder(
			private val binding: TextPairBinding,
			private val click: (Place?) -> Unit
		) : RecyclerView.ViewHolder(binding.root) {

		@SuppressLint("SetTextI18n")
		fun bind(place: Place?) {
			// The title goes in the second text view, above or below the description in the first,
			// depending on the layout.
			binding.secondText.text = place?.title
			binding.firstText.text = place?.description

			binding.root.setOnClickListener {
				click.invoke(place)
			}
		}
	}

	/**
	 * Lazy, so the context is first used when the first row is inflated.
	 */
	private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }
	private var places: List<Place> = listOf()

	override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
		holder.bind(places[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
		val binding = TextPairBinding.inflate(inflater, parent, false)
		// Rows never receive clickPlace directly; every tap goes through this wrapper, which
		// redraws all rows after the callback.
		return PlaceViewHolder(binding) {
			clickPlace.invoke(it)
			notifyDataSetChanged()
		}
	}

	override fun getItemCount(): Int = places.size

	@SuppressLint("NotifyDataSetChanged")
	fun showPredictions(placeList: List<AutocompletePrediction>) {
		// Predictions carry no coordinates, so their Place location is null; passing null to the
		// text getters applies no highlight style.
		places = placeList.map {
			Place(
				it.getPrimaryText(null).toString(),
				it.getSecondaryText(null).toString(),
				it.placeId,
				null
				)
		}
		notifyDataSetChanged()
	}

	/**
	 * Nearby fibre locations as rows: the address (or the tag id) over area, wilayat and
	 * governorate. The place id is the location's id, so a tapped row leads back to its item.
	 */
	@SuppressLint("NotifyDataSetChanged")
	fun showLocations(locations: List<LocationItem>) {
		places = locations.map {
			Place(
				it.address ?: it.tag_id,
				listOfNotNull(it.area, it.wilayat, it.governorate).joinToString(", "),
				it.id,
				LatLng(it.lat.toDouble(), it.lng.toDouble())
			)
		}
		notifyDataSetChanged()
	}

	@SuppressLint("NotifyDataSetChanged")
	fun showSites(placeList: List<Site>) {
		Log.d("it.placeList", placeList.size.toString())
		places = placeList.map {
			Log.d("it.name", it.name)
			// Site results carry coordinates, which go into the Place as a LatLng.
			Place(
				it.name,
				it.formatAddress,
				it.siteId,
				LatLng(it.location.lat, it.location.lng)
			)
		}
		notifyDataSetChanged()
	}
}
