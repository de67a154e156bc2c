/*
 * Entry points that configure PictureSelector for gallery picking or camera capture and deliver
 * the chosen media to the caller's listener. Both paths attach ImageFileCompressEngine. When
 * isCrop is true, they also attach an ImageCropEngine with visible bottom controls and a fixed 1:1
 * ratio, and isFreeStyleCrop only reaches that engine's circle overlay setting.
 */
package picker

import android.content.Context
import cider.lib.tools.ImageFileCompressEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.ArrayList

object PictureLauncher {

    /**
     * maxSelectNum has no default and must be given; selectedData preselects earlier picks, and
     * the engine defaults to the shared PictureGlideEngine.
     */
    fun openGallery2(
        context: Context,
        mimeType: Int = SelectMimeType.ofImage(),
        engine: ImageEngine? = PictureGlideEngine.getInstance(),
        isDisplayCamera: Boolean = true,
        language: Int = 2,
        maxSelectNum: Int,
        selectedData: ArrayList<LocalMedia>? = null,
        isPreviewImage: Boolean = false,
        selectionMode: Int = 2,
        isDirectReturnSingle: Boolean = false,
        isCrop: Boolean = false,
        isFreeStyleCrop: Boolean = false,
        listener: OnResultCallbackListener<LocalMedia>,
    ) {
        PictureSelector.create(context)
            .openGallery(mimeType)
            .setImageEngine(engine)
            .isDisplayCamera(isDisplayCamera)
            .setLanguage(language)
            .setMaxSelectNum(maxSelectNum)
            .setSelectedData(selectedData)
            .isPreviewImage(isPreviewImage)
            .setSelectionMode(selectionMode)
            .isDirectReturnSingle(isDirectReturnSingle)
            .setCompressEngine(ImageFileCompressEngine())
            .setCropEngine(if (isCrop) ImageCropEngine(false, isFreeStyleCrop, 1f, 1f) else null)
            .forResult(listener)
    }

    /**
     * Maps a language code to the numeric id that setLanguage takes. Only exact, case-sensitive
     * matches count, so null, unknown codes and variants such as "pt" give 2, the same value both
     * launchers use by default.
     */
    @JvmStatic
    fun toLanguageId(code: String?): Int {
        return when (code) {
            "zh" -> 0
            "ko" -> 3
            "de" -> 4
            "fr" -> 5
            "ja" -> 6
            "es" -> 8
            "pt-br" -> 9
            "ar" -> 10

            else -> 2
        }
    }

    fun openCamera2(
        context: Context,
        mimeType: Int = SelectMimeType.ofImage(),
        language: Int = 2,
        isCrop: Boolean = false,
        isFreeStyleCrop: Boolean = false,
        listener: OnResultCallbackListener<LocalMedia>,
    ) {
        PictureSelector.create(context)
            .openCamera(mimeType)
            .setLanguage(language)
            .setCompressEngine(ImageFileCompressEngine())
            .setCropEngine(if (isCrop) ImageCropEngine(false, isFreeStyleCrop, 1f, 1f) else null)
            .forResult(listener)
    }
}
