/*
 * Opens a camera screen for image search: on create it checks camera permission and, once that is
 * granted, configures the camera view from the launching intent. A captured photo or a picked
 * picture is sent to the picture search route with a type string, and the screen then closes
 * either way. Permission goes through performCodeWithPermission with cameraRequestCode. A denial
 * opens settings with permissionRequestCode, and onActivityResult then either starts the preview
 * or shows a toast and closes. Tracking records the picture tab with 1 when the camera can start
 * and 0 when it cannot.
 */
package com.solneno.ui.activity.takephone

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import app.util2.Logger2
import app.util2.ToastUtils
import camera.CameraListener
import cider.lib.base.PermissionActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.ActivityTakePhotoBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.entity.LocalMedia
import router.RouterManager

@Route(path = "/cider/takephoto")
class TakePhotoActivity: BaseBindingActivity<ActivityTakePhotoBinding>(), PermissionActivity.PermissionCallback {

    var permissions = arrayOf<String>("android.permission.CAMERA")

    /**
     * cameraRequestCode goes with the permission prompt, and permissionRequestCode goes with the
     * return from the settings screen.
     */
    val cameraRequestCode = 0x2766
    val permissionRequestCode = 0x271A

    override fun initBinding(layoutInflater: LayoutInflater): ActivityTakePhotoBinding {
        return ActivityTakePhotoBinding.inflate(layoutInflater)
    }

    override fun isAutonomousLayout(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Permission is checked before the listener is set, but the preview itself is posted, so
        // it runs after initViews anyway.
        checkCameraPermission()
        initViews()
    }

    fun checkCameraPermission() {
        if (hasPermissions(permissions)) {
            TrackingFacade.getInstance().trackTabChange("picture", 1)
            startCameraPreview()
        } else {
            requestCameraPermission()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the camera held by the view.
        binding.cameraView.release()
    }

    fun initViews() {
        // Closes the screen without taking a picture.
        binding.captureButton.setOnClickListener {
            finish()
        }
        binding.cameraView.setCameraListener(object : CameraListener {
            override fun onPhotoCaptured(localMedia: LocalMedia?) {
                TrackingFacade.getInstance().trackPromoView("photo")
                TrackingFacade.getInstance().trackOperationEvent("", "search", "0", "search_image", "", "")
                // With no media the screen still closes without navigating; finishing after
                // navigation keeps Back on the search screen from returning here.
                if (localMedia != null) {
                    RouterManager
                        .getInstance()
                        .build("/cider/pictureSearch")
                        .withParcelable("preview_picture", localMedia)
                        .withString("preview_picture_type", "photo")
                        .navigation(this@TakePhotoActivity)
                }
                finish()
            }

            override fun onPictureSelected(localMedia: LocalMedia?) {
                TrackingFacade.getInstance().trackPromoView("picture")
                TrackingFacade.getInstance().trackOperationEvent("", "search", "0", "search_image", "", "")
                if (localMedia != null) {
                    RouterManager
                        .getInstance()
                        .build("/cider/pictureSearch")
                        .withParcelable("preview_picture", localMedia)
                        .withString("preview_picture_type", "picture")
                        .navigation(this@TakePhotoActivity)
                }
                finish()
            }

            // Only logs; the screen stays open.
            override fun onError(videoCaptureError: Int, message: String?, cause: Throwable?) {
                Logger2.logLocation("相机拍照失败")
            }
        })
    }

    fun startCameraPreview() {
        // Posting defers the config until the view is attached and the current main-thread work is
        // done.
        binding.cameraView.post {
            binding.cameraView.setCameraConfig(intent)
        }
    }

    fun requestCameraPermission() {
        performCodeWithPermission(
            TranslationManager.getTranslationOrResource("use.camera.tip", R.string.use_camera_tip),
            cameraRequestCode, permissions, this
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reached when the user comes back from the settings screen opened by onPermissionsDenied.
        if (requestCode == permissionRequestCode) {
            if (hasPermissions(permissions)) {
                TrackingFacade.getInstance().trackTabChange("picture", 1)
                startCameraPreview()
            } else {
                ToastUtils.showTranslatedToast("deficiency.camera.tip", R.string.deficiency_camera_tip)
                TrackingFacade.getInstance().trackTabChange("picture", 0)
                finish()
            }
        }
    }

    override fun onPermissionsDenied(allGranted: MutableList<String>?, grantedList: MutableList<String>?, permanentlyDenied: Boolean?) {
        goIntentSetting(permissionRequestCode)
    }

    override fun onPermissionsGranted(deniedList: MutableList<String>?) {
        TrackingFacade.getInstance().trackTabChange("picture", 1)
        startCameraPreview()
    }

    override fun performTranslucent() {
        ImmersionBar.with(this).transparentBar().init()
    }
}
