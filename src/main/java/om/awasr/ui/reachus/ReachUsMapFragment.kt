/*
 * Shows service points of four kinds as markers on a map, lets the user filter them by kind,
 * centres on the device or a default position, and opens directions to a chosen point. setupView
 * binds the layout and starts the async map load. onMapReady stores the map, asks for location
 * permission if needed, and centres the camera. Each idle camera that has moved far enough since
 * the previous idle asks the view model for locations around the new target. The observed response
 * turns into markers held in markerList. Filtering only changes marker alpha, driven by
 * selectedPosType and selectedMarker.
 */
package om.awasr.ui.reachus

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.binding.ReachUsBinding
import app.checkout.request.MapPositionRequest
import app.core.PlayServicesChecker
import app.dialog.AppDialogs
import app.location.LocationListViewModel
import infowindow.InfoWindowTouchListener
import om.awasr.R
import om.awasr.data.model.LocationItem
import om.awasr.data.model.PosType
import om.awasr.data.model.response.LocationListResponse
import om.awasr.util.huaweigooglelocation.LocationFetcher
import om.awasr.view.mapwrapper.MapWrapperLayout
import org.m0skit0.android.mapswrapper.CameraUpdateFactory
import org.m0skit0.android.mapswrapper.CommonMap
import org.m0skit0.android.mapswrapper.MapsInitializer
import org.m0skit0.android.mapswrapper.OnMapReadyCallback
import org.m0skit0.android.mapswrapper.SupportMapFragment
import org.m0skit0.android.mapswrapper.model.BitmapDescriptorFactory
import org.m0skit0.android.mapswrapper.model.LatLng
import org.m0skit0.android.mapswrapper.model.Marker
import org.m0skit0.android.mapswrapper.model.MarkerOptions
import ui.base.BaseFragment
import java.util.Locale

class ReachUsMapFragment : BaseFragment(), OnMapReadyCallback, CommonMap.OnCameraIdleListener , CommonMap.OnInfoWindowClickListener {

    companion object {
        /**
         * Request codes that route results back into onRequestPermissionsResult and
         * onActivityResult. There, both settings codes are handled alike.
         */
        private const val REQUEST_LOCATION_PERMISSION = 105
        private const val REQUEST_CODE_APP_SETTINGS = 507
        private const val REQUEST_CODE_LOCATION_SETTINGS = 505
        fun create() = ReachUsMapFragment()
    }

    override fun getLayoutId() = R.layout.reach_us

    /**
     * Origin for directions. It is set by a fix from LocationFetcher or by
     * centerOnDefaultLocation, and stays null until either has run.
     */
    private var lastLocation: LatLng? = null
    /**
     * Target of the previous idle camera, compared in onCameraIdle. While it is null, the first
     * idle only records a position and loads nothing.
     */
    private var lastCameraPosition: LatLng? = null

    private var mapFragment: SupportMapFragment? = null
    private lateinit var binding: ReachUsBinding
    /**
     * Null until onMapReady, so the earlier ?. calls on it do nothing.
     */
    private var commonMap: CommonMap? = null

    private var locationShowedOnce: Boolean = false

    /**
     * Built on first use, which is observeLocations in setupView.
     */
    private val viewModel by lazy { createViewModel() }

    /**
     * Marker whose info window was last built. hideUnselectedMarkers leaves its alpha as it is.
     */
    private var selectedMarker: Marker? = null
    /**
     * Entries are only ever added. Markers from every load stay here and keep being shown or
     * hidden by the alpha methods, and a location returned twice gets two markers.
     */
    private val markerList: MutableList<Marker?> = mutableListOf()

    /**
     * Null means no kind filter. Markers added then keep the map's default alpha.
     */
    private var selectedPosType: PosType? = null

    /**
     * Camera target at zoom 14, and the directions origin when no device location is known.
     */
    private val muscatLocation: LatLng = LatLng(23.589708146080508, 58.43054361123848)

    private fun createViewModel() = getViewModel(LocationListViewModel::class.java)

    private fun observeLocations() {
        viewModel.servicePointListResponse.observe(viewLifecycleOwner) {
            onLocationsLoaded(it)
        }
    }

    private fun onLocationsLoaded(response: LocationListResponse) {
        addLocationMarkers(response.coords)
    }

