/*
 * Offers one-call entry points into PictureSelector for taking a photo with the camera or choosing
 * media from the gallery, each overloaded for a Context or a Fragment caller. Every entry attaches
 * a new ImageFileCompressEngine. Only when isCrop is true does it also attach an
 * ImageCropFileEngine with a 1:1 ratio, bottom controls shown and circular dimming taken from
 * isCircle. Results reach the given OnResultCallbackListener.
 */
package cider.lib.tools

import android.content.Context

import androidx.fragment.app.Fragment

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import picker.PictureGlideEngine

object PictureSelectorHelper {
    /**
     * Opens the camera directly, with no gallery screen. chooseMode picks the media type and
     * defaults to images; language is passed to setLanguage unchanged.
     */
    fun takePictures(context:Context
                             ,chooseMode:Int= SelectMimeType.ofImage()
                             , language:Int=2
                             , isCrop:Boolean=false
                             , isCircle:Boolean=false
                             , listener:OnResultCallbackListener<LocalMedia>){
        PictureSelector.create(context)
            .openCamera(chooseMode)
            .setLanguage(language)
            .setCompressEngine(ImageFileCompressEngine())
            .setCropEngine( if (isCrop) ImageCropFileEngine(false,isCircle,1f,1f) else null)
            .forResult(listener)
    }
    /**
     * Unlike the Context overload, this one ends with forResultActivity instead of forResult and
     * hands listener to it.
     */
    fun takePictures(fragment: Fragment
                             ,chooseMode:Int= SelectMimeType.ofImage()
                             , language:Int=2
                             , isCrop:Boolean=false
                             , isCircle:Boolean=false
                             , listener:OnResultCallbackListener<LocalMedia>){
        PictureSelector.create(fragment)
            .openCamera(chooseMode)
            .setLanguage(language)
            .setCompressEngine(ImageFileCompressEngine())
            .setCropEngine( if (isCrop) ImageCropFileEngine(false,isCircle,1f,1f) else null)
            .forResultActivity(listener)
    }


    /**
     * maxSelectNum has no default, so every caller must supply it. engine defaults to the
     * PictureGlideEngine singleton, and the !! throws a NullPointerException if getInstance
     * returns null.
     */
    fun choosePictures(context:Context
                       ,chooseMode:Int= SelectMimeType.ofImage()
                       ,engine: ImageEngine= PictureGlideEngine.getInstance()!!
                               ,isDisplayCamera:Boolean=true,
                       language:Int=2,
                       maxSelectNum:Int,selectedList:ArrayList<LocalMedia>?=null
                       , isPreviewImage:Boolean=false
                       , selectionMode:Int=2
                       , isDirectReturn:Boolean=false
                       , isCrop:Boolean=false
                       , isCircle:Boolean=false
                       ,listener:OnResultCallbackListener<LocalMedia>){
        PictureSelector.create(context)
            .openGallery(chooseMode)
            .setImageEngine(engine)
            .isDisplayCamera(isDisplayCamera)
            .setLanguage(language)
            .setMaxSelectNum(maxSelectNum)
            .setSelectedData(selectedList)
            .isPreviewImage(isPreviewImage)
            .setSelectionMode(selectionMode)
            .isDirectReturnSingle(isDirectReturn)
            .setCompressEngine(ImageFileCompressEngine())
            .setCropEngine( if (isCrop) ImageCropFileEngine(false,isCircle,1f,1f) else null)
            .forResult(listener)
    }
    /**
     * Builds the same chain as the Context version, but from the fragment. Unlike
     * takePictures(fragment), it ends with forResult.
     */
    fun choosePictures(fragment: Fragment
                       ,chooseMode:Int= SelectMimeType.ofImage()
                       ,engine: ImageEngine= PictureGlideEngine.getInstance()!!
                       ,isDisplayCamera:Boolean=true,
                       language:Int=2,
                       maxSelectNum:Int,selectedList:ArrayList<LocalMedia>?=null
                       , isPreviewImage:Boolean=false
                       , selectionMode:Int=2
                       , isDirectReturn:Boolean=false
                       , isCrop:Boolean=false
                       , isCircle:Boolean=false
                       ,listener:OnResultCallbackListener<LocalMedia>){
        PictureSelector.create(fragment)
            .openGallery(chooseMode)
            .setImageEngine(engine)
            .isDisplayCamera(isDisplayCamera)
            .setLanguage(language)
            .setMaxSelectNum(maxSelectNum)
            .setSelectedData(selectedList)
            .isPreviewImage(isPreviewImage)
            .setSelectionMode(selectionMode)
            .isDirectReturnSingle(isDirectReturn)
            .setCompressEngine(ImageFileCompressEngine())
            .setCropEngine( if (isCrop) ImageCropFileEngine(false,isCircle,1f,1f) else null)
            .forResult(listener)
    }
}
