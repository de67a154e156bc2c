/*
 * Builds a bottom-sheet share panel and carries the chosen channel through to an app intent, a
 * clipboard copy, a dialog or an image save. The entry points (showShareSheet, showInviteShare,
 * showPosterShare) store per-share values in fields of one lazily created shared instance, then
 * showShareDialog fills a quick list and a grid from buildAvailableShareTypes and buildShareTypes.
 * A click may first fetch a short URL or QR code from the server, and most paths end in
 * shareToChannel. Image channels can download the image and re-enter shareToChannel. dismissShare
 * reports to the callback, closes the sheet and resets the shared fields, so one share must finish
 * before the next begins.
 */
package com.solneno.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.solneno.base.BaseActivity;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.databinding.DialogBottomShareBinding;
import com.solneno.databinding.LayoutReferralCodeDialogBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.splash.AppConfigPresenter;
import com.solneno.ui.bean.ShareCustomInfoBean;
import com.solneno.ui.bean.ShareTypeBean;
import com.solneno.ui.bean.ShareUrlBean;
import com.solneno.utils.sign.DigestUtils;
import com.solneno.widget.dialog.BaseBottomDialog;
import com.solneno.widget.dialog.TransInfoDialog;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import events.ShareEvent;
import app.router.UrlRouter;
import app.route.RouteParamUtils;
import utils.FileUtils;
import app.util2.ImageUrlUtils;
import app.util2.RichTextBuilder;
import app.util2.ScreenSize;
import app.util2.ToastUtils;
import app.util2.UrlUtils;
import app.util2.DeviceUtils2;
import app.util2.VideoDownloader;
import app.util2.AppUtils;

import com.solneno.ui.activity.productdetail.share.PDPShareUtil;


import org.greenrobot.eventbus.EventBus;

/**
 * Share state lives in public fields rather than being passed along, so every flow reads whatever
 * the most recent entry point or dismissShare left there; two overlapping shares would see each
 * other's values.
 */
public class CiderShareManager {
    /**
     * volatile is required for the double-checked locking in getInstance: without it another
     * thread could see a non-null reference before the constructor's writes are visible.
     */
    public static volatile CiderShareManager instance;
    /**
     * The show* entry points set these and the tracking calls and buildShareUrl read them.
     * dismissShare resets all but screenshotPath, extraPayload and previewImageUrl to "";
     * previewImageUrl is cleared in onSheetDismiss instead.
     */
    public String pageSource, imageUrl, shareLabel, shareLabelExtra, shareUrlTemplate, shareSubtitle, shareDescription, extraPayload, previewImageUrl, screenshotPath, utmCampaign;
    /**
     * One-shot listener: dismissShare and onShareCancelled each call it and then null it, so it
     * receives at most one result per setCallback.
     */
    public ShareCallback callback;
    /**
     * The sheet currently built by showShareDialog; onSheetDismiss and dismissShare set it back to
     * null.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * When true the sheet hides the quick list and the bottom banner, the copy-link item uses
     * other text, and shared content is the bare link. onShareCancelled and dismissShare (when the
     * sheet was showing) reset it to false.
     */
    public boolean creatorMode = false;
    /**
     * Items whose share UTM source equals this value take fetchShortUrlAndShare, which builds the
     * link from shareUrlTemplate instead of the item's own link.
     */
    public final String referralUtmSource = "userreferral";
    /**
     * Overwritten in showShareDialog with the value parsed from the share URL's query, then passed
     * to every tracking call.
     */
    public String fissionShareGroup = "";
    /**
     * The image copy in the public DCIM folder that image channels send. showShareDialog and
     * dismissShare clear it; it is set only after a copy succeeds.
     */
    public File savedImageFile = null;
    /**
     * The download in progress for image channels; its listener is detached before a new download
     * and in dismissShare, so an older download does not re-enter shareToChannel.
     */
    public VideoDownloader imageDownloader = null;

    public CiderShareManager() {
    }

