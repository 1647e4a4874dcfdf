package location.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.MapSearchBinding
import app.checkout.CheckoutViewModel
import app.checkout.request.GeoLocationRequest
import app.checkout.request.MapPositionRequest
import app.core.PlayServicesChecker
import app.events.EventBus
import app.events.LocationListHolder
import app.ui.extensions.addAfterTextChangedListener
import app.ui.extensions.uiSubscribe
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.huawei.hms.site.api.SearchResultListener
import com.huawei.hms.site.api.SearchService
import com.huawei.hms.site.api.SearchServiceFactory
import com.huawei.hms.site.api.model.SearchStatus
import com.huawei.hms.site.api.model.TextSearchRequest
import com.huawei.hms.site.api.model.TextSearchResponse
import org.m0skit0.android.mapswrapper.model.MarkerOptions
import om.awasr.R
import om.awasr.data.model.LocationItem
import om.awasr.data.model.Place
import org.m0skit0.android.mapswrapper.CameraUpdateFactory
import org.m0skit0.android.mapswrapper.CommonMap
import org.m0skit0.android.mapswrapper.OnMapReadyCallback
import org.m0skit0.android.mapswrapper.SupportMapFragment
import org.m0skit0.android.mapswrapper.model.LatLng
import ui.base.BaseActivity
import ui.base.BaseFragment

/**
 * The location step between the add-ons and the address form: the installation point is either a
 * nearby fibre location (listed and marked as the map moves) or a place found by search. The
 * choice is kept in CheckoutViewModel.selectedUserLocation, then the address form opens.
 */
class NavDestinations : BaseFragment(), OnMapReadyCallback, CommonMap.OnCameraIdleListener {

    companion object {
        private const val DEFAULT_ZOOM = 15f
        private const val COUNTRY_CODE = "OM"
        // Muscat, where the map opens until a point has been chosen.
        private val MUSCAT = LatLng(23.589708146080508, 58.43054361123848)

        fun newInstance() = NavDestinations()
    }

    private var _binding: MapSearchBinding? = null
    /**
     * Valid only between setupView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val viewModel: CheckoutViewModel by lazy {
        getActivityViewModel(activity as BaseActivity, CheckoutViewModel::class.java)
    }

    private var map: CommonMap? = null
    private lateinit var placeAdapter: PlaceAdapter
    private var nearbyLocations: List<LocationItem> = emptyList()
    // Each location gets one marker, however often the camera stops near it.
    private val markedLocationIds = mutableSetOf<String>()

    // Created on the first search, so the map and the nearby locations work without it.
    private val placesClient: PlacesClient by lazy {
        if (!Places.isInitialized()) {
            Places.initializeWithNewPlacesApiEnabled(requireContext().applicationContext, getString(R.string.places_api_key))
        }
        Places.createClient(requireContext())
    }
    private val sessionToken by lazy { AutocompleteSessionToken.newInstance() }
    // The search of a device with HMS and without Google Play services.
    private val searchService: SearchService by lazy {
        SearchServiceFactory.create(requireContext(), getString(R.string.site_api_key))
    }

    override fun getLayoutId(): Int = R.layout.map_search

    override fun onFragmentReady() {
        setToolbarTitle(getString(R.string.location_title))
    }

    override fun setupView(view: View) {
        _binding = MapSearchBinding.bind(view)
        onFragmentReady()
        observeLocations()

        placeAdapter = PlaceAdapter(context) { onPlaceClicked(it) }
        binding.resultList.layoutManager = LinearLayoutManager(context)
        binding.resultList.adapter = placeAdapter

        binding.backImage.setOnClickListener { activity?.onBackPressed() }
        binding.clearImage.setOnClickListener { binding.searchField.setText("") }
        binding.searchField.addAfterTextChangedListener { onQueryChanged(it) }

        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync(this)
    }

    override fun onMapReady(map: CommonMap?) {
        this.map = map
        // Opens where the last point was chosen, so an edit from the summary starts there.
        val lat = viewModel.selectedUserLocation.lat
        val lng = viewModel.selectedUserLocation.lng
        val start = if (lat != null && lng != null) LatLng(lat.toDouble(), lng.toDouble()) else MUSCAT
        map?.setOnCameraIdleListener(this)
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(start, DEFAULT_ZOOM))
    }

    /**
     * Each stop of the camera asks for the fibre locations around its target.
     */
    override fun onCameraIdle() {
        val position = map?.cameraPosition ?: return
        viewModel.fetchLocations(
            MapPositionRequest(
                position.target.latitude.toString(),
                position.target.longitude.toString(),
                position.zoom.toString()
            )
        )
    }

