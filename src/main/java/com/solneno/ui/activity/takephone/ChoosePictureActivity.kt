/*
 * Shows a dialog-style chooser in which tapping leftLayout opens the picture library's camera
 * flow, tapping rightLayout opens its gallery flow, and tapping pictureImage closes it with a
 * fade. Routing fills the is_crop and is_circle extras into the two flags, and both pickers
 * receive those flags when launched. Either picker's listener returns the first LocalMedia to the
 * caller under take_pic_result with result code 99, then finishes the activity.
 */
package com.solneno.ui.activity.takephone

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.base.BaseDialogActivity
import com.solneno.databinding.ActivityChoosePictureBinding
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import picker.PictureGlideEngine
import picker.PictureLauncher
import java.util.ArrayList

@Route(path = "/cider/choosePicture")
class ChoosePictureActivity : BaseDialogActivity<ActivityChoosePictureBinding>() {

    @kotlin.jvm.JvmField
    @Autowired(name = "is_crop")
    var cropEnabled = false

    @kotlin.jvm.JvmField
    @Autowired(name = "is_circle")
    var circleEnabled = false

    /**
     * Finishes without setting a result. The fade pair replaces the default exit animation, and it
     * is called after finish().
     */
    private fun onCancelClicked(view: View) {
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Opens the camera flow with the stored language code converted by toLanguageId and with both
     * flags, and PickResultListener receives the outcome.
     */
    private fun launchCropPicker(view: View) = PictureLauncher.openCamera2(
        this,
        0,
        PictureLauncher.toLanguageId(MMKVSettingHelper.getInstance().languageCode),
        cropEnabled,
        circleEnabled,
        PickResultListener(this)
    )

    /**
     * Opens the gallery flow with the Glide engine and the same language and flags, and
     * TakeResultListener receives the outcome.
     */
    private fun launchPicker(view: View) =
        PictureLauncher.openGallery2(
            this, 0, PictureGlideEngine.getInstance(), false, PictureLauncher.toLanguageId(
                MMKVSettingHelper.getInstance().languageCode
            ), 1, null, true, 1, false, cropEnabled, circleEnabled, TakeResultListener(this)
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.pictureImage.setOnClickListener { onCancelClicked(it) }
        binding.leftLayout.setOnClickListener { launchCropPicker(it) }
        binding.rightLayout.setOnClickListener { launchPicker(it) }
    }

    override fun initBinding(layoutInflater: LayoutInflater): ActivityChoosePictureBinding =
        ActivityChoosePictureBinding.inflate(layoutInflater)

    /**
     * 从相册选择
     */
    private class PickResultListener(activity: ChoosePictureActivity) : OnResultCallbackListener<LocalMedia> {

        private val activity: ChoosePictureActivity = activity

        override fun onResult(curList: ArrayList<LocalMedia>?) {
            // A null or empty list, or a null first entry, leaves the activity open with no
            // result. Only the first entry is returned, even when more come back.
            if (curList.isNullOrEmpty().not()) {
                curList!![0]?.let {
                    activity.setResult(99, Intent().also {intent ->
                        intent.putExtra("take_pic_result", it)
                    })

                    activity.finish()
                }
            }
        }

        // Cancelling the picker leaves this chooser open with no result set.
        override fun onCancel() {
        }
    }

    /**
     * 拍照
     */
    private class TakeResultListener(activity: ChoosePictureActivity) : OnResultCallbackListener<LocalMedia> {
        private val activity: ChoosePictureActivity = activity

        /**
         * Same handling as PickResultListener: the first media goes under take_pic_result with
         * code 99, and then the activity finishes.
         */
        override fun onResult(uriList: ArrayList<LocalMedia>?) {
            if (uriList.isNullOrEmpty().not()) {
                uriList!![0]?.let {
                    activity.setResult(99, Intent().also {intent ->
                        intent.putExtra("take_pic_result", it)
                    })

                    activity.finish()
                }


            }
        }

        override fun onCancel() {
        }
    }
}
