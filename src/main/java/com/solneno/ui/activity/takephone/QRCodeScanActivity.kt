/*
 * Shows a camera preview whose frames go through an ML Kit barcode scanner, then routes the first
 * in-app link it finds and closes the screen. Camera permission is requested once on resume. A
 * denial opens settings, and the return from there either starts the camera or closes the screen.
 * Frame outcomes are posted to ScanHandler, which either marks the code's position or shows the
 * failure views, and both paths stop the camera. The scanned flag, shared by the analyzer and
 * onResume, lets only one outcome count per visit.
 */
package com.solneno.ui.activity.takephone

import android.content.Intent
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat
import app.router.UrlRouter
import app.util.SafeValues
import app.util2.ToastUtils
import cider.lib.base.PermissionActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcScanArcodeBinding
import com.solneno.i18n.TranslationManager
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.gyf.immersionbar.ImmersionBar
import java.lang.ref.WeakReference

@Route(extras = 10000, path = "/cider/qrcode_scan")
class QRCodeScanActivity : BaseBindingActivity<AcScanArcodeBinding>(), PermissionActivity.PermissionCallback {

    lateinit var cameraController: LifecycleCameraController
    lateinit var barcodeScanner: BarcodeScanner
    lateinit var imageAnalyzer: MlKitAnalyzer
    lateinit var options: BarcodeScannerOptions

    var handler: ScanHandler? = null
    var permissions = arrayOf<String>("android.permission.CAMERA")
    /**
     * Set once a frame has produced an outcome, so later frames are ignored; onResume clears it to
     * allow another scan.
     */
    var scanned = false
    /**
     * Lets onResume show the system prompt at most once per screen instance; without it, every
     * resume after a denial would ask again.
     */
    var shouldRequestPermission = true

    override fun initBinding(layoutInflater: LayoutInflater): AcScanArcodeBinding {
        return AcScanArcodeBinding.inflate(layoutInflater)
    }

    override fun isAutonomousLayout(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = ScanHandler(this)
        cameraController = LifecycleCameraController(this)
        binding.previewView.controller = cameraController
        initViews()
    }

    override fun onResume() {
        super.onResume()
        scanned = false
        binding.contentLayout.visibility = View.GONE
        binding.rightImage.visibility = View.GONE
        binding.overlayView.visibility = View.GONE
        // If the prompt was already used and permission is still missing, nothing starts here and
        // the permission callbacks decide what follows.
        if (!hasPermissions(permissions) && shouldRequestPermission) {
            shouldRequestPermission = false
            requestCameraPermission()
        } else if (hasPermissions(permissions)) {
            startCamera()
        }
    }

