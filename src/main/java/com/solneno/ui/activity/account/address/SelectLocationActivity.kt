/*
 * Lets the user pick a point on a Google map and posts the choice as a SelectedLocation event on
 * EventBus. The point comes from one of four sources: the intent defaults when selectAddress is
 * set, the device's current place once location permission is granted, a Places autocomplete
 * search, or a tap on the map. Each source first stores the point in currentLatLng and then asks
 * SelectLocationVM for an address. The observed result draws a marker, and it enables the confirm
 * text only when the address's country matches the stored country code. The hosted MapView needs
 * every lifecycle callback passed on to it.
 */
package com.solneno.ui.activity.account.address

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import cider.lib.base.PermissionActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.mvvm.BaseVMActivity
import com.solneno.base.mvvm.DataStatus
import com.solneno.databinding.AcSelectLocationBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.kt.MapAddress
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import app.crypto.AesCipher
import app.util.SafeValues
import app.comments.SelectedLocation
import app.util2.Logger2
import org.greenrobot.eventbus.EventBus
import app.util2.ToastUtils

@Route(path = "/cider/SelectLocation")
class SelectLocationActivity :
    BaseVMActivity<SelectLocationVM, AcSelectLocationBinding>(),
    OnMapReadyCallback,
    View.OnClickListener,
    PermissionActivity.PermissionCallback,
    GoogleMap.OnMapClickListener {
    /**
     * Set only by applyAddress; it blocks the confirm text so an address outside the stored
     * country can't be sent.
     */
    private var addressConfirmed = false
    private var googleMap: GoogleMap? = null
    private lateinit var placeFields: List<Place.Field>
    /**
     * Assigned before every requestAddress call, so it is set by the time showAddress or the
     * confirm click reads it.
     */
    private lateinit var currentLatLng: LatLng
    /**
     * True after a current-place lookup returned candidates, so the next address shown zooms in
     * once.
     */
    private var initialZoomPending = false
    private var placesClient: PlacesClient? = null

    @JvmField
    @Autowired(name = "isAppStartRouter")
    var appStartRouter: String? = null
    private val autocompleteRequestCode = 1
    private val permissionRequestCode = 2

    @JvmField
    @Autowired(name = "default_latitude")
    var defaultLatitude = 0.0

    @JvmField
    @Autowired(name = "default_longitude")
    var defaultLongitude = 0.0

    /**
     * When true, the map starts from the default coordinates without asking for location;
     * showAddress clears it after the first zoom.
     */
    @JvmField
    @Autowired(name = "select_address")
    var selectAddress = false
    /**
     * Holds the last accepted addressLine1, which is what the confirm event carries.
     */
    private var currentAddress: String? = ""

    override fun getIsAppStartRouter(): String? {
        return appStartRouter
    }

    override fun isAutonomousLayout(): Boolean = true
    override fun initBinding(inflater: LayoutInflater): AcSelectLocationBinding {
        return AcSelectLocationBinding.inflate(inflater)
    }
    /**
     * Both permission callbacks lead to the same lookup; this one fires with the granted list.
     */
    @SuppressLint("MissingPermission")
    override fun onPermissionGranted(permission: List<String>) {
        requestCurrentLocation()
    }

    /**
     * Called only after location permission is granted, which findCurrentPlace requires.
     */
    @SuppressLint("MissingPermission")
    private fun requestCurrentLocation() {
        placesClient = Places.createClient(this)
        // placeFields is set in initMap during onCreate, before the map can become ready and
        // trigger this call.
        val request = FindCurrentPlaceRequest.newInstance(placeFields)

        val placeResponse = placesClient?.findCurrentPlace(request)
        placeResponse?.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val response = task.result
                val placeLikelihoods = response.placeLikelihoods

                if (placeLikelihoods.isNotEmpty()) {
                    // use the first likely place that has coordinates
                    for (placeLikelihood in placeLikelihoods) {
                        // Set on each pass, so it stays true even if no candidate has coordinates;
                        // it then applies to the next address shown from any source.
                        initialZoomPending = true
                        val latLng = placeLikelihood.place.latLng
                        if (latLng != null) {
                            currentLatLng = latLng
                            // The view model takes longitude first, then latitude.
                            viewModel.requestAddress(
                                latLng.longitude.toString(),
                                latLng.latitude.toString()
                            )
                            break
                        }
                    }
                }
            } else {
                val exception = task.exception
                Logger2.logError("msg = " + exception?.message)
                // On failure the map stays at its start point and zooms out to level 4, the same
                // wide view used when permission is denied.
                googleMap?.animateCamera(CameraUpdateFactory.zoomTo(4F), null)
            }
        }?.addOnFailureListener {
            Logger2.logError("msg = " + it.message)
            googleMap?.animateCamera(CameraUpdateFactory.zoomTo(4F), null)
        }
    }

    override fun onPermissionResult(
        permission: List<String>,
        denyPermission: List<String>,
        allPassed: Boolean?
    ) {
        // allPassed is nullable; null counts as not granted.
        if (allPassed == true) {
            requestCurrentLocation()
        }else{
            googleMap?.animateCamera(CameraUpdateFactory.zoomTo(4F), null)
        }
    }

    private fun initMap(savedInstanceState: Bundle?) {
        var mapViewBundle: Bundle? = null
        // The MapView state is kept in its own sub-bundle under this key, which
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey")
        }
        binding.mapView.onCreate(mapViewBundle)
        binding.mapView.getMapAsync(this)

        placeFields = listOf(
            Place.Field.ID,
            Place.Field.NAME,
            Place.Field.ADDRESS,
            Place.Field.LAT_LNG,
        )

        // The decrypted value goes to Places.initialize, which must run before the autocomplete
        // intent is built or a PlacesClient is created.
        val apiKey = AesCipher.instance.decrypt(
            "mfWzMrUCo+B9WxIGsPNs2AcfQK0fyvB6scdd5jwyOnDBGDpuJtT8it81dsfs6ZIp",
            "YOUR_AES_KEY_16B"
        )
        Places.initialize(applicationContext, SafeValues.nonNullString(apiKey))

        binding.firstImage.setOnClickListener(this)
        binding.fourthText.setOnClickListener(this)
        binding.firstText.setOnClickListener(this)
    }

    private fun openAutocomplete() {
        // Limits suggestions to the stored country, the same code applyAddress requires.
        val countryCode = MMKVSettingHelper.getInstance().getCountryCode()
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, placeFields)
            .setCountry(countryCode)
            .build(this)

        startActivityForResult(intent, autocompleteRequestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the autocomplete request is handled here; all other request codes go to the base
        // class.
        if (requestCode == autocompleteRequestCode) {
            when (resultCode) {
                // A place without coordinates is ignored, so the previous point and address stay.
                RESULT_OK -> {
                    if (data != null) {
                        val place = Autocomplete.getPlaceFromIntent(data)

                        val latlng = place.latLng
                        latlng?.let {
                            currentLatLng = it
                            viewModel.requestAddress(
                                it.longitude.toString(),
                                it.latitude.toString()
                            )
                        }
                    }
                }

                // RESULT_CANCELED, when the user backs out of the overlay, matches no branch and
                // has no effect.
                AutocompleteActivity.RESULT_ERROR -> {
                    data?.let {
                        val status = Autocomplete.getStatusFromIntent(it)
                        ToastUtils.showShortToast(status.statusMessage)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.first_image -> finish()
            R.id.first_text -> {
                // Blocked until an address in the stored country has been shown, so currentAddress
                // and currentLatLng are set when the event is posted.
                if (!addressConfirmed) return
                TrackingFacade.getInstance().trackRecommendFinish()
                EventBus.getDefault().post(
                    SelectedLocation(
                        currentAddress,
                        currentLatLng.latitude,
                        currentLatLng.longitude
                    )
                )
                finish()
            }

            R.id.fourth_text -> {
                openAutocomplete()
            }
        }
    }

    private fun showAddress(address: MapAddress?) {
        applyAddress(address?.addressLine1, address?.countryCode)
        // A copy of the point that started the lookup, not a position taken from the response.
        val latLng = LatLng(currentLatLng.latitude, currentLatLng.longitude)
        // Clearing removes the previous marker, so only the latest pick is shown.
        googleMap?.clear()
        googleMap?.addMarker(MarkerOptions().position(latLng).title(address?.addressLine1))
        googleMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        // Zooms to 14 only for the first address after a current-place lookup or an
        // intent-supplied start; later taps keep the user's zoom.
        if (initialZoomPending || selectAddress) {
            initialZoomPending = false
            selectAddress = false
            googleMap?.animateCamera(CameraUpdateFactory.zoomTo(14F), null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initMap(savedInstanceState)
    }

    override fun onDestroy() {
        binding.mapView.onDestroy()
        // Drops the reference so the client is not held after destroy.
        placesClient?.let {
            placesClient = null
        }
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onMapClick(latLng: LatLng) {
        currentLatLng = latLng
        viewModel.requestAddress(latLng.longitude.toString(), latLng.latitude.toString())
    }

    /**
     * Fires once the MapView from initMap finishes loading; no address lookup can start before
     * this.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this@SelectLocationActivity.googleMap = googleMap
        googleMap.setOnMapClickListener(this)
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Starts at the intent coordinates, which are 0.0, 0.0 when no extras are given, at zoom
        // 4.
        val sydney = LatLng(defaultLatitude, defaultLongitude)
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 4f))

        // With selectAddress the intent point is looked up directly and location permission is
        // never requested.
        if (selectAddress) {
            currentLatLng = LatLng(defaultLatitude, defaultLongitude)
            viewModel.requestAddress(
                defaultLongitude.toString(),
                defaultLatitude.toString()
            )
        } else {
            // The result comes back through onPermissionGranted or onPermissionResult on this
            // activity.
            performCodeWithPermission(
                TranslationManager.getTranslationOrResource("googlePin.authority.tip", 2131954097),
                permissionRequestCode,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                this@SelectLocationActivity
            )
        }
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a bundle already under the key, or creates and attaches one, so the MapView
        // writes its state where initMap reads it back.
        var mapViewBundle = outState.getBundle("MapViewBundleKey")
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle("MapViewBundleKey", mapViewBundle)
        }

        binding.mapView.onSaveInstanceState(mapViewBundle)
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun startObserver() {
        val data = viewModel.addressResult
        data.observe(this) {
            // Any status other than SUCCESS is treated as an error and only shown as a toast; the
            // previous marker and address stay.
            if (it.status == DataStatus.SUCCESS) {
                showAddress(it.data)
            } else {
                val error = it.error
                ToastUtils.showShortToast(error?.msg)
            }
        }
    }

    private fun applyAddress(addressLine1: String?, countryCode: String?) {
        // TextUtils.equals treats two nulls as equal, so if both the response and the setting lack
        // a country code, the address is still accepted. Example: "US" against a stored "US"
        // enables confirming; "CA" against "US" shows the out-of-area text and dims the button to
        // 0.4.
        if (TextUtils.equals(countryCode, MMKVSettingHelper.getInstance().getCountryCode())) {
            binding.secondText.text = addressLine1
            currentAddress = addressLine1
            addressConfirmed = true
            binding.firstText.alpha = 1f
        } else {
            // currentAddress is not cleared here, but the confirm click stays blocked while
            // addressConfirmed is false.
            binding.secondText.setTextByKey("googlePin.popup.content2", 2131952799)
            addressConfirmed = false
            binding.firstText.alpha = 0.4f
        }
    }
}