    /**
     * Lazily creates the single instance; the outer null check skips locking once it exists, the
     * inner one stops two threads that both passed the outer check from creating two instances.
     */
    public static CiderShareManager getInstance() {
        if (instance == null) {
            synchronized (CiderShareManager.class) {
                if (instance == null) {
                    instance = new CiderShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Rewrites the item's link, asks the server for a short URL, then dispatches on shareType:
     * "QRCode" and "ReferralCode" get their own flows, anything else, including null, goes to
     * shareToChannel.
     */
    public void shortenUrlAndShare(BaseActivity activity, ShareTypeBean bean, String shareType) {
        // Loading is shown here and hidden in both server callbacks, so every path out of the
        // request clears it.
        showLoadingIfAlive(activity);
        String shareLink = bean.getShareLink();
        if (bean.getReplaceChannel()) {
            if (!TextUtils.isEmpty(shareLink)) {
                shareLink = shareLink.replace("{channel}", bean.getType());
            }
        } else {
            // LinkedHashMap keeps inviter_uid ahead of shareChannel when iterated; unlike the
            // branch above, the merged link is written back to the bean, so later steps use it
            // even if shortening returns nothing.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("inviter_uid", UserSession.getInstance().getUid());
            map.put("shareChannel", bean.getType());
            shareLink = UrlUtils.mergeQueryParams(shareLink, map, true);
            bean.setShareLink(shareLink);
        }
        ApiRequests.generateShortUrl(shareLink, activity, new CiderObserver<ShareUrlBean>() {
            @Override
            public void onNext(ShareUrlBean shareUrlBean) {
                dismissLoading(activity);
                // 获取短链
                if (!TextUtils.isEmpty(shareUrlBean.getShortUrl())) {
                    // An empty short URL leaves the long link in place, so the share still goes
                    // ahead with it.
                    bean.setShareLink(shareUrlBean.getShortUrl());
                }
                // 按来源分发：二维码、推荐码或默认渠道
                if (TextUtils.equals(shareType, "QRCode")) {
                    // The QR request uses the link now stored in the bean, which is the short URL
                    // whenever the server returned one.
                    fetchQrCode(activity, bean);
                } else if (TextUtils.equals(shareType, "ReferralCode")) {
                    showReferralCodeDialog(activity, bean);
                } else {
                    // The response is passed along so shareToChannel can apply the short URL
                    // again; that matters for callers that reach it without this method.
                    shareToChannel(activity, bean, shareUrlBean);
                }
            }

            @Override
            public void onCustomError(ResultException resultException) {
                dismissLoading(activity);
                // On failure only a toast is shown: no share runs, the sheet stays open and the
                // callback is not called.
                ToastUtils.showShortToast(resultException.getMsg());
            }
        });
    }

    /**
     * Fills the referral dialog: a translated code is inserted into a translated template and its
     * first occurrence is bolded. Example: code "CODE" and text "Use CODE now" give header "Use ",
     * bold "CODE", footer " now". If the code is empty or absent from the text, the text is shown
     * plain.
     */
    public final void showReferralCodeDialog(Context context, ShareTypeBean bean) {
        LayoutReferralCodeDialogBinding dialogViewBinding = LayoutReferralCodeDialogBinding.inflate(LayoutInflater.from(context));
        dialogViewBinding.thirdText.setText(TranslationManager.translateRes(2131952441, 2131953145));
        RichTextBuilder.Builder richTextBuilder = RichTextBuilder.create("");
        String referralCode = TranslationManager.translateRes(2131952357, 2131953450);
        String contentText = TranslationManager.translateTemplateByKey("socialFission.invitation.referralPopupText1", 2131953449, referralCode);
        // The contains check keeps indexOf from returning -1, which would make the substring calls
        // below throw.
        if (!TextUtils.isEmpty(referralCode) && contentText.contains(referralCode)) {
            int start = contentText.indexOf(referralCode);
            String header = contentText.substring(0, start);
            String footer = contentText.substring(start + referralCode.length());
            richTextBuilder.append(header).append(referralCode).bold().append(footer);
            dialogViewBinding.secondText.setText(richTextBuilder.build());
        } else {
            dialogViewBinding.secondText.setText(contentText);
        }
        // The first line shows the bean's own referral code, not the translated label used in the
        // sentence above.
        dialogViewBinding.firstText.setText(bean.getReferralCode());
        new TransInfoDialog.TransInfoBuilder(context)
                .setCustomView(dialogViewBinding.getRoot())
                .setOkText(TranslationManager.translateRes(2131952495, 2131953292))
                .setOkBackground(AppCompatResources.getDrawable(context, 2131230923))
                .setOkClickListener(new BaseBottomDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(Dialog dialog, View v) {
                        // The copied text is the referral text followed at once by the link, with
                        // no separator, and trimmed. The toast shows only if the copy reports
                        // success; the dialog closes either way.
                        StringBuilder builder = new StringBuilder();
                        builder.append(bean.getReferralCodeTxt());
                        builder.append(bean.getShareLink());
                        String content = builder.toString();
                        if (AppUtils.copyToClipboardSafely(context, content.trim())) {
                            ToastUtils.showShortToast(TranslationManager.translate("cart.logistic.copySuccess", 2131952024));
                        }
                        dialog.dismiss();
                    }
                })
                .build()
                .show();

    }

    /**
     * Central dispatcher for one channel, keyed on the bean's type. Each handled branch launches
     * or copies, tracks the click, calls dismissShare with SHARE_CLICK and, for screenshot shares,
     * records the channel through PDPShareUtil. Failures inside try blocks show a retry toast and
     * skip dismissal.
     */
    public void shareToChannel(BaseActivity activity, ShareTypeBean bean, ShareUrlBean shareUrlBean) {
        // Reapplies a returned short URL; fetchShortUrlAndShare relies on this, since it never
        // writes the short URL into the bean itself.
        if (shareUrlBean != null && !TextUtils.isEmpty(shareUrlBean.getShortUrl())) {
            bean.setShareLink(shareUrlBean.getShortUrl());
        }

        StringBuilder stringBuilderShareContent = new StringBuilder();
        stringBuilderShareContent.append(TextUtils.isEmpty(bean.getShareTitle()) ? "" : bean.getShareTitle() + "\n").append(bean.getShareLink()).toString();
        String shareContent = stringBuilderShareContent.toString();
        if (creatorMode) {
            // creator模式，只有分享链接
            shareContent = bean.getShareLink();
        }
        //判断是否分享截图或图片目录
        String screenshotPath = bean.getScreenShotPath();
        String localSavePath = bean.getLocalSavePath();
        // A non-empty screenshot path marks the share as a screenshot share: shareFlag "1" turns
        // on the PDP channel record and shareSource "screenshot" goes to tracking.
        String shareFlag = "", shareSource = "normal";
        if (!TextUtils.isEmpty(screenshotPath)) {
            shareFlag = "1";
            shareSource = "screenshot";
        } else {
            shareFlag = "0";
        }
        // The event is posted before the switch, so it fires even when the branch later fails or
        // the type matches no case.
        EventBus.getDefault().post(new ShareEvent(bean.getType())); // 发送分享事件
        switch (bean.getType()) {
            case "Facebook":
                try {
                    // When the share dialog cannot show, nothing happens at all: no tracking, no
                    // dismiss and no toast.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(bean.getShareLink()))
                                .setQuote(bean.getShareTitle()).build();
                        ShareDialog.show(activity, linkContent);
                        // Most tracking names match the channel type; X tracks as "Twitter",
                        // CopyLink as "copyLink" and SaveImage as "saveImage".
                        TrackingFacade.getInstance().trackCartAction(pageSource, "Facebook", utmCampaign, shareSource, fissionShareGroup);
                        dismissShare(activity, "Facebook", ShareStatus.SHARE_CLICK);
                        if (shareFlag.equals("1")) {
                            PDPShareUtil.Companion.putPDPShareMethod(bean.getType());
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(TranslationManager.translate("share.failed.tryagain", 2131953295));
                }
                break;

            case "InstagramPost":
                try {
                    // 如果图片文件不存在，尝试重新创建文件路径
                    if (!FileUtils.fileExists(savedImageFile)) {
                        savedImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), createImageFileName(imageUrl));
                    }

                    // Three outcomes: the file exists and is shared; it is missing but imageUrl is
                    // set, so it is downloaded first and this method runs again; or neither, and
                    // nothing happens.
                    if (FileUtils.fileExists(savedImageFile)) {
                        broadcastMediaScan(activity); // 通知媒体扫描
                        Uri uri;
                        //优先分享截图
                        if (!TextUtils.isEmpty(screenshotPath)) {
                            // The bean's screenshot path only picks this branch; the file actually
                            // shared comes from PDPShareUtil's screenshot location.
                            String saveFilePath = PDPShareUtil.Companion.getScreenShotPath(activity);
                            File filePath = new File(saveFilePath);
                            // getUriForFile needs the authority to match a provider declared in
                            // the manifest and the file to lie under its configured paths;
                            // otherwise it throws and the catch shows the retry toast.
                            uri = FileProvider.getUriForFile(activity.getApplicationContext(),
                                    activity.getPackageName() + ".klarna.fileprovider.share", filePath);
                        } else {
                            uri = FileProvider.getUriForFile(activity.getApplicationContext(),
                                    activity.getPackageName() + ".klarna.fileprovider.share", savedImageFile);
                        }
                        // The intent is bound to the Instagram package, so if that app is absent
                        // startActivity throws and the retry toast is shown.
                        Intent instagramIntent = new Intent("com.instagram.share.ADD_TO_FEED");
                        instagramIntent.putExtra("source_application", "YOUR_FACEBOOK_APP_ID");
                        instagramIntent.setPackage("com.instagram.android");
                        instagramIntent.setDataAndType(uri, "image/*");
                        instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        instagramIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        activity.startActivity(instagramIntent);
                        //发布文案复制到剪贴板
                        AppUtils.copyToClipboard(activity, shareContent);
                        TrackingFacade.getInstance().trackCartAction(pageSource, "InstagramPost", utmCampaign, shareSource, fissionShareGroup);
                        dismissShare(activity, "InstagramPost", ShareStatus.SHARE_CLICK);
                    } else if (!TextUtils.isEmpty(imageUrl)) {
                        showLoadingIfAlive(activity);
                        // The download's completion path calls shareToChannel again only if the
                        // DCIM copy then exists, so a failed save does not loop back into another
                        // download.
                        downloadImageThenShare(activity, bean, shareUrlBean);
                    }
                    // This runs on both the direct and the download paths, so a download that
                    // later re-enters shareToChannel records the channel a second time.
                    if (shareFlag.equals("1")) {
                        PDPShareUtil.Companion.putPDPShareMethod(bean.getType());
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(TranslationManager.translate("share.failed.tryagain", 2131953295));
                }
                break;

            case "InstagramStory":
                try {
                    // 如果图片文件不存在，尝试重新创建文件路径
                    if (!FileUtils.fileExists(savedImageFile)) {
                        savedImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), createImageFileName(imageUrl));
                    }

                    if (FileUtils.fileExists(savedImageFile)) {
                        broadcastMediaScan(activity); // 通知媒体扫描
                        // Story sharing always uses the saved image, never the screenshot, unlike
                        // the feed post branch.
                        Uri uri = FileProvider.getUriForFile(activity.getApplicationContext(),
                                activity.getPackageName() + ".klarna.fileprovider.share", savedImageFile);

                        Intent instagramIntent = new Intent("com.instagram.share.ADD_TO_STORY");
                        instagramIntent.putExtra("source_application", "YOUR_FACEBOOK_APP_ID");
                        instagramIntent.setDataAndType(uri, "image/*");
                        instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        instagramIntent.setPackage("com.instagram.android");
                        // Besides the intent flag, read access to the URI is granted to the target
                        // package directly.
                        activity.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // If no activity resolves the story intent, nothing is launched or copied,
                        // but tracking and dismissal below still run.
                        if (activity.getPackageManager().resolveActivity(instagramIntent, 0) != null) {
                            //ins story绕过复制到剪贴板
                            AppUtils.copyToClipboard(activity, shareContent);
                            // Request code 0; this class does not handle the activity result.
                            activity.startActivityForResult(instagramIntent, 0);
                        }
                        TrackingFacade.getInstance().trackCartAction(pageSource, "InstagramStory", utmCampaign, shareSource, fissionShareGroup);
                        dismissShare(activity, "InstagramStory", ShareStatus.SHARE_CLICK);
                    } else if (!TextUtils.isEmpty(imageUrl)) {
                        showLoadingIfAlive(activity);
                        downloadImageThenShare(activity, bean, shareUrlBean);
                    }
                    if (shareFlag.equals("1")) {
                        PDPShareUtil.Companion.putPDPShareMethod(bean.getType());
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(TranslationManager.translate("share.failed.tryagain", 2131953295));
                }
                break;

            case "InstagramDirect":
                try {
                    // Direct messages send the screenshot as an image stream when there is one,
                    // otherwise the composed text.
                    Intent insDirectIntent = new Intent(Intent.ACTION_SEND);
                    if (!TextUtils.isEmpty(screenshotPath)) {
                        String saveFilePath = PDPShareUtil.Companion.getScreenShotPath(activity);
                        File filePath = new File(saveFilePath);
                        insDirectIntent.setType("image/*");
                        Uri imageUri = FileProvider.getUriForFile(activity.getApplicationContext(),
                                activity.getPackageName() + ".klarna.fileprovider.share", filePath);
                        insDirectIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    } else {
                        insDirectIntent.setType("text/plain");
                        insDirectIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                    }
                    insDirectIntent.setPackage("com.instagram.android");
                    insDirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(insDirectIntent);
                    TrackingFacade.getInstance().trackCartAction(pageSource, "InstagramDirect", utmCampaign, shareSource, fissionShareGroup);
                    dismissShare(activity, "InstagramDirect", ShareStatus.SHARE_CLICK);
                    if (shareFlag.equals("1")) {
                        PDPShareUtil.Companion.putPDPShareMethod(bean.getType());
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(TranslationManager.translate("share.failed.tryagain", 2131953295));
                }
                break;

            case "X":
                try {
                    // The text is URL-encoded into the web intent's text parameter, so it opens in
                    // whatever handles that URL, not only an installed app.
                    String tweetUrl = String.format("https://twitter.com/intent/tweet?text=%s", UrlUtils.encodeUrl(shareContent));
                    Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));
                    twitterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(twitterIntent);
                    TrackingFacade.getInstance().trackCartAction(pageSource, "Twitter", utmCampaign, shareSource, fissionShareGroup);
                    dismissShare(activity, "Twitter", ShareStatus.SHARE_CLICK);
                    if (shareFlag.equals("1")) {
                        PDPShareUtil.Companion.putPDPShareMethod(bean.getType());
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(TranslationManager.translate("share.failed.tryagain", 2131953295));
                }
                break;

            case "WhatsApp":
                try {
                    Intent intentWhatsApp = new Intent();
                    intentWhatsApp.setAction(Intent.ACTION_SEND);
                    // WhatsApp gets only the link, not the title-plus-link content that the other
                    // text channels send.
                    intentWhatsApp.putExtra(Intent.EXTRA_TEXT, bean.getShareLink());
                    intentWhatsApp.setType("text/plain");
                    intentWhatsApp.setPackage("com.whatsapp");
                    activity.startActivity(intentWhatsApp);
                    TrackingFacade.getInstance().trackCartAction(pageSource, "WhatsApp", utmCampaign, shareSource, fissionShareGroup);
                    dismissShare(activity, "WhatsApp", ShareStatus.SHARE_CLICK);
                    if (shareFlag.equals("1")) {
                        PDPShareUtil.Companion.putPDPShareMethod(bean.getType());
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(TranslationManager.translate("share.failed.tryagain", 2131953295));
                }
                break;

            case "Message":
                try {
                    // An "smsto:" URI with no recipient opens a blank compose screen; the body
                    // goes in the "sms_body" extra.
                    Intent intentSms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    intentSms.putExtra("sms_body", shareContent);
                    activity.startActivity(intentSms);
                    TrackingFacade.getInstance().trackCartAction(pageSource, "Message", utmCampaign, shareSource, fissionShareGroup);
                    dismissShare(activity, "Message", ShareStatus.SHARE_CLICK);
                    if (shareFlag.equals("1")) {
                        PDPShareUtil.Companion.putPDPShareMethod(bean.getType());
                    }
                } catch (Exception e) {
                    ToastUtils.showShortToast(TranslationManager.translate("share.failed.tryagain", 2131953295));
                }
                break;

            case "Pinterest":
                try {
                    // With a screenshot the image is sent straight to the Pinterest app; otherwise
                    // a web pin-create URL is opened with the link, the share image URL and the
                    // text each URL-encoded.
                    if (!TextUtils.isEmpty(screenshotPath)) {
                        String saveFilePath = PDPShareUtil.Companion.getScreenShotPath(activity);
                        File filePath = new File(saveFilePath);
                        Uri imageUri = FileProvider.getUriForFile(activity.getApplicationContext(),
                                activity.getPackageName() + ".klarna.fileprovider.share", filePath);

                        Intent pinScreenIntent = new Intent(Intent.ACTION_SEND);
                        pinScreenIntent.setType("image/*");
                        pinScreenIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        pinScreenIntent.setPackage("com.pinterest");
                        activity.startActivity(pinScreenIntent);
                    } else {
                        String pinterestMediaUrl = String.format(
                                "https://www.pinterest.com/pin/create/button/?url=%s&media=%s&description=%s",
                                UrlUtils.encodeUrl(bean.getShareLink()),
                                UrlUtils.encodeUrl(bean.getShareImgUrl()),
                                UrlUtils.encodeUrl(shareContent)
                        );

                        Intent pinterestIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pinterestMediaUrl));
                        pinterestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(pinterestIntent);
                    }
                    if (shareFlag.equals("1")) {
                        PDPShareUtil.Companion.putPDPShareMethod(bean.getType());
                    }
                    TrackingFacade.getInstance().trackCartAction(pageSource, "Pinterest", utmCampaign, shareSource, fissionShareGroup);
                    dismissShare(activity, "Pinterest", ShareStatus.SHARE_CLICK);
                } catch (Exception e) {
                    ToastUtils.showShortToast(TranslationManager.translate("share.failed.tryagain", 2131953295));
                }
                break;

            case "CopyLink":
                // CopyLink is not wrapped in try, so an exception here is not turned into the
                // retry toast.
                AppUtils.copyToClipboard(activity, shareContent);
                ToastUtils.showShortToast(TranslationManager.translate("base.share.copySuccess", 2131952025));
                TrackingFacade.getInstance().trackCartAction(pageSource, "copyLink", utmCampaign, shareSource, fissionShareGroup);
                dismissShare(activity, "copyLink", ShareStatus.SHARE_CLICK);
                if (shareFlag.equals("1")) {
                    PDPShareUtil.Companion.putPDPShareMethod(bean.getType());
                }
                // dismissShare runs first and, when the sheet was showing, has already reset
                // creatorMode to false, so that is the value passed here.
                TrackingFacade.getInstance().setTrackingEnabled(creatorMode);
                break;

            case "ReferralCode":
                // The dialog link is empty when no server response is supplied.
                String referralCodeLink = "";
                if (shareUrlBean != null) {
                    referralCodeLink = shareUrlBean.getShortUrl();
                }
                String referralCode = bean.getReferralCode();
                String referralCodeTxt = bean.getReferralCodeTxt();
                new ReferralCodeDialog(activity, referralCode, referralCodeTxt, referralCodeLink).show();
                TrackingFacade.getInstance().trackCartAction(pageSource, "ReferralCode", utmCampaign, shareSource, fissionShareGroup);
                dismissShare(activity, "ReferralCode", ShareStatus.SHARE_CLICK);
                break;

            // SaveImage has three paths: a non-empty localSavePath or an existing screenshot
            // copies the screenshot into DCIM; otherwise the image named from imageUrl is reused
            // or downloaded.
            case "SaveImage":
                if (!TextUtils.isEmpty(localSavePath)) {
                    // localSavePath only selects this branch; the source file always comes from
                    // PDPShareUtil's screenshot location.
                    String saveFilePath = PDPShareUtil.Companion.getScreenShotPath(activity);
                    if (FileUtils.fileExistsAt(saveFilePath)) {
                        File filePath = new File(saveFilePath);
                        // 保存到外置目录
                        String extState = Environment.getExternalStorageState();
                        if (extState.equals(Environment.MEDIA_MOUNTED)) {
                            File saveFile = new File(Environment.
                                    getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filePath.getName());
                            // The copy runs only when the target is available; on failure
                            // savedImageFile keeps its previous value, which is null after
                            // showShareDialog.
                            if (FileUtils.isAvailable(saveFile) && FileUtils.copyFile(filePath, saveFile)) {
                                savedImageFile = saveFile;
                            }
                        }
                        // Every exception in this block is swallowed silently, so a failure there
                        // skips the toast, tracking, dismissal and scan broadcast with no message.
                        try {
                            // On devices matching this DeviceUtils2 check the gallery insert is
                            // skipped; the toast and scan broadcast still run.
                            if (!DeviceUtils2.isXiaomiOrRedmi()) {
                                MediaStore.Images.Media.insertImage(activity.getContentResolver(), savedImageFile.getAbsolutePath(),
                                        savedImageFile.getName(), "from shopmate screenshot");
                            }
                            ToastUtils.showShortToast(TranslationManager.translate(AppUtils.getStringResource(2131952468),
                                    2131953251));
                            TrackingFacade.getInstance().trackCartAction(pageSource, "saveImage", utmCampaign, shareSource, fissionShareGroup);
                            dismissShare(activity, "saveImage", ShareStatus.SHARE_CLICK);
                            // The scan broadcast names the DCIM copy so the gallery lists the
                            // saved file.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filePath.getName()));
                            mediaScanIntent.setData(contentUri);
                            activity.sendBroadcast(mediaScanIntent);
                        } catch (Exception e) {
                        }
                    }
                } else if (!TextUtils.isEmpty(screenshotPath)) {
                    if (FileUtils.fileExistsAt(screenshotPath)) {
                        String saveFilePath = PDPShareUtil.Companion.getScreenShotPath(activity);
                        File filePath = new File(saveFilePath);
                        // 保存到外置目录
                        String extState = Environment.getExternalStorageState();
                        if (extState.equals(Environment.MEDIA_MOUNTED)) {
                            File saveFile = new File(Environment.
                                    getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), filePath.getName());
                            if (FileUtils.isAvailable(saveFile) && FileUtils.copyFile(filePath, saveFile)) {
                                savedImageFile = saveFile;
                            }
                        }
                        // Without a saved copy this break leaves the switch, skipping the toast,
                        // tracking and the PDP record at the end.
                        if (!FileUtils.fileExists(savedImageFile)) {
                            break;
                        }
                        // Unlike the first branch, only the gallery insert sits in this try, so
                        // its failure still lets the toast, tracking and dismissal follow.
                        try {
                            if (!DeviceUtils2.isXiaomiOrRedmi()) {
                                MediaStore.Images.Media.insertImage(activity.getContentResolver(), savedImageFile.getAbsolutePath(),
                                        savedImageFile.getName(), "from shopmate screenshot");
                            }
                        } catch (Exception e) {
                        }
                        ToastUtils.showShortToast(TranslationManager.translate(AppUtils.getStringResource(2131952468),
                                        2131953251));
                        TrackingFacade.getInstance().trackCartAction(pageSource, "saveImage", utmCampaign, shareSource, fissionShareGroup);
                        dismissShare(activity, "saveImage", ShareStatus.SHARE_CLICK);
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        // This scan broadcast names the screenshot source file, not its DCIM copy.
                        Uri contentUri = Uri.fromFile(new File(saveFilePath));
                        mediaScanIntent.setData(contentUri);
                        activity.sendBroadcast(mediaScanIntent);
                    }
                } else {
                    // 如果图片文件不存在，尝试重新创建文件路径
                    if (!FileUtils.fileExists(savedImageFile)) {
                        // Same name lookup as the Instagram branches: a file saved earlier for
                        // this URL is reused.
                        savedImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), createImageFileName(imageUrl));
                    }
                    if (FileUtils.fileExists(savedImageFile)) {
                        // An existing file is only rescanned and reported; it is not copied again.
                        broadcastMediaScan(activity); // 通知媒体扫描
                        ToastUtils.showShortToast(TranslationManager.translate(AppUtils.getStringResource(2131952468),
                                2131953251));
                        TrackingFacade.getInstance().trackCartAction(pageSource, "saveImage", utmCampaign, shareSource, fissionShareGroup);
                        dismissShare(activity, "saveImage", ShareStatus.SHARE_CLICK);
                    } else if (!TextUtils.isEmpty(imageUrl)) {
                        showLoadingIfAlive(activity);
                        downloadImageThenShare(activity, bean, shareUrlBean);
                    }
                }
                if (shareFlag.equals("1")) {
                    PDPShareUtil.Companion.putPDPShareMethod(bean.getType());
                }
                break;