    fun startCamera() {
        // The analyzer is attached again here because resetScanner and moveScanFrame clear it;
        // imageAnalyzer must already be built by initBarcodeAnalyzer.
        cameraController.setImageAnalysisAnalyzer(
            ContextCompat.getMainExecutor(application),
            imageAnalyzer
        )
        cameraController.bindToLifecycle(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraController.unbind()
        binding.previewView.controller = null
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private fun initViews() {
        binding.leftImage.setOnClickListener {
            finish()
        }
        initBarcodeAnalyzer()
    }

    fun initBarcodeAnalyzer() {
        options = BarcodeScannerOptions.Builder().setBarcodeFormats(
            256
        ).build()
        barcodeScanner = BarcodeScanning.getClient(options)
        // Results come back in the preview view's coordinates, so a barcode's bounding box can
        // place views over the preview without conversion.
        imageAnalyzer = MlKitAnalyzer(
            listOf(barcodeScanner),
            CameraController.COORDINATE_SYSTEM_VIEW_REFERENCED,
            ContextCompat.getMainExecutor(application)
        ) { result: MlKitAnalyzer.Result ->
            if (scanned) {
                return@MlKitAnalyzer
            }
            val barcodes = result.getValue(barcodeScanner)
            if (barcodes != null) {
                var index = 0
                // A success breaks the loop, so the failure branch fires only when every barcode
                // in the frame failed: with two codes where only the second is an app link, index
                // 1 is skipped and the second is routed; if neither is, failure is sent at index
                // 2. A null or empty list keeps scanning.
                for (barcode in barcodes) {
                    index++
                    val value = barcode.rawValue
                    // Only links that belong to the app are handled; anything else counts as a failed scan
                    if (value.isNullOrBlank() || !isAppLink(value)) {
                        if (index == SafeValues.intOrZero(barcodes.size)) {
                            scanned = true
                            handler?.sendEmptyMessage(1)
                        }
                    } else {
                        // The box is posted to mark the code, the link is routed and the screen
                        // closes at once.
                        scanned = true
                        val message = Message.obtain()
                        message.what = 2
                        message.obj = barcode.boundingBox
                        handler?.sendMessage(message)
                        UrlRouter.getInstance().dispatch(application, value)
                        finish()
                        break
                    }
                }
            }
        }
        cameraController.setImageAnalysisAnalyzer(
            ContextCompat.getMainExecutor(application),
            imageAnalyzer
        )
    }

    /**
     * Accepts the app's custom scheme, or a link whose lowercased host is a listed host or a
     * subdomain of one; the leading dot stops a host that merely ends with the same letters from
     * matching. A string with no host gives false.
     */
    private fun isAppLink(value: String): Boolean {
        if (SafeValues.booleanOrFalse(value.startsWith("cider://"))) {
            return true
        }
        val host = Uri.parse(value).host?.lowercase() ?: return false
        return listOf("shopcider.com", "shopcider.cn", "ciderhere.com", "ciderhere.cn").any {
            host == it || host.endsWith(".$it")
        }
    }

    fun requestCameraPermission() {
        performCodeWithPermission(
            TranslationManager.getTranslationOrResource("use.camera.tip", R.string.use_camera_tip),
            100, permissions, this
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the return from the settings screen opened by onPermissionsDenied, so the
        // permission is checked again here.
        if (requestCode == 101) {
            if (hasPermissions(permissions)) {
                startCamera()
            } else {
                ToastUtils.showTranslatedToast("deficiency.camera.tip", R.string.deficiency_camera_tip)
                finish()
            }
        }
    }

    override fun onPermissionsDenied(allGranted: MutableList<String>?, grantedList: MutableList<String>?, permanentlyDenied: Boolean?) {
        goIntentSetting(101)
    }

    override fun onPermissionsGranted(deniedList: MutableList<String>?) {
        startCamera()
    }

    override fun performTranslucent() {
        ImmersionBar.with(this).transparentBar().init()
    }

    /**
     * Failure path: shows the overlay and content views and stops the camera, so scanning restarts
     * only through onResume.
     */
    fun resetScanner() {
        binding.overlayView.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.VISIBLE
        cameraController.clearImageAnalysisAnalyzer()
        cameraController.unbind()
    }

    /**
     * Centers rightImage on the barcode's box through its start and top margins; for a box from x
     * 100 to 300 and an image 40 wide, marginStart is 200 minus 20, so 180.
     */
    fun moveScanFrame(rect: Rect?) {
        val cornerPoints = RectF(rect)
        binding.rightImage.visibility = View.VISIBLE
        val rightImageLp = binding.rightImage.layoutParams as ViewGroup.MarginLayoutParams
        val marginStart = (cornerPoints.left + cornerPoints.right).div(2).toInt() - binding.rightImage.width.div(2)
        val marginTop = (cornerPoints.top + cornerPoints.bottom).div(2).toInt() - binding.rightImage.height.div(2)
        rightImageLp.marginStart = marginStart
        rightImageLp.topMargin = marginTop
        binding.rightImage.layoutParams = rightImageLp
        cameraController.clearImageAnalysisAnalyzer()
        cameraController.unbind()
    }

    /**
     * Holds the screen weakly, so queued messages do not keep a finished screen alive; message 1
     * means failure and 2 carries the bounding box.
     */
    class ScanHandler(
        activity: QRCodeScanActivity
    ) : Handler(Looper.getMainLooper()) {

        val activityRef: WeakReference<QRCodeScanActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> activityRef.get()?.resetScanner()
                2 -> {
                    val cornerPoints = msg.obj as? Rect
                    activityRef.get()?.moveScanFrame(cornerPoints)
                }
            }
        }
    }

    companion object
}