    private fun observeLocations() {
        compositeDisposable.add(EventBus.observe(LocationListHolder::class.java).uiSubscribe {
            it.locationListResponse?.coords?.let { coords -> onLocationsLoaded(coords) }
        })
    }

    private fun onLocationsLoaded(locations: List<LocationItem>) {
        // The view may be gone when a late answer arrives after this step was left.
        if (_binding == null) return
        nearbyLocations = locations
        locations.filter { markedLocationIds.add(it.id) }.forEach {
            map?.addMarker(
                MarkerOptions()
                    .position(LatLng(it.lat.toDouble(), it.lng.toDouble()))
                    .title(it.tag_id)
            )
        }
        // While a search is typed, its results stay in the list.
        if (binding.searchField.text.isNullOrBlank()) {
            showResults(locations.isEmpty()) { placeAdapter.showLocations(locations) }
        }
    }

    private fun onQueryChanged(query: String) {
        if (query.isBlank()) {
            showResults(nearbyLocations.isEmpty()) { placeAdapter.showLocations(nearbyLocations) }
            return
        }
        // As the store map's LocationFetcher: Google Play services first, else HMS.
        if (PlayServicesChecker.isGooglePlayAvailable(requireContext())) {
            searchPredictions(query)
        } else if (PlayServicesChecker.isHuaweiAvailable(requireContext())) {
            searchSites(query)
        }
    }

    private fun searchPredictions(query: String) {
        val request = FindAutocompletePredictionsRequest.builder()
            .setQuery(query)
            .setCountries(COUNTRY_CODE)
            .setSessionToken(sessionToken)
            .build()
        placesClient.findAutocompletePredictions(request).addOnSuccessListener { response ->
            if (_binding != null) {
                val predictions = response.autocompletePredictions
                showResults(predictions.isEmpty()) { placeAdapter.showPredictions(predictions) }
            }
        }
    }

    private fun searchSites(query: String) {
        val request = TextSearchRequest()
        request.query = query
        searchService.textSearch(request, object : SearchResultListener<TextSearchResponse> {
            override fun onSearchResult(results: TextSearchResponse) {
                if (_binding != null) {
                    val sites = results.sites
                    showResults(sites.isEmpty()) { placeAdapter.showSites(sites) }
                }
            }

            // As with Places, a failed search leaves the list as it was.
            override fun onSearchError(status: SearchStatus) {}
        })
    }

    private fun showResults(isEmpty: Boolean, fill: () -> Unit) {
        fill()
        binding.emptyText.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * A fibre location is confirmed with its details; a searched place with a plain confirmation,
     * after the map has moved to it when its position is known.
     */
    private fun onPlaceClicked(place: Place?) {
        place ?: return
        val location = nearbyLocations.firstOrNull { it.id == place.placeId }
        if (location != null) {
            LocationDetailDialog(location) { selectLocation(location) }
                .show(childFragmentManager, LocationDetailDialog::class.java.simpleName)
        } else {
            place.latLng?.let { map?.animateCamera(CameraUpdateFactory.newLatLngZoom(it, DEFAULT_ZOOM)) }
            ConfirmDialog { selectPlace(place) }
                .show(childFragmentManager, ConfirmDialog::class.java.simpleName)
        }
    }

    private fun selectLocation(location: LocationItem) {
        viewModel.selectedUserLocation = GeoLocationRequest().apply {
            geoTagId = location.tag_id
            lat = location.lat
            lng = location.lng
        }
        // The form shows the location's governorate, wilayat and area, read-only.
        startFragment(LocationFormFragment.newInstance(location), true)
    }

    private fun selectPlace(place: Place) {
        viewModel.selectedUserLocation = GeoLocationRequest().apply {
            geoPlaceId = place.placeId
            lat = place.latLng?.latitude?.toString()
            lng = place.latLng?.longitude?.toString()
        }
        startFragment(LocationFormFragment.newInstance(null), true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        map = null
        markedLocationIds.clear()
    }
}