    /**
     * Before adding the new batch, every earlier marker except selectedMarker turns transparent.
     * This leaves the latest response, plus the open marker, visible.
     */
    private fun addLocationMarkers(locations: List<LocationItem>) {
        hideUnselectedMarkers()

        // Items whose posType is none of the four handled kinds get no marker; the else branch
        // skips to the next item.
        locations.forEach { location ->
            val drawableRes = when (location.posType) {
                PosType.HEAD_QUARTER -> R.drawable.ic_hq_location
                PosType.OUTLET -> R.drawable.ic_outlet_location
                PosType.KIOSK -> R.drawable.ic_kiosk_location
                PosType.BILL_PAYMENT_MACHINE -> R.drawable.ic_billpayment_location
                else -> return@forEach
            }

            // The cast requires each icon resource to be a bitmap drawable; any other drawable
            // type throws here.
            val drawable = resources.getDrawable(drawableRes) as BitmapDrawable
            // Icons are scaled to 50x80 pixels. The 80 matches the marker height passed to
            // MapWrapperLayout.init in onMapReady.
            val iconBitmap = Bitmap.createScaledBitmap(drawable.bitmap, 50, 80, false)

            // The title is the location id, which the info window shows. The tag carries the
            // LocationItem that filterMarkersByType reads. Before the map is ready the marker is
            // null, yet it is still added to the list.
            val marker = commonMap?.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(iconBitmap))
                    .position(LatLng(location.lat.toDouble(), location.lng.toDouble()))
                    .title(location.id)
            )?.apply {
                setTag(location)
            }

            // An active filter also applies to new markers. For example, with KIOSK selected, an
            // incoming outlet marker gets alpha 0.
            selectedPosType?.let {
                marker?.setAlpha(if (location.posType == it) 1.0f else 0f)
            }

