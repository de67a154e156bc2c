/*
 * Builds the ordered list of share channels for the product page, remembers the user's recently
 * used channels, and renders a view to a PNG in the cache directory. getShareListV2 merges the
 * saved channel order from getPDPShareMethods with the server list, then turns each known channel
 * name into a ShareTypeBean. It skips channels whose app package is not installed and skips
 * Facebook when its config flag is "0"; unknown names are dropped. putPDPShareMethod moves the
 * chosen channel to the front of the saved comma-separated list. saveImage and getScreenShotPath
 * share lastScreenShotName, so the reported path names the file most recently written by
 * saveImage.
 */
package com.solneno.ui.activity.productdetail.share

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.ShareTypeBean
import com.solneno.ui.bean.kt.ShareInfoBeanV2
import com.solneno.ui.mmkv.MMKVSettingHelper
import app.util2.AppUtils as Util
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class PDPShareUtil {

    companion object {

        /**
         * 获取分享图片保存在本地的路径
         */
        fun getScreenShotPath(context: Context): String {
            // Joins the cache directory with the current screenshot name. Before any saveImage
            // call, this names a file that may not exist yet, built from the timestamp taken when
            // the companion was initialized.
            return context.cacheDir.absolutePath + "/" + lastScreenShotName
        }

        /**
         * PDP share item from Params.
         *
         * @param shareChannelList List<String> // 按钮顺序
         * @param shareInfo ShareInfoBeanV2
         * @param screenShotPath String
         * @param isNeedToChangeShortUrl Boolean
         */
        fun getShareListV2(
            activity: Activity,
            shareChannelList: List<String>?,
            shareInfo: ShareInfoBeanV2,
            shareUtmSource: String,
            screenShotPath: String,
            isNeedToChangeShortUrl: Boolean = false
        ): ArrayList<ShareTypeBean> {
            // Beans are appended in the order of destShareList, which becomes the button order.
            val destList = arrayListOf<ShareTypeBean>()
            /*
            1. 如果本地保存的 shareChannel=0，返回的顺序直接显示
            2. 如果本地保存的 shareChannel 顺序存n个（1-2）,返回按钮不在现有按钮内的补充显示(shareChannel)
            3. 如果本地保存的 shareChannel 顺序存3个，直接显示本地保存的
            */
            var destShareList: List<String> = ArrayList()
            // A fresh list parsed from storage, so the appends in the 1, 2 branch change only this
            // call's result and never what is persisted.
            val localShareList: ArrayList<String> = getPDPShareMethods()
            // With nothing saved, the server order is used as is, and a null shareChannelList
            // gives an empty list. With one or two saved channels,
            // server channels not yet saved are appended until there are three. For example, saved
            // [WhatsApp] and server [CopyLink, WhatsApp, X, Message] give [WhatsApp, CopyLink, X].
            // Exactly three saved channels are used unchanged. More than three saved entries match
            // no branch and give an empty list.
            when (localShareList.size) {
                0 -> {
                    destShareList = shareChannelList ?: ArrayList()
                }

                1, 2 -> {
                    if (shareChannelList != null) {
                        for (item in shareChannelList) {
                            // The size check runs again for each server entry because the list
                            // grows inside the loop; channels already saved are skipped, so no
                            // name appears twice.
                            if (localShareList.size != 3 && !localShareList.contains(
                                    item
                                )
                            ) {
                                localShareList.add(item)
                            }
                        }
                    }
                    destShareList = localShareList
                }

                3 -> {
                    destShareList = localShareList
                }
            }

            // Each recognized name gives one bean carrying the same description, link, image, UTM
            // source and screenshot path; only the icon, label and two channel identifiers differ.
            // The inviter link replaces the normal link when isNeedToChangeShortUrl is true. Names
            // that match no branch add nothing.
            for (item in destShareList) {
                when (item) {
                    "CopyLink" -> {
                        // Copy link is always offered with no install check, and its label is
                        // looked up by translation key with a string resource as fallback.
                        destList.add(
                            ShareTypeBean(
                                R.mipmap.icon_share_copy_link,
                                TranslationManager.getInstance().getByKey(R.string.key_copylink, R.string.copy_link),
                                shareInfo.shareDesc,
                                if (isNeedToChangeShortUrl) shareInfo.inviterShareLinkUrl else shareInfo.shareLinkUrl,
                                shareInfo.shareImgUrl,
                                shareUtmSource,
                                "CopyLink",
                                "copyLink",
                                "",
                                "",
                                screenShotPath
                            )
                        )
                    }
                    "SaveImage" ->
                        destList.add(
                            ShareTypeBean(
                                R.mipmap.icon_share_save_img,
                                TranslationManager.getInstance().getByKey(R.string.key_save_image, R.string.save_image),
                                shareInfo.shareDesc,
                                if (isNeedToChangeShortUrl) shareInfo.inviterShareLinkUrl else shareInfo.shareLinkUrl,
                                shareInfo.shareImgUrl,
                                shareUtmSource,
                                "SaveImage",
                                "saveImage",
                                "",
                                "",
                                screenShotPath
                            )
                        )
                    "X" -> {
                        // Added only when this package is installed; its label is the literal "X"
                        // rather than a translated string.
                        if (Util.isAppInstalled(activity, "com.twitter.android")) {
                            destList.add(
                                ShareTypeBean(
                                    R.mipmap.icon_share_twitter,
                                    "X",
                                    shareInfo.shareDesc,
                                    if (isNeedToChangeShortUrl) shareInfo.inviterShareLinkUrl else shareInfo.shareLinkUrl,
                                    shareInfo.shareImgUrl,
                                    shareUtmSource,
                                    "X",
                                    "X",
                                    "",
                                    "",
                                    screenShotPath
                                )
                            )
                        }
                    }
                    "Message" -> {
                        // Message, like CopyLink and SaveImage, is added without any install
                        // check.
                        destList.add(
                            ShareTypeBean(
                                R.mipmap.icon_share_message,
                                TranslationManager.getInstance().getByKey(R.string.key_message, R.string.message),
                                shareInfo.shareDesc,
                                if (isNeedToChangeShortUrl) shareInfo.inviterShareLinkUrl else shareInfo.shareLinkUrl,
                                shareInfo.shareImgUrl,
                                shareUtmSource,
                                "Message",
                                "Message",
                                "",
                                "",
                                screenShotPath
                            )
                        )
                    }
                    "Facebook" -> {
                        // TextUtils.equals handles null, so a missing config value still shows
                        // Facebook; only the exact value "0" hides it.
                        if (!TextUtils.equals("0", AppConfigPresenter.getAppConfigValue("K_FACEBOOK_SHARE_ENABLE"))) {
                            destList.add(
                                ShareTypeBean(
                                    R.mipmap.icon_share_facebook,
                                    TranslationManager.getInstance().getByKey(R.string.key_facebook, R.string.facebook),
                                    shareInfo.shareDesc,
                                    if (isNeedToChangeShortUrl) shareInfo.inviterShareLinkUrl else shareInfo.shareLinkUrl,
                                    shareInfo.shareImgUrl,
                                    shareUtmSource,
                                    "Facebook",
                                    "Facebook",
                                    "",
                                    "",
                                    screenShotPath
                                )
                            )
                        }

                    }
                    "WhatsApp" -> {
                        if (Util.isAppInstalled(activity, "com.whatsapp")) {
                            destList.add(
                                ShareTypeBean(
                                    R.mipmap.icon_share_whatsapp,
                                    TranslationManager.getInstance().getByKey(R.string.key_whatsapp, R.string.whatsapp),
                                    shareInfo.shareDesc,
                                    if (isNeedToChangeShortUrl) shareInfo.inviterShareLinkUrl else shareInfo.shareLinkUrl,
                                    shareInfo.shareImgUrl,
                                    shareUtmSource,
                                    "WhatsApp",
                                    "WhatsApp",
                                    "",
                                    "",
                                    screenShotPath
                                )
                            )
                        }
                    }
                    "InstagramPost" -> {
                        // Both Instagram entries use the same icon and the same install check and
                        // differ only in label and identifiers, so both appear or neither does.
                        if (Util.isAppInstalled(activity, "com.instagram.android")) {
                            destList.add(
                                ShareTypeBean(
                                    R.mipmap.icon_share_instagram,
                                    TranslationManager.getInstance().getByKey(
                                        R.string.key_instagram, R.string.share_instagram_post
                                    ),
                                    shareInfo.shareDesc,
                                    if (isNeedToChangeShortUrl) shareInfo.inviterShareLinkUrl else shareInfo.shareLinkUrl,
                                    shareInfo.shareImgUrl,
                                    shareUtmSource,
                                    "InstagramPost",
                                    "Inspost",
                                    "",
                                    "",
                                    screenShotPath
                                )
                            )
                        }
                    }
                    "InstagramDirect" -> {
                        // The direct variant differs from the post variant only in its label
                        // resource and its identifiers.
                        if (Util.isAppInstalled(activity, "com.instagram.android")) {
                            destList.add(
                                ShareTypeBean(
                                    R.mipmap.icon_share_instagram,
                                    TranslationManager.getInstance().getByKey(
                                        R.string.key_instagram,
                                        R.string.share_instagram_direct
                                    ),
                                    shareInfo.shareDesc,
                                    if (isNeedToChangeShortUrl) shareInfo.inviterShareLinkUrl else shareInfo.shareLinkUrl,
                                    shareInfo.shareImgUrl,
                                    shareUtmSource,
                                    "InstagramDirect",
                                    "Insdirect",
                                    "",
                                    "",
                                    screenShotPath
                                )
                            )
                        }
                    }
                    "Pinterest" -> {
                        // Pinterest is added only when its package is installed.
                        if (Util.isAppInstalled(activity, "com.pinterest")) {
                            destList.add(
                                ShareTypeBean(
                                    R.mipmap.icon_share_pinterest,
                                    TranslationManager.getInstance().getByKey(
                                        R.string.key_pinterest, R.string.share_pinterest
                                    ),
                                    shareInfo.shareDesc,
                                    if (isNeedToChangeShortUrl) shareInfo.inviterShareLinkUrl else shareInfo.shareLinkUrl,
                                    shareInfo.shareImgUrl,
                                    shareUtmSource,
                                    "Pinterest",
                                    "Pinterest",
                                    "",
                                    "",
                                    screenShotPath
                                )
                            )
                        }
                    }

                }

            }

            // The result can be shorter than destShareList, or empty, when apps are missing, the
            // flag is off, or names are unknown.
            return destList
        }

        /**
         * Stays false until the first saveImage call, so that first call keeps the name set at
         * initialization and later calls make new names.
         */
        private var isFirstScreen = false
        /**
         * Evaluated once when the companion is initialized, so getScreenShotPath and the first
         * saveImage agree on the file name.
         */
        private var lastScreenShotName = "cider_" + System.currentTimeMillis() + ".png"

        /**
         * Measures with UNSPECIFIED so the view reports its content size. A width of 0 means use
         * the measured width; the height is always the measured height. A view that measures zero
         * in either dimension makes createBitmap throw.
         */
        private fun createImage(view: View, width: Int = 0): Bitmap {
            // 创建对应大小的bitmap
            // Create bitmap of corresponding size
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val bitmap: Bitmap = Bitmap.createBitmap(
                if (width == 0) view.measuredWidth else width,
                view.measuredHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Filling white first makes transparent areas of the view come out white in the PNG.
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            return bitmap
        }

        /**
         * 获取view转bitmap后的文件地址
         */
        fun saveImage(view: View, width: Int = 0): String {
            val bitmap = createImage(view, width)
            val filesDir = view.context.cacheDir
            // Sequence: the first call writes the initial name and sets the flag, and each later
            // call writes a new name such as cider_ plus the current millis plus .png. Earlier
            // files stay in the cache.
            if (isFirstScreen) {
                lastScreenShotName = "cider_" + System.currentTimeMillis() + ".png"
            }
            val imageFile = File(filesDir, lastScreenShotName)
            if (!isFirstScreen) {
                isFirstScreen = true
            }
            var fos: FileOutputStream? = null
            // Only a file with the same name is removed before writing, so a rewrite replaces
            // stale content.
            if (imageFile.exists()) {
                imageFile.delete()
            }
            try {
                fos = FileOutputStream(imageFile)


                // PNG is lossless, and Android ignores the quality argument for it, so 80 has no
                // effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos)
                fos.flush()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    // Closing in finally releases the stream even when compress or flush fails; a
                    // failed close is also only printed.
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return imageFile.absolutePath
        }

        /**
         * 获取本地分享平台列表
         */
        private fun getPDPShareMethods(): ArrayList<String> {
            val localList = arrayListOf<String>()
            val savedShareMethod: String? = MMKVSettingHelper.getInstance().pdpShareMethods
            // 如果从未设置过pdp分享方式
            if (savedShareMethod.isNullOrEmpty()) {
                return localList
            } else {
                for (item in savedShareMethod.split(",")) {
                    localList.add(item)
                }
                return localList
            }
        }

        /**
         * Moves the chosen channel to the front. From saved [A, B, C], putting B gives [B, A, C],
         * and putting D drops the last entry and gives [D, A, B]. Trimming happens only at exactly
         * three entries.
         */
        fun putPDPShareMethod(method: String) {
            val localList = getPDPShareMethods()
            if (localList.contains(method)) {
                localList.remove(method)
                localList.add(0, method)
            } else {
                if (localList.size == 3) {
                    localList.removeAt(2)
                }
                localList.add(0, method)
            }

            // Joins the entries with commas and no trailing comma, so [D, A, B] becomes "D,A,B"
            // and a single entry is stored without any comma.
            var savedShareStr = ""
            for ((index, item) in localList.withIndex()) {
                savedShareStr += if (index == localList.size - 1) {
                    item
                } else {
                    "$item,"
                }
            }

            // The new order is what getPDPShareMethods reads back the next time the share list is
            // built.
            MMKVSettingHelper.getInstance().savePDPShareMethods(savedShareStr)

        }
    }
}
