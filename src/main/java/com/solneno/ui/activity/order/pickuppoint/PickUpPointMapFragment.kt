/*
 * Shows a list of pick-up points as markers on a Google map and lets the user choose one through a
 * dialog. showPickUpPoints stores the list and the selection, finds or adds a child
 * SupportMapFragment and asks for the map asynchronously. onMapReady keeps the map and draws the
 * markers once per list. Tapping a marker opens or refreshes one shared PickUpPointDialog, and
 * confirming in it posts a PickUpPointEvent on EventBus and records tracking for orderId.
 * onDestroy drops the map references and dismisses the dialog.
 */
package com.solneno.ui.activity.order.pickuppoint

import android.view.LayoutInflater
import android.view.ViewGroup
import com.solneno.R
import com.solneno.base.BaseBindingFragment
import com.solneno.base.PickUpPointEventEnum
import com.solneno.databinding.FmPickUpPointMapBinding
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.PickUpPoint
import com.solneno.ui.bean.PickUpPointEvent
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.solneno.ui.activity.order.pickuppoint.PickUpPointDialog
import org.greenrobot.eventbus.EventBus

class PickUpPointMapFragment(val orderId:String?="") : BaseBindingFragment<FmPickUpPointMapBinding>(),
        OnMapReadyCallback{
    /**
     * Last camera target given to moveCamera, kept even while the map is not ready so initView can
     * apply it again.
     */
    private var cameraLatLng: LatLng? = null
    private var pickUpPoints: List<PickUpPoint> = ArrayList()
    private var selectedPoint: PickUpPoint? = null
    private var mapFragment:SupportMapFragment?=null
    private var googleMap: GoogleMap?=null
    /**
     * Stops onMapReady from drawing twice; showPickUpPoints resets it so a new list is drawn on
     * the next map callback.
     */
    private var markersDrawn = false
    /**
     * Created on the first tap and then only updated, so repeated marker taps reuse one dialog.
     */
    private var pickUpDialog: PickUpPointDialog? = null

    private fun setupMapFragment(){
        // Reuses a map fragment already in the container, for example one restored by the fragment
        // manager, instead of adding a second one.
        mapFragment=childFragmentManager.findFragmentById(R.id.mapFragment)as SupportMapFragment?
        if(mapFragment==null){
            mapFragment=SupportMapFragment.newInstance()
            childFragmentManager.beginTransaction().replace(R.id.mapFragment,mapFragment!!).commitAllowingStateLoss()
        }
        mapFragment?.getMapAsync(this)
    }

    private fun drawMarkers(){
        // With no points nothing is drawn and markersDrawn stays false; this also keeps
        // pickUpPoints[0] below from failing on an empty list.
        if(pickUpPoints.isEmpty()){
            return
        }
        // Map not ready yet; onMapReady calls this method again once it arrives.
        val gMap=googleMap?:return

        markersDrawn=true

        // Removes the markers of an earlier list before the current one is drawn.
        gMap.clear()

        gMap.mapType= GoogleMap.MAP_TYPE_NORMAL

        gMap.isTrafficEnabled=true

        pickUpPoints.forEach {
            val address=it.pointAddress
            // A point without an address falls back to 0.0, so its marker is placed at latitude 0,
            // longitude 0.
            val latitude=address?.latitude?:0.0
            val longitude=address?.longitude?:0.0
            val marker=gMap.addMarker(MarkerOptions()
                    .position(LatLng(latitude,longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.orders_pickup_map_location))
            )
            // The tag carries the point so that handleMarkerClick can recover it from the tapped
            // marker.
            marker?.tag=it
            gMap.setOnMarkerClickListener(this::handleMarkerClick)
        }

        // Centers on the selected point, or on the first point in the list when nothing is
        // selected.
        val targetPickUpPoint=selectedPoint?:pickUpPoints[0]
        val targetAddress=targetPickUpPoint.pointAddress
        val targetLatitude=targetAddress?.latitude?:0.0
        val targetLongitude=targetAddress?.longitude?:0.0
        moveCamera(LatLng(targetLatitude,targetLongitude))
    }

    /**
     * Zoom defaults to 13; a zoom of 0 or less only recenters and keeps the current zoom. The
     * target is stored even when the map is null or latLng is null.
     */
    private fun moveCamera(latLng: LatLng?,zoom:Float=13.0f){
        cameraLatLng=latLng
        if(latLng!=null){
            if (zoom > 0f) googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
            else googleMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        }
    }

    private fun onPickUpPointConfirmed(selectedPickUpPoint: PickUpPoint?){
        // Nothing is posted unless both the dialog's point and the stored selection exist; the
        // event carries the stored selection.
        if(selectedPickUpPoint==null||selectedPoint==null){
            return
        }
        EventBus.getDefault().post(PickUpPointEvent(selectedPoint,PickUpPointEventEnum.EVENTTYPE0))
        TrackingFacade.getInstance().trackSizeView(orderId)
    }

    /**
     *stores the points and the selected one, then sets up the map
     */
    fun showPickUpPoints(pickUpPointList: List<PickUpPoint>,selectedPickUpPoint: PickUpPoint?){
        pickUpPoints=pickUpPointList
        this.selectedPoint=selectedPickUpPoint
        markersDrawn=false
        setupMapFragment()
    }

    /**
     * Recenters on the given point and can open the dialog; a null point clears the selection
     * without moving the camera.
     */
    fun selectPoint(selectedPickUpPoint: PickUpPoint?,showDialog:Boolean){
        this.selectedPoint=selectedPickUpPoint

        if(selectedPickUpPoint!=null){
            val address=selectedPickUpPoint.pointAddress
            val latitude=address?.latitude?:0.0
            val longitude=address?.longitude?:0.0
            moveCamera(LatLng(latitude,longitude))
            if(showDialog){
                showDialog()
            }
        }
    }

    private fun handleMarkerClick(marker: Marker):Boolean{
        // Returning true consumes the tap, so the map's default marker behavior does not run.
        selectedPoint=marker.tag as PickUpPoint?
        showDialog()
        return true
    }

    private fun showDialog(){
        // Returns silently when nothing is selected, when there is no activity, or when the
        // activity is closing, so no dialog is shown on it.
        val currentSelectedPickUpPoint=selectedPoint?:return
        val activity=mActivity?:return
        if (activity.isFinishing || activity.isDestroyed) return
        if(pickUpDialog==null){
            pickUpDialog=PickUpPointDialog(activity,currentSelectedPickUpPoint,this::onPickUpPointConfirmed)
        }else{
            pickUpDialog?.update(currentSelectedPickUpPoint)
        }
        pickUpDialog?.show()
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): FmPickUpPointMapBinding {
        return FmPickUpPointMapBinding.inflate(inflater,container,false)
    }

    override fun useLazyLoad(): Boolean {
        return true
    }

    override fun initView() {
        // Applies a camera target that was stored before the view was set up; nothing moves if the
        // map is still null.
        moveCamera(cameraLatLng)
    }

    override fun onDestroy() {
        super.onDestroy()

        googleMap?.clear()
        googleMap=null
        mapFragment=null
        pickUpDialog?.dismiss()
        pickUpDialog=null
    }

    override fun onMapReady(map: GoogleMap) {
        this.googleMap=map
        // Draws only when the current list has not been drawn, since the map can become ready
        // again after a new setup.
        if(!markersDrawn){
            drawMarkers()
        }
    }
}