            markerList.add(marker)
        }
    }

    /**
     * Used by the locate button to clear the kind filter.
     */
    private fun showAllMarkers() {
        markerList.forEach { marker ->
            marker?.setAlpha(1.0f)
        }
    }

    private fun hideUnselectedMarkers() {
        markerList.forEach { marker ->
            if (marker != selectedMarker) {
                marker?.setAlpha(0.0f)
            }
        }
    }

    /**
     * A marker without a LocationItem tag is treated as not matching and becomes transparent.
     */
    private fun filterMarkersByType(type: PosType) {
        selectedPosType = type
        markerList.forEach { marker ->
            val tag = marker?.tag as? LocationItem
            marker?.setAlpha(if (tag?.posType == type) 1.0f else 0f)
        }
    }

    /**
     * The answer arrives in onRequestPermissionsResult under REQUEST_LOCATION_PERMISSION.
     */
    private fun requestLocationPermission() {
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            REQUEST_LOCATION_PERMISSION
        )
    }

    /**
     * binding must be assigned first, because the click listeners below read it. MapsInitializer
     * runs before getMapAsync.
     */
    override fun setupView(view: View) {
        binding = ReachUsBinding.bind(view)
        observeLocations()
        setToolbarTitle(getString(R.string._reach_us))
        binding.locateButton.setOnClickListener {
            onLocateClick()
        }
        MapsInitializer.initialize(requireContext())
        // If the layout has no SupportMapFragment with this id, getMapAsync is never called and
        // commonMap stays null.
        mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)

        binding.headQuarterButton.setOnClickListener {
            onHeadQuarterClick()
        }

        binding.outletButton.setOnClickListener {
            onOutletClick()
        }

        binding.kioskButton.setOnClickListener {
            onKioskClick()
        }

        binding.billPaymentButton.setOnClickListener {
            onBillPaymentClick()
        }
    }

    /**
     * With permission, the click clears the filter and fetches a fix without checking location
     * services. Without permission it only asks, and the grant path then goes through
     * checkLocationAndCenter.
     */
    private fun onLocateClick() {
        if (hasLocationPermission()) {
            showAllMarkers()
            selectedPosType = null
            requestCurrentLocation()
        } else {
            requestLocationPermission()
        }
    }

    private fun onHeadQuarterClick() {
        filterMarkersByType(PosType.HEAD_QUARTER)
    }

    private fun onOutletClick() {
        filterMarkersByType(PosType.OUTLET)
    }

    private fun onKioskClick() {
        filterMarkersByType(PosType.KIOSK)
    }

    private fun onBillPaymentClick() {
        filterMarkersByType(PosType.BILL_PAYMENT_MACHINE)
    }

    /**
     * Either coarse or fine location is enough.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            when {
                // Centering proceeds once either requested permission was granted, as
                // hasLocationPermission allows.
                grantResults.isNotEmpty() && grantResults.any { it == PackageManager.PERMISSION_GRANTED } -> {
                    checkLocationAndCenter()
                }
                // Fine location is still denied and no rationale is offered, which is what Android
                // reports once the user has chosen not to be asked again. Only the settings page
                // can then grant it.
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) && ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED -> {
                    showPermissionDeniedDialog()
                }
                else -> {
                    // Any other denial just centres on the default position.
                    centerOnDefaultLocation()
                }
            }
        }
    }

    /**
     * Either the GPS provider or the network provider counts as enabled.
     */
    private fun isLocationEnabled(): Boolean {
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gpsEnabled || networkEnabled
    }

    /**
     * Does nothing without permission. When services are off, it falls back to the default
     * position.
     */
    private fun checkLocationAndCenter() {
        if (hasLocationPermission()) {
            if (isLocationEnabled()) {
                requestCurrentLocation()
            } else {
                centerOnDefaultLocation()
            }
        }
    }

    /**
     * A new LocationFetcher is created for each request, and its callback receives the
     * coordinates.
     */
    private fun requestCurrentLocation() {
        LocationFetcher().requestLocation(requireContext()) { lat: Double, lng: Double ->
            onCurrentLocationReceived(lat, lng)
        }
    }

    private fun onCurrentLocationReceived(lat: Double, lng: Double) {
        val latLng = LatLng(lat, lng)
        lastLocation = latLng
        // Zoom 17 for the device position, closer than the 14 used for the default.
        commonMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
    }


    private fun centerOnDefaultLocation() {
        lastLocation = muscatLocation
        commonMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                muscatLocation,
                14f
            )
        )
    }

    /**
     * Runs once the async map load from setupView finishes. Centring starts before the UI settings
     * and listeners below are set.
     */
    override fun onMapReady(map: CommonMap?) {
        commonMap = map
        if (hasLocationPermission()) {
            checkLocationAndCenter()
        } else {
            requestLocationPermission()
        }
        map?.let {_map->
            // The markers' height in pixels (their icons are scaled to 50x80): the info window
            // stands on top of a marker.
            activity?.findViewById<MapWrapperLayout>(R.id.map_relative_layout)
                ?.init(_map, 80)

            // The map type is changed only when Google Play services is available.
            if (PlayServicesChecker.isGooglePlayAvailable(requireContext())){
                _map.setMapType(2)
            }

            // The built-in map toolbar and my-location button are off; the layout's locate button
            // does the centring.
            _map.getUiSettings().setMapToolbarEnabled(false)
            _map.getUiSettings().setMyLocationButtonEnabled(false)
            _map.getUiSettings().setCompassEnabled(false)

            // Camera idle events drive loading of locations; see onCameraIdle.
            _map.setOnCameraIdleListener(this)
            _map.setOnInfoWindowClickListener(this)

            _map.setInfoWindowAdapter(object : CommonMap.InfoWindowAdapter {
                override fun getInfoWindow(marker: Marker): View {
                    // Keeps this marker visible when hideUnselectedMarkers hides the others.
                    selectedMarker = marker
                    val infoView = LayoutInflater.from(context)
                        .inflate(R.layout.info_window_view, null)

                    infoView.findViewById<TextView>(R.id.infoWindowTitle).text = marker.title

                    val directionsText: Button = infoView.findViewById(R.id.directions_text)
                    // The directions button is handled by MarkerTouchListener rather than an
                    // OnClickListener. The listener holds this marker, and MapWrapperLayout is
                    // given the marker and its view.
                    directionsText.setOnTouchListener(MarkerTouchListener(directionsText, marker))
                    activity?.findViewById<MapWrapperLayout>(R.id.map_relative_layout)
                        ?.setMarkerWithInfoWindow(marker, infoView)

                    return infoView
                }

                // Only consulted when getInfoWindow returns null, which it never does here.
                override fun getInfoContents(marker: Marker): View {
                    return View(context)
                }
            })
        }
    }

    /**
     * The button argument is force-unwrapped, so passing null throws.
     */
    inner class MarkerTouchListener(button: Button?, private val marker: Marker) :
        InfoWindowTouchListener(button!!, null, null) {
        override fun onClickConfirmed(viewA: View, markerA: Marker?) {
            // Reads lastLocation when the click happens, not when the info window was built; before
            // any location is known, directions start from the default position.
            openDirections(lastLocation ?: muscatLocation, marker)
        }
    }

    override fun onInfoWindowClick(marker: Marker) {}

    /**
     * With Google Play services it builds a maps.google.com URL carrying both ends. Otherwise it
     * builds a geo: URI centred on the origin, with the destination as the query.
     */
    private fun openDirections(origin: LatLng?, marker: Marker?) {
        val intent: Intent
        val uri: Uri
        if (PlayServicesChecker.isGooglePlayAvailable(requireContext())) {
            // Each %f prints six decimals, and Locale.ENGLISH keeps '.' as the separator. For
            // example, muscatLocation as origin gives saddr=23.589708,58.430544 followed by the
            // myLoc label.
            var uriString =
                "http://maps.google.com/maps?saddr=%f,%f(%s)&daddr=%f,%f (%s)"
            uriString = String.format(
                Locale.ENGLISH,
                uriString,
                origin?.latitude,
                origin?.longitude,
                getString(R.string.myLoc),
                marker?.position?.latitude,
                marker?.position?.longitude,
                marker?.title
            )

            uri = Uri.parse(uriString)
        } else {
            // Encoded so that the parentheses and any characters in the title survive inside the
            // query. Here the coordinates keep their full Double.toString precision.
            val data = Uri.encode(marker?.position?.latitude.toString() +
                    "," +
                    marker?.position?.longitude+
                    "("+marker?.title+")")

            uri = Uri.parse(
                "geo:" +
                        origin?.latitude+
                        "," +
                        origin?.longitude +
                        "?q=" +
                        data
            )
        }
        intent = Intent(Intent.ACTION_VIEW, uri)

        requireContext().startActivity(intent)
    }

    /**
     * The positive button opens app settings. Any dismissal, including after that button, centres
     * on the default position.
     */
    private fun showPermissionDeniedDialog() {
        val dialog = AppDialogs.createMessageDialog(
            requireActivity(),
            true,
            getString(R.string.location_permission),
            getString(R.string.settings_permission),
            getString(R.string.m7_open_settings)
        ) {
            openAppSettings()
        }

        dialog.setOnDismissListener {
            onPermissionDialogDismissed(it)
        }
        dialog.show()
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI opens this app's own details page. It opens in this task, so its
            // result arrives when the user comes back.
            data = Uri.fromParts("package", requireContext().packageName, null)
        }
        // The result comes back to onActivityResult with REQUEST_CODE_APP_SETTINGS.
        startActivityForResult(intent, REQUEST_CODE_APP_SETTINGS)
    }

    private fun onPermissionDialogDismissed(dialogInterface: DialogInterface) {
        centerOnDefaultLocation()
    }

    /**
     * On return from settings, location is checked again. If permission is still missing nothing
     * happens here, since the dialog's dismissal has already centred on the default.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS || requestCode == REQUEST_CODE_APP_SETTINGS) {
            locationShowedOnce = true
            checkLocationAndCenter()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        // The child map fragment gets onStart forwarded explicitly.
        mapFragment?.onStart()
    }

    /**
     * The comparison is against the previous idle position, not the last load. For example,
     * 23.5897 to 23.5940 differs by 0.0043 and triggers a load, while 0.004 or less does not.
     * Small steps therefore never add up to a reload.
     */
    override fun onCameraIdle() {
        val cameraPosition = commonMap?.getCameraPosition() ?: return
        val previousLatLng = lastCameraPosition
        if (previousLatLng != null) {
            val latDiff = Math.abs(previousLatLng.latitude - cameraPosition.target.latitude)
            val lonDiff = Math.abs(previousLatLng.longitude - cameraPosition.target.longitude)

            // Reload the locations only once the camera has moved noticeably
            if (latDiff > 0.004 || lonDiff > 0.004) {
                viewModel.loadLocations(
                    MapPositionRequest(
                        lat = cameraPosition.target.latitude.toString(),
                        lng = cameraPosition.target.longitude.toString(),
                        zoom = cameraPosition.zoom.toString()
                    )
                )
            }
        }
        // Updated on every idle, whether or not a load was started.
        lastCameraPosition = cameraPosition.target
    }
}