            case "more":
                // The system chooser shows every app that accepts plain text; this branch tracks
                // but never records the PDP channel.
                activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setFlags(256).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareContent), null));
                TrackingFacade.getInstance().trackCartAction(pageSource, "more", utmCampaign, shareSource, fissionShareGroup);
                dismissShare(activity, "more", ShareStatus.SHARE_CLICK);
                break;
        }

    }


    // 下载图片后再分享
    public final void downloadImageThenShare(BaseActivity activity, ShareTypeBean bean, ShareUrlBean shareUrlBean) {
        // If there's already an ongoing download, cancel it
        if (imageDownloader != null) {
            // The previous downloader's listener is detached before the field is replaced, so only
            // the newest download drives the share.
            imageDownloader.detachListener();
        }

        // Create a new download request
        imageDownloader = new VideoDownloader(CiderApplication.getApplicationInstance(), createImageFileName(imageUrl), imageUrl);
        // The download uses the application context and the same file name that shareToChannel
        // looks up, so the DCIM copy made on completion is found when shareToChannel runs again.
        imageDownloader.startDownload(new VideoDownloader.DownloadListener() {
            @Override
            public void onProgress(int percent) {
                // Progress update if you need it
            }

            @Override
            public void onError(String errorMessage) {
                // A failed download only hides loading: no toast, no callback, and the sheet stays
                // open.
                if (activity != null) {
                    activity.runOnUiThread(() -> activity.hideLoading());
                }
            }

            @Override
            public void onComplete(File file) {
                // The download is copied into DCIM only when external storage is mounted and the
                // copy succeeds; otherwise savedImageFile stays unset and no share follows.
                String extState = Environment.getExternalStorageState();
                if (extState.equals(Environment.MEDIA_MOUNTED)) {
                    File saveFile = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            createImageFileName(imageUrl)
                    );
                    if (FileUtils.isAvailable(saveFile) && FileUtils.copyFile(file, saveFile)) {
                        //保存成功
                        savedImageFile = saveFile;
                    }
                }

                if (activity != null) {
                    // runOnUiThread moves to the main thread if the listener runs elsewhere, since
                    // hiding loading and launching the share touch the UI.
                    activity.runOnUiThread(() -> shareAfterDownload(activity, bean, shareUrlBean));
                }
            }

            private void shareAfterDownload(BaseActivity activity, ShareTypeBean bean, ShareUrlBean shareUrlBean) {
                activity.hideLoading();
                // Re-entering only when the file exists prevents a download-share-download loop,
                // because shareToChannel downloads again whenever the file is missing.
                if (FileUtils.fileExists(savedImageFile)) {
                    shareToChannel(activity, bean, shareUrlBean);
                }
            }
        });
    }

    /**
     * Asks the server for a QR image of the bean's link and shows it in a dialog; tracking uses an
     * empty shareSource here.
     */
    public final void fetchQrCode(BaseActivity activity, ShareTypeBean bean) {
        showLoadingIfAlive(activity);
        // 获取二维码
        ApiRequests.generateQrCode(bean.getShareLink(), activity, new CiderObserver<ShareUrlBean>() {
            @Override
            public void onNext(ShareUrlBean shareUrlBean) {
                dismissLoading(activity);
                ShareQRDialog qrCodeDialog = new ShareQRDialog(activity, shareUrlBean.getQrCodeUrl());
                qrCodeDialog.show();
                TrackingFacade.getInstance().trackCartAction(pageSource, "QRCode", utmCampaign, "", fissionShareGroup);
                dismissShare(activity, "QRCode", ShareStatus.SHARE_CLICK);
            }

            @Override
            public void onCustomError(ResultException resultException) {
                dismissLoading(activity);
                ToastUtils.showShortToast(resultException.getMsg());
            }
        });
    }

    /**
     * Unlike shortenUrlAndShare, the link sent for shortening is built from shareUrlTemplate and
     * utmCampaign, not taken from the bean; shareToChannel then stores the short URL in the bean.
     */
    public final void fetchShortUrlAndShare(BaseActivity activity, ShareTypeBean bean) {
        showLoadingIfAlive(activity);
        // 获取短链
        String shareUrl = buildShareUrl(bean);
        ApiRequests.generateShortUrl(shareUrl, activity, new CiderObserver<ShareUrlBean>() {
            @Override
            public void onNext(ShareUrlBean shareUrlBean) {
                dismissLoading(activity);
                shareToChannel(activity, bean, shareUrlBean);
            }

            @Override
            public void onCustomError(ResultException resultException) {
                dismissLoading(activity);
                ToastUtils.showShortToast(resultException.getMsg());
            }
        });
    }

    /**
     * Must be set before the share starts; it is cleared after the first result is reported.
     */
    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * 各个平台分享
     */
    public void showShareSheet(BaseActivity activity, String shareTitle, String imageUrl, String shareUrl, String pageSource, ShareCustomInfoBean shareCustomInfoBean, String screenshotPath, boolean oneShot, String localSavePath) {
        // Clears the poster-only fields so values from an earlier poster share do not leak into
        // tracking. By position, the screenshotPath argument becomes showShareDialog's message,
        // which only feeds openScoreUrl, and empty share image, channel and token values mean no
        // QR, referral or screenshot handling.
        if (activity == null) return;
        this.imageUrl = imageUrl;
        this.pageSource = pageSource;
        this.shareSubtitle = "";
        this.shareDescription = "";
        this.shareUrlTemplate = "";
        this.utmCampaign = "";
        this.shareLabel = "";
        this.shareLabelExtra = "";
        showShareDialog(activity, false, shareTitle, shareUrl, "", "", "", "", "", shareCustomInfoBean, screenshotPath, oneShot, localSavePath, false);
    }

    /**
     * 邀请分享：没有截图路径时走普通分享面板，否则带截图与预览图展示分享面板
     */
    public void showInviteShare(BaseActivity activity, String shareTitle, String imageUrl, String shareUrl,
                                String pageSource, String shareScreenshotPath, ShareCustomInfoBean shareCustomInfoBean,
                                String screenshotPath, boolean oneShot, String referralCode, String referralCodeTxt, boolean isFeedback, boolean creatorModeArg) {
        // Returns silently for a null activity, so no callback result is produced.
        if (activity == null) return;
        if (TextUtils.isEmpty(shareTitle))
            shareTitle = "Obsessed with this! Check it out on ShopMate: ";
        // Without a screenshot path this falls back to the plain sheet, where referralCode is
        // passed in the localSavePath position.
        if (TextUtils.isEmpty(shareScreenshotPath)) {
            this.creatorMode = creatorModeArg;
            showShareSheet(activity, shareTitle, imageUrl, shareUrl, pageSource, shareCustomInfoBean, screenshotPath, oneShot, referralCode);
        } else {
            this.imageUrl = imageUrl;
            this.pageSource = pageSource;
            this.shareSubtitle = "";
            this.shareDescription = "";
            this.shareUrlTemplate = "";
            this.utmCampaign = "";
            this.shareLabel = "";
            this.shareLabelExtra = "";

            // Storing referralCodeTxt as previewImageUrl is what makes showShareDialog show the
            // preview image and save button; shareScreenshotPath goes in as the share token,
            // marking tracking as "screenshot".
            this.screenshotPath = shareScreenshotPath;
            this.extraPayload = referralCode;
            this.previewImageUrl = referralCodeTxt;
            this.creatorMode = creatorModeArg;
            showShareDialog(activity, false, shareTitle, shareUrl, "", "", "", "", shareScreenshotPath, shareCustomInfoBean, screenshotPath, oneShot, "", isFeedback);
        }
    }

    /**
     * Stores all poster values, used later by buildShareUrl and tracking. By position,
     * shareSubtitle acts as the QR flag, needing exactly "1", and shareLabel with shareLabelExtra
     * must both be non-empty for the referral item; isPosterShare true skips the view tracking.
     */
    public void showPosterShare(BaseActivity activity, String shareTitle, String imageUrl, String shareUrl,
                                String shareSubtitle, String shareDescription, String shareUrlTemplate, String utmCampaign,
                                String pageSource, String shareLabel, String shareLabelExtra, ShareCustomInfoBean shareCustomInfoBean, String screenshotPath, boolean oneShot) {
        if (activity == null) return;
        this.imageUrl = imageUrl;
        this.pageSource = pageSource;
        this.shareSubtitle = shareSubtitle;
        this.shareDescription = shareDescription;
        this.shareUrlTemplate = shareUrlTemplate;
        this.utmCampaign = utmCampaign;
        this.shareLabel = shareLabel;
        this.shareLabelExtra = shareLabelExtra;
        showShareDialog(activity, true, shareTitle, shareUrl, shareSubtitle, shareDescription, shareLabel, shareLabelExtra, "", shareCustomInfoBean, screenshotPath, oneShot, "", false);
    }

    public void showLoadingIfAlive(BaseActivity activity) {
        // Loading is skipped for a finishing or destroyed activity, where showing UI could fail.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.showLoading();
        }
    }

    public void dismissLoading(BaseActivity activity) {
        // Hides loading without the state checks used when showing it.
        activity.hideLoading();
    }

    /**
     * Order matters: the callback is told first, then the sheet and most share fields are reset
     * only if the sheet is still showing, and the image file and downloader are always released.
     * Finally the activity's status bar styling is restored.
     */
    public final void dismissShare(BaseActivity activity, String type, ShareStatus status) {
        // 通知回调
        if (callback != null) {
            callback.onShareResult(type, status);
            // Nulling the callback keeps a later cancel from reporting a second result for the
            // same share.
            callback = null;
        }
        // 关闭对话框
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            // dismiss() also triggers onSheetDismiss, which clears previewImageUrl.
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
            pageSource = "";
            imageUrl = "";
            shareSubtitle = "";
            shareDescription = "";
            shareUrlTemplate = "";
            utmCampaign = "";
            shareLabel = "";
            shareLabelExtra = "";
            creatorMode = false;
        }
        // 清空资源
        savedImageFile = null;
        if (imageDownloader != null) {
            imageDownloader.detachListener();
            imageDownloader = null;
        }

        // Restores the activity's status and navigation bar styling, which showShareDialog changed
        // for the sheet.
        ImmersionBar.with(activity).keyboardEnable(false).statusBarDarkFont(true).statusBarColor(2131101213).navigationBarColor(2131101259).navigationBarDarkIcon(true).init();
    }

    /**
     * Builds the quick list in a fixed order: WhatsApp, Instagram Direct, Message, Facebook,
     * Instagram Post, X, Pinterest. App items appear only when the package is installed; Message
     * always appears, and Facebook appears unless the config value is exactly "0". showShareDialog
     * passes its share token in the screenshotPath parameter.
     */
    public final ArrayList<ShareTypeBean> buildAvailableShareTypes(Activity activity, String shareTitle, String shareUrl,
                                                              String shareMessageText, String screenshotPath,
                                                              boolean oneShot, boolean isFeedback) {
        ArrayList<ShareTypeBean> result = new ArrayList<>();
        // 检查WhatsApp
        if (AppUtils.isPackageInstalled(activity, "com.whatsapp")) {
            result.add(new ShareTypeBean(2131755426, TranslationManager.translateRes(2131952520, 2131954124), shareTitle, shareUrl, imageUrl, shareMessageText, "WhatsApp", "WhatsApp", "", "", screenshotPath, oneShot, isFeedback));
        }
        // 检查Instagram
        if (AppUtils.isPackageInstalled(activity, "com.instagram.android")) {
            result.add(new ShareTypeBean(2131755417, TranslationManager.translateRes(2131952356, 2131953297), shareTitle, shareUrl, imageUrl, shareMessageText, "InstagramDirect", "Insdirect", "", "", screenshotPath, oneShot, isFeedback));
        }

        result.add(new ShareTypeBean(2131755418, TranslationManager.translateRes(2131952363, 2131952664), shareTitle, shareUrl, imageUrl, shareMessageText, "Message", "Message", "", "", screenshotPath, oneShot, isFeedback));
        // 检查Facebook
        if (!TextUtils.equals("0", AppConfigPresenter.getConfigValue("K_FACEBOOK_SHARE_ENABLE"))) {
            result.add(new ShareTypeBean(2131755415, TranslationManager.translateRes(2131952340, 2131952143), shareTitle, shareUrl, imageUrl, shareMessageText, "Facebook", "Facebook", "", "", screenshotPath, oneShot, isFeedback));
        }
        // 检查Instagram Post
        if (!TextUtils.isEmpty(imageUrl)) {
            if (AppUtils.isPackageInstalled(activity, "com.instagram.android")) {
                result.add(new ShareTypeBean(2131755417, TranslationManager.translateRes(2131952356, 2131953298), shareTitle, shareUrl, imageUrl, shareMessageText, "InstagramPost", "Inspost", "", "", screenshotPath, oneShot, isFeedback));
            }
        }

        // 检查Twitter
        if (AppUtils.isPackageInstalled(activity, "com.twitter.android")) {
            result.add(new ShareTypeBean(2131755425, "X", shareTitle, shareUrl, imageUrl, shareMessageText, "X", "Twitter", "", "", screenshotPath, oneShot, isFeedback));
        }
        // 检查Pinterest
        if (AppUtils.isPackageInstalled(activity, "com.pinterest")) {
            result.add(new ShareTypeBean(2131755421, TranslationManager.translateRes(2131952430, 2131953301), shareTitle, shareUrl, imageUrl, shareMessageText, "Pinterest", "Pinterest", "", "", screenshotPath, oneShot, isFeedback));
        }
        return result;
    }

    public static void openScoreUrl(ShareCustomInfoBean shareCustomInfoBean, String localSavePath, BaseActivity activity, View view) {
        TrackingFacade.getInstance().trackFilterSelect(shareCustomInfoBean.getTotalScAmount(), localSavePath);
        String shareScoreUrl = AppConfigPresenter.getConfigValue("K_SHARE_SCORE_URL");
        if (!TextUtils.isEmpty(localSavePath)) {
            shareScoreUrl = shareScoreUrl + "?referralSource=" + localSavePath;
        }
        UrlRouter.getInstance().dispatch(activity, shareScoreUrl);
    }

    /**
     * Builds the grid: copy link always first, with creator-mode text when set; a referral item
     * when shareMessageChannel and screenshotPath are both non-empty; QR only when shareImgUrl is
     * exactly "1"; save image when the imageUrl field is set; and "more" always last.
     */
    public final List<ShareTypeBean> buildShareTypes(String shareTitle, String shareUrl, String shareImgUrl, String shareMessageText, String shareMessageChannel, String screenshotPath, String shareToken, boolean oneShot, String localSavePath, boolean isFeedback) {
        List<ShareTypeBean> shareTypeList = new ArrayList<>();
        if (creatorMode) {
            shareTypeList.add(new ShareTypeBean(2131755413, TranslationManager.translateRes(2131952327, 2131952020), shareTitle, shareUrl, imageUrl, shareMessageText, "CopyLink", "copyLink", "", "", shareToken, oneShot, isFeedback));
        } else {
            // 复制链接
            shareTypeList.add(new ShareTypeBean(2131755413, TranslationManager.translateRes(2131952328, 2131952022), shareTitle, shareUrl, imageUrl, shareMessageText, "CopyLink", "copyLink", "", "", shareToken, oneShot, isFeedback));
        }

        // 推荐码
        if (!TextUtils.isEmpty(shareMessageChannel) && !TextUtils.isEmpty(screenshotPath)) {
            shareTypeList.add(new ShareTypeBean(2131755423, TranslationManager.translateRes(2131952441, 2131953145), shareTitle, shareUrl, imageUrl, shareMessageText, "ReferralCode", "ReferralCode", shareMessageChannel, screenshotPath, shareToken, oneShot, isFeedback));
        }
        // 二维码
        if (!TextUtils.isEmpty(shareImgUrl) && "1".equals(shareImgUrl)) {
            shareTypeList.add(new ShareTypeBean(2131755422, TranslationManager.translateRes(2131952435, 2131953120), shareTitle, shareUrl, imageUrl, shareMessageText, "QRCode", "QRCode", "", "", shareToken, oneShot, isFeedback));
        }

        // 保存图片
        if (!TextUtils.isEmpty(imageUrl)) {
            // The save-image item forces both flags to false and is the only grid item that
            // carries localSavePath, which shareToChannel uses to choose its save path.
            shareTypeList.add(new ShareTypeBean(2131755424, TranslationManager.translateRes(2131952460, 2131953247), shareTitle, shareUrl, imageUrl, shareMessageText, "SaveImage", "saveImage", "", "", shareToken, false, false, localSavePath));
        }
        // 更多
        shareTypeList.add(new ShareTypeBean(2131755419, TranslationManager.translateRes(2131952365, 2131952676), shareTitle, shareUrl, imageUrl, shareMessageText, "more", "more", "", "", shareToken, false, false));
        return shareTypeList;
    }

    /**
     * Builds and shows the sheet. Parameter names do not match what callers pass: the poster and
     * invite paths place other values in these positions, and isDou is forwarded as the feedback
     * flag. It sets bottomSheetDialog, the share group and the dismiss and cancel listeners.
     */
    public final void showShareDialog(BaseActivity activity, boolean isPosterShare, String shareTitle, String shareUrl, String shareImgUrl, String shareMessageText, String shareMessageChannel, String screenshotPath, String shareToken, ShareCustomInfoBean shareCustomInfoBean, String message, boolean oneShot, String localSavePath, boolean isDou) {
        fissionShareGroup = "";
        Map<String, String> paramsMap = RouteParamUtils.parseParams(shareUrl);
        // Whatever the parsed map holds for this key replaces the earlier value, and every
        // tracking call uses it.
        fissionShareGroup = paramsMap.get("fissionShareGroup");
        bottomSheetDialog = new BottomSheetDialog(activity, 2132017520);
        // The dismiss listener is attached before the content, so every way the sheet closes
        // clears previewImageUrl and the dialog field.
        bottomSheetDialog.setOnDismissListener(this::onSheetDismiss);
        DialogBottomShareBinding binding = DialogBottomShareBinding.inflate(LayoutInflater.from(activity));
        if (creatorMode) {
            binding.thirdLabel.setTextOrResource("creator.detail.shareTitle", 2131953294);
        }
        // Clears any image from an earlier share; shareToChannel finds it again by the name
        // derived from imageUrl.
        savedImageFile = null;
        if (creatorMode) {
            binding.bottomLayout.setVisibility(View.GONE);
        } else if (shareCustomInfoBean != null && !Boolean.FALSE.equals(shareCustomInfoBean.getHasShow()) && !TextUtils.isEmpty(shareCustomInfoBean.getTotalScAmount()) && !TextUtils.isEmpty(shareCustomInfoBean.getInviterEarnPoints()) && !TextUtils.equals(shareMessageText, "userreferral")) {
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.firstLabel.setText(RichTextBuilder.create(TranslationManager.translate("socialFission.invitation.seeRules", 2131953542)).setUnderline().build());
            // The rules link forwards this method's message argument as openScoreUrl's
            // localSavePath.
            binding.firstLabel.setOnClickListener(view -> openScoreUrl(shareCustomInfoBean, message, activity, view));
            String template = TranslationManager.translate("socialFission.invitation.modalBanner", 2131953548);
            SpannableString sp = buildHighlightedText(template, shareCustomInfoBean.getTotalScAmount(), shareCustomInfoBean.getInviterEarnPoints());
            binding.secondLabel.setText(sp);
        } else {
            binding.bottomLayout.setVisibility(View.GONE);
        }

        if (!creatorMode) {
            // 初始化快捷分享
            ArrayList<ShareTypeBean> availableShares = buildAvailableShareTypes(activity, shareTitle, shareUrl, shareMessageText, shareToken, oneShot, isDou);
            ShareAdapter shareAdapter = createShareAdapter(availableShares, activity);
            binding.shareList.setAdapter(shareAdapter);
        }
        // 更多分享方式列表
        List<ShareTypeBean> shareTypeList = buildShareTypes(shareTitle, shareUrl, shareImgUrl, shareMessageText, shareMessageChannel, screenshotPath, shareToken, oneShot, localSavePath, isDou);
        ShareAdapter channelAdapter = createShareGridAdapter(shareTypeList, activity);
        binding.channelList.setAdapter(channelAdapter);

        // The close icon counts as a failure: dismissShare reports SHARE_FAILED with an empty
        // type.
        binding.iconIv.setOnClickListener(v -> onShareCancelClick(activity, v));

        // The cancel listener fires on back or an outside tap, not on dismiss(), so closing after
        // a channel click does not also report failure.
        bottomSheetDialog.setOnCancelListener(this::onShareCancelled);
        bottomSheetDialog.setContentView(binding.getRoot());
        // 有预览图时展示预览图
        if (!TextUtils.isEmpty(previewImageUrl)) {
            // 获取根布局
            final View rootView = binding.getRoot();
            // Posting defers the height calculation until after layout, when topLayout has a
            // measured height; measured before layout it would be 0.
            rootView.post(() -> {
                adjustSheetHeight(activity, binding);
            });
            binding.firstItemAvatarIv.setVisibility(View.VISIBLE);
            binding.secondIcon.setVisibility(View.VISIBLE);
            int bestWidth = ScreenSize.getScreenWidth(activity);
            String url = ImageUrlUtils.buildWidthRangeUrl(previewImageUrl, bestWidth);
            // Glide shows the small resized request as a placeholder while the screen-width image
            // loads.
            Glide.with(activity).load(url).thumbnail(Glide.with(activity).load(ImageUrlUtils.buildResizedUrl(previewImageUrl, 6))).centerCrop().dontAnimate().into(binding.firstItemAvatarIv);
            ShareTypeBean bean = new ShareTypeBean(2131755424, TranslationManager.translateRes(2131952460, 2131953247), shareTitle, shareUrl, imageUrl, shareMessageText, "SaveImage", "saveImage", "", "", shareToken, oneShot, false, localSavePath);
            // The preview's save button goes straight to shareToChannel with a new SaveImage bean,
            // bypassing shortening.
            binding.secondIcon.setOnClickListener(v -> onSaveImageClick(activity, bean, v));
        }

        if (bottomSheetDialog.getWindow() != null) {
            // Translucent status bar
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The sheet's background is set on the Material container view, which exists only after
        // setContentView has run.
        View bottomSheetPrimary = (View) bottomSheetDialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheetPrimary != null) {
            bottomSheetPrimary.setBackgroundColor(activity.getResources().getColor(2131101213));
        }

        bottomSheetDialog.show();
        ImmersionBar.with(activity, bottomSheetDialog).transparentStatusBar().navigationBarColor(2131101259).navigationBarDarkIcon(true).init();

        // Poster shares skip the sheet view event; otherwise a non-empty share token marks the
        // source as "screenshot".
        if (!isPosterShare) {
            String shareSource = "normal";
            if (!TextUtils.isEmpty(shareToken)) {
                shareSource = "screenshot";
            }
            TrackingFacade.getInstance().trackPairView(pageSource, shareSource, fissionShareGroup);
        }
    }

    public final void onShareItemClick(BaseActivity activity, BaseQuickAdapter<?, ?> adapter, View view1, int index) {
        // Clicks arriving after the activity is finishing or destroyed are ignored so no dialog or
        // intent starts on a dead activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ShareTypeBean item = (ShareTypeBean) adapter.getItem(index);
        String channelType = item.getType();
        // ReferralCode / QRCode 单独处理
        switch (channelType) {
            case "ReferralCode":
                // Referral and QR items shorten their link first only when the item asks for it;
                // otherwise they use the current link directly.
                if (item.isNeedToChangeShortUrl()) {
                    shortenUrlAndShare(activity, item, "ReferralCode");
                } else {
                    showReferralCodeDialog(activity, item);
                }
                break;
            case "QRCode":
                if (item.isNeedToChangeShortUrl()) {
                    shortenUrlAndShare(activity, item, "QRCode");
                } else {
                    fetchQrCode(activity, item);
                }
                break;
            default:
                // 其余渠道：UtmSource为userreferral时获取短链分享
                if (!TextUtils.isEmpty(item.getShareUtmSource()) && TextUtils.equals(referralUtmSource, item.getShareUtmSource())) {
                    fetchShortUrlAndShare(activity, item);
                } else {
                    if (item.isNeedToChangeShortUrl()) {
                        shortenUrlAndShare(activity, item, null);
                    } else {
                        shareToChannel(activity, item, null);
                    }
                }
                break;
        }
    }

    public final void onSheetDismiss(DialogInterface dialogInterface) {
        // Clearing the preview keeps the next sheet from showing a preview image unless its entry
        // point sets one again.
        previewImageUrl = "";
        if (bottomSheetDialog != null) {
            bottomSheetDialog = null;
        }
    }

    public final void onShareCancelled(DialogInterface dialogInterface) {
        // Cancelling reports SHARE_FAILED once and resets creatorMode, but leaves the other share
        // fields until the next entry point.
        creatorMode = false;
        if (callback != null) {
            callback.onShareResult("", ShareStatus.SHARE_FAILED);
            callback = null;
        }
    }

    public final void onSaveImageClick(BaseActivity activity, ShareTypeBean bean, View view) {
        shareToChannel(activity, bean, null);
    }

    public final void onShareCancelClick(BaseActivity activity, View view) {
        dismissShare(activity, "", ShareStatus.SHARE_FAILED);
    }

    /**
     * Quick-list clicks follow the same routing as the default branch of onShareItemClick;
     * referral and QR items never appear in this list.
     */
    public final ShareAdapter createShareAdapter(List<ShareTypeBean> list, BaseActivity activity) {
        ShareAdapter shareAdapter = new ShareAdapter();
        shareAdapter.submitList(list);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<ShareTypeBean>() {
            @Override
            public void onClick(@NonNull BaseQuickAdapter<ShareTypeBean, ?> adapter, @NonNull View view, int position) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                ShareTypeBean data = adapter.getItem(position);
                if (!TextUtils.isEmpty(data.getShareUtmSource()) && TextUtils.equals(referralUtmSource, data.getShareUtmSource())) {
                    // 添加分享短链UtmSource 且与userReferral一致，获取短链分享
                    fetchShortUrlAndShare(activity, data);
                } else {
                    // 否则按需生成短链
                    if (data.isNeedToChangeShortUrl()) {
                        shortenUrlAndShare(activity, data, null);
                    } else {
                        shareToChannel(activity, data, null);
                    }
                }
            }
        });
        return shareAdapter;
    }

    public final ShareAdapter createShareGridAdapter(List<ShareTypeBean> list, BaseActivity activity) {
        ShareAdapter shareAdapter = new ShareAdapter();
        shareAdapter.submitList(list);
        // Grid clicks delegate to onShareItemClick, which also handles the referral and QR items.
        shareAdapter.setOnItemClickListener((adapter, view, position) -> {
            onShareItemClick(activity, adapter, view, position);
        });
        return shareAdapter;
    }

    /**
     * Fills placeholders in shareUrlTemplate, replacing every occurrence. Example: utmCampaign
     * "spring" and UTM source name "WhatsApp" give channel value "spring|WhatsApp" for
     * SHARE_CHANNEL_VALUE; an absent referral code makes SHARE_REFERRAL_CODE "". Each value passes
     * through UrlUtils.decodeUrl first.
     */
    public final String buildShareUrl(ShareTypeBean bean) {
        String shareUrl = shareUrlTemplate;
        String shareChannelValue = utmCampaign + "|" + bean.getShareUtmSourceName();
        String shareReferralCode = "";
        if (!TextUtils.isEmpty(bean.getReferralCode())) {
            shareReferralCode = bean.getReferralCode();
        }
        shareUrl = shareUrl.replace("SHARE_CHANNEL_VALUE", UrlUtils.decodeUrl(shareChannelValue));
        shareUrl = shareUrl.replace("SHARE_REFERRAL_CODE", UrlUtils.decodeUrl(shareReferralCode));
        return shareUrl;
    }

    /**
     * The name is stable for the same URL, so lookups and downloads agree on one DCIM file. An
     * empty URL gives "share" plus the current millisecond time plus ".png", a name that will not
     * match a file saved earlier.
     */
    public final String createImageFileName(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            // 若文件名称为空依旧给一个默认名称
            return "share" + System.currentTimeMillis() + ".png";
        }
        return "share" + DigestUtils.md5(imageUrl) + ".png";
    }

    /**
     * This class only ever reports SHARE_CLICK and SHARE_FAILED.
     */
    public enum ShareStatus {
        SHARE_CLICK, SHARE_SUCCESS, SHARE_FAILED
    }

    /**
     * type carries the tracking name of the channel, such as "copyLink" or "Twitter", or "" when
     * the share was closed or cancelled.
     */
    public interface ShareCallback {
        void onShareResult(String type, ShareStatus shareStatus);
    }

    /**
     * Replaces each "{{key}}" with its value and bolds it. Example: "Get {{sc}} for {{points}}
     * pts" with sc "$5" and pts "100" gives "Get $5 for 100 pts" with "$5" and "100" bold.
     * "{{pts:200}}" inserts "200" in bold, and unknown keys are removed without bold. Empty inputs
     * or any exception give an empty string.
     */
    public final SpannableString buildHighlightedText(String template, String sc, String pts) {
        if (TextUtils.isEmpty(sc) || TextUtils.isEmpty(pts) || TextUtils.isEmpty(template))
            return new SpannableString("");
        try {
            Map<String, String> values = new HashMap<>();
            values.put("sc", sc);
            values.put("points", pts);
            // The lazy group ends at the first closing braces, so two placeholders on one line
            // stay separate.
            Pattern pattern = Pattern.compile("\\{\\{(.*?)\\}\\}");
            Matcher matcher = pattern.matcher(template);
            StringBuilder replacedText = new StringBuilder();
            int lastEnd = 0;
            List<int[]> boldRanges = new ArrayList<>();
            while (matcher.find()) {
                replacedText.append(template, lastEnd, matcher.start());
                String key = matcher.group(1);
                String replacement = "";
                if (key != null && key.startsWith("pts:")) {
                    replacement = key.substring(4);
                    // The range is recorded before appending, so its start is the current length;
                    // offsets in replacedText equal those in the final string.
                    boldRanges.add(new int[]{replacedText.length(), replacedText.length() + replacement.length()});
                } else if (values.containsKey(key)) {
                    replacement = values.get(key);
                    boldRanges.add(new int[]{replacedText.length(), replacedText.length() + replacement.length()});
                }
                replacedText.append(replacement);
                lastEnd = matcher.end();
            }
            // The text after the last match is kept, and a template with no placeholders comes
            // back unchanged with no bold.
            replacedText.append(template.substring(lastEnd));
            SpannableString spannableString = new SpannableString(replacedText.toString());
            for (int[] range : boldRanges) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), range[0], range[1], 0);
            }
            return spannableString;
        } catch (Exception exception) {
            return new SpannableString("");
        }
    }

    /**
     * Fits the preview into the space below the top layout. Example: screen height 2000 px, top
     * layout 600 px and 40dp at 2.75 density (110 px) give a height of 1290 px.
     */
    public static void adjustSheetHeight(BaseActivity activity, DialogBottomShareBinding binding) {
        int screenHeight = ScreenSize.getScreenHeight(activity);
        int topLayoutHeight = binding.topLayout.getMeasuredHeight();
        int safe = screenHeight - topLayoutHeight - (int) ScreenSize.dpToPx(activity, 40.0F);
        ViewGroup.LayoutParams layoutParams = binding.firstItemAvatarIv.getLayoutParams();
        layoutParams.height = safe;
        binding.firstItemAvatarIv.setLayoutParams(layoutParams);
    }

    /**
     * Asks the media scanner to index the saved image so it appears in the gallery; nothing is
     * sent when the file is missing.
     */
    public final void broadcastMediaScan(BaseActivity activity) {
        if (FileUtils.fileExists(savedImageFile)) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(savedImageFile);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);
        }
    }
}
