/*
 * Runs a one-time network diagnosis when the screen opens, then shows a pass or fail summary and a
 * text report the user can share. onCreate calls startDiagnose, which runs the collect, resolve
 * and ping steps in order on a worker thread. Each step writes a localized pass/fail value into
 * statusMap and raw detail into reportMap, and a failing step clears networkOk. The last step
 * calls buildReport, which fills reportText and, unless the screen is exiting, posts a message to
 * a main-looper handler. The handler switches the layout to the success or failure state and
 * renders statusMap as colored lines.
 */
package com.solneno.ui.activity.settings

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.core.UserSession
import com.solneno.databinding.AcNetDiagnoseBinding
import com.solneno.i18n.TranslationManager
import com.solneno.widget.dialog.BaseViewBottomDialog
import com.solneno.widget.dialog.ForceBlockingDialog
import java.lang.ref.WeakReference
import java.net.InetAddress
import app.support.getNetworkType
import app.support.hasWifiOrCellular
import app.support.isVpnConnected
import app.support.measureDnsTime
import app.support.pingHost
import app.util2.AppUtils
import app.util2.RichTextBuilder
import app.util2.ToastUtils

@Route(path = "/cider/net_diagnose")
class NetWorkDiagnoseActivity : BaseBindingActivity<AcNetDiagnoseBinding>() {
    companion object

    /**
     * Nullable so that onDestroy can drop it; after that, the worker thread's
     * handler?.sendEmptyMessage calls do nothing.
     */
    private var handler: ActivityHandler? = ActivityHandler(this)
    /**
     * Delivers the worker thread's outcome on the main looper, so the state methods change views
     * on the UI thread. The activity is held through a WeakReference, and a message that arrives
     * after the activity has been collected is ignored.
     */
    class ActivityHandler(activity: NetWorkDiagnoseActivity) :
        Handler(Looper.getMainLooper()) {
        private val activityRef: WeakReference<NetWorkDiagnoseActivity>

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get()
            // 1: every check passed, 2: at least one check failed
            when (msg.what) {
                1 -> activity?.showSuccessState()
                2 -> activity?.showFailureState()
            }
        }

        init {
            activityRef = WeakReference(activity)
        }
    }

    private var exitDialog: BaseViewBottomDialog? = null
    /**
     * Set by the exit dialog's confirm button and by onDestroy. buildReport checks it, so a
     * diagnosis that finishes after the user has left posts no result.
     */
    var isExiting: Boolean = false
    /**
     * Holds the on-screen pass/fail texts, keyed by step name. Each value is exactly successText
     * or errorText, and renderResult compares against these to choose colors.
     */
    private val statusMap = HashMap<String, Any?>()
    /**
     * Holds the raw details for reportText: Android release, network type, resolved addresses,
     * ping times and the VPN flag. It uses the same keys as statusMap, plus has_vpn.
     */
    private val reportMap = HashMap<String, Any?>()
    /**
     * Starts true and is only ever cleared by a failing step, so a single failure anywhere selects
     * the failure screen.
     */
    private var networkOk = true
    /**
     * Filled by buildReport and read by the copy and email buttons, which are visible only in the
     * failure state.
     */
    private var reportText = ""
    private val supportEmails = arrayOf("hi@acme.example")
    private val emailCc = arrayOf<String>()
    /**
     * Serves both as the value shown on screen and as the marker that renderResult compares
     * against; errorText plays the same role for failures.
     */
    private val successText: String =
        TranslationManager.getTranslationOrResource("static.common.success", R.string.global_pass)

    private val errorText: String =
        TranslationManager.getTranslationOrResource("static.common.error", R.string.global_warning)

    private val systemVersionLabel: String = TranslationManager.getTranslationOrResource(
        "netdiagnostics.result4user.sysversion",
        R.string.diagnose_showinuser_sysversion
    )

    private val appVersionLabel: String = TranslationManager.getTranslationOrResource(
        "netdiagnostics.result4user.appversion",
        R.string.diagnose_showinuser_appversion
    )

    private val networkStateLabel: String = TranslationManager.getTranslationOrResource(
        "netdiagnostics.result4user.networkstate",
        R.string.diagnose_showinuser_networkstate
    )

    private val dnsStatusLabel: String = TranslationManager.getTranslationOrResource(
        "netdiagnostics.result4user.dnsstatus",
        R.string.diagnose_showinuser_dnsstatus
    )

    private val appNetStatusLabel: String = TranslationManager.getTranslationOrResource(
        "netdiagnostics.result4user.cidernetstatus",
        R.string.diagnose_showinuser_cidernetstatus
    )

    private val normalDescText: String = TranslationManager.getTranslationOrResource(
        "netdiagnostics.result.normaldesc",
        R.string.diagnose_showinuser_success_desc
    )

    private val errorDescText: String = TranslationManager.getTranslationOrResource(
        "netdiagnostics.result.errordesc",
        R.string.diagnose_showinuser_fail_desc
    )

    override fun initBinding(layoutInflater: LayoutInflater): AcNetDiagnoseBinding {
        return AcNetDiagnoseBinding.inflate(layoutInflater)
    }

    private fun initView() {
        setTopRightView(false, false)
        setTopBarTitle(
            TranslationManager.getTranslationOrResource(
                "setting.about.netdiagnostics",
                R.string.wallet_title_diagnose
            )
        )
    }

    /**
     * The exit button asks for confirmation first, while done closes the screen directly; copy and
     * email both act on reportText.
     */
    private fun bindClickListeners() {
        binding.exitButton.setOnClickListener { view: View? ->
            showExitDialog(
                view
            )
        }
        binding.doneButton.setOnClickListener { view: View? -> onCloseClick(view) }
        binding.copyButton.setOnClickListener { view: View? -> onCopyClick(view) }
        binding.emailButton.setOnClickListener { view: View? -> onEmailClick(view) }
    }

    /**
     * Builds the dialog on first use and reuses the same instance afterwards.
     */
    private fun showExitDialog(view: View?) {
        if (null == exitDialog) {
            exitDialog = ForceBlockingDialog.ForceBlockingBuilder(mActivity)
                .setTitle(
                    TranslationManager.getTranslationOrResource(
                        "netdiagnostics.exit.inquiry",
                        R.string.diagnose_tips_sureexitpage
                    )
                )
                .setContent(
                    TranslationManager.getTranslationOrResource(
                        "netdiagnostics.inprogress.inprogress",
                        R.string.diagnose_showinuser_warn_desc
                    )
                )
                .setConfirmText(
                    TranslationManager.getTranslationOrResource(
                        "netdiagnostics.exit.now",
                        R.string.diagnose_button_exitnow
                    )
                )
                .setIcon(AppCompatResources.getDrawable(mActivity, R.mipmap.icon_network_warning))
                .setConfirmTextColor(ContextCompat.getColor(mActivity, R.color.color_020302))
                .setConfirmTextStyle(1)
                .setOKBtnListener { dialog: Dialog, view: View? ->
                    isExiting = true
                    // isExiting is set before finishing, so a worker thread still running the
                    // checks skips posting its result.
                    this@NetWorkDiagnoseActivity.finish()
                    dialog.dismiss()
                }.setCancelable(true)
                .setCancelTextStyle(2)
                .setCancelTextColor(ContextCompat.getColor(mActivity, R.color.color_0075FF))
                .setCancelText(
                    TranslationManager.getTranslationOrResource(
                        "netdiagnostics.exit.wait",
                        R.string.diagnose_button_keepwaitting
                    )
                )
                .setCancelBtnListener { dialog: Dialog, view: View? -> dialog.dismiss() }
                .build()
        }
        exitDialog?.show()
    }

    /**
     * Clears both maps and runs every check off the main thread, because the DNS lookup and the
     * pings block.
     */
    fun startDiagnose() {
        statusMap.clear()
        reportMap.clear()
        Thread { this.runAllChecks() }.start()
    }

    /**
     * Order matters: pingHosts must run last because it triggers buildReport, which needs every
     * other entry already in reportMap.
     */
    private fun runAllChecks() {
        collectSystemVersion()
        collectAppVersion()
        collectVpnState()
        collectBasicNetwork()
        resolveDns()
        pingHosts()
    }

    fun collectSystemVersion() {
        statusMap["SYSTEM_VERSION"] = Build.VERSION.RELEASE
        reportMap["SYSTEM_VERSION"] = Build.VERSION.RELEASE
    }

    fun collectAppVersion() {
        val appVersion = "3.41.1"
        statusMap["APP_VERSION"] = appVersion
        reportMap["APP_VERSION"] = appVersion
    }

    /**
     * Example: with no Wi-Fi or cellular connection, the screen shows errorText, the report still
     * records whatever getNetworkType returns, and networkOk becomes false.
     */
    fun collectBasicNetwork() {
        val connected = hasWifiOrCellular(this)
        val type = getNetworkType(this)
        statusMap["BASIC_NETWORK_STATE"] = if (connected) successText else errorText
        reportMap["BASIC_NETWORK_STATE"] = type
        if (!connected) networkOk = false
    }

    /**
     * Success depends only on whether remoteInet is present. Example: two resolved addresses and a
     * useTime of 12 produce a report entry listing both addresses, one per line, followed by "DNS
     * Parse use time: 12ms".
     */
    fun resolveDns() {
        val map = measureDnsTime("www.acme.example")
        if (map["remoteInet"] == null) {
            networkOk = false
            statusMap["DNS_STATUS"] = errorText
            reportMap["DNS_STATUS"] = "Host:www.acme.example DNS Parsing Failure\n"
        } else {
            statusMap["DNS_STATUS"] = successText
            val builder = StringBuilder()
            // The cast expects remoteInet to hold an InetAddress array; each address is written on
            // its own line.
            for (ia in map["remoteInet"] as Array<InetAddress>) {
                builder.append(ia.hostAddress).append("\n")
            }
            builder.append(
                "DNS Parse use time: ${
                    map["useTime"]
                }ms" + "\n"
            )
            reportMap["DNS_STATUS"] = builder.toString()
        }
    }

    /**
     * Only the report records the VPN flag; it has no statusMap entry and does not affect
     * networkOk.
     */
    fun collectVpnState() {
        val hasVpn = isVpnConnected(this)
        reportMap["has_vpn"] = hasVpn
    }

    /**
     * A result of -1 from either host counts as a failure. Example: results of 38.5 and -1 give
     * errorText on screen, set networkOk to false, and produce a report listing 38.5ms and -1.0ms.
     */
    fun pingHosts() {
        val cider = pingHost("www.acme.example", 5)
        val google = pingHost("www.google.com", 5)
        val failed = (cider == -1F) || (google == -1F)
        if (failed) {
            networkOk = false
            statusMap["CIDER_APP_NETWORK_STATUS"] = errorText
        } else {
            statusMap["CIDER_APP_NETWORK_STATUS"] = successText
        }
        val info = "Ping result:\n" +
                "Acme : ${cider}ms" + "\n" +
                "Google : ${google}ms" + "\n"
        reportMap["CIDER_APP_NETWORK_STATUS"] = info
        // As the final step, this ends the check sequence while still on the worker thread.
        buildReport()
    }

    /**
     * Runs on the worker thread. Any missing map entry appears as null in the text, and the report
     * is assembled even when the screen is exiting.
     */
    fun buildReport() {
        reportText = "System version: Android ${reportMap["SYSTEM_VERSION"]}"
        reportText += "\n\n"
        reportText += "ACME App version: ${reportMap["APP_VERSION"]}"
        reportText += "\n\n"
        reportText += "hasVPN: ${reportMap["has_vpn"]}"
        reportText += "\n\n"
        reportText += "Basic network state: ${reportMap["BASIC_NETWORK_STATE"]}"
        reportText += "\n\n"
        reportText += "DNS result:\n${reportMap["DNS_STATUS"]}"
        reportText += "\n\n"
        reportText += "${reportMap["CIDER_APP_NETWORK_STATUS"]}"
        reportText += "\n\n"
        reportText += "uid:${UserSession.getInstance().uid}"
        reportText += "\n\n"
        reportText += "deviceId:\n${UserSession.getInstance().deviceId}"
        reportText += "\n\n"

        // Returning here leaves reportText filled but sends no message, so neither state method
        // runs.
        if (isExiting) return
        onDiagnoseComplete()

        // The message code mirrors networkOk, and the handler uses it to pick the screen state.
        if (networkOk) {
            handler?.sendEmptyMessage(1)
        } else {
            handler?.sendEmptyMessage(2)
        }
    }

    fun onDiagnoseComplete() {

    }

    /**
     * Success hides copy and email and leaves only the done button; the failure state does the
     * opposite.
     */
    fun showSuccessState() {
        binding.progressLayout.visibility = View.GONE
        binding.exitButton.visibility = View.GONE
        binding.resultLayout.visibility = View.VISIBLE
        binding.copyButton.visibility = View.GONE
        binding.emailButton.visibility = View.GONE
        binding.doneButton.visibility = View.VISIBLE
        binding.resultIcon.setImageResource(R.mipmap.icon_network_success)
        binding.resultDesc.text = normalDescText
        renderResult()
    }

    fun showFailureState() {
        binding.progressLayout.visibility = View.GONE
        binding.exitButton.visibility = View.GONE
        binding.resultLayout.visibility = View.VISIBLE
        binding.copyButton.visibility = View.VISIBLE
        binding.emailButton.visibility = View.VISIBLE
        binding.doneButton.visibility = View.GONE
        binding.resultIcon.setImageResource(R.mipmap.icon_network_error)
        binding.resultDesc.text = errorDescText
        renderResult()
    }

    /**
     * Each status line is followed by a color choice: one color resource when the stored value
     * equals successText and another otherwise, so a missing entry gets the failure color. The
     * system and app version lines stay unstyled.
     */
    fun renderResult() {
        val builder = RichTextBuilder.create(
            "$systemVersionLabel Android ${statusMap["SYSTEM_VERSION"]}" + "\n" +
                    "$appVersionLabel ${statusMap["APP_VERSION"]}" + "\n"
        )
            .append(networkStateLabel)
            .append(" ${statusMap["BASIC_NETWORK_STATE"]}" + "\n")
        if (statusMap["BASIC_NETWORK_STATE"] == successText) {
            builder.setForegroundColor(this.resources.getColor(R.color.color_019505))
        } else {
            builder.setForegroundColor(this.resources.getColor(R.color.color_FF1B1B))
        }

        builder.append(dnsStatusLabel)
            .append(" ${statusMap["DNS_STATUS"]}" + "\n")

        if (statusMap["DNS_STATUS"] == successText) {
            builder.setForegroundColor(this.resources.getColor(R.color.color_019505))
        } else {
            builder.setForegroundColor(this.resources.getColor(R.color.color_FF1B1B))
        }

        builder.append(appNetStatusLabel)
            .append(" ${statusMap["CIDER_APP_NETWORK_STATUS"]}")

        if (statusMap["CIDER_APP_NETWORK_STATUS"] == successText) {
            builder.setForegroundColor(this.resources.getColor(R.color.color_019505))
        } else {
            builder.setForegroundColor(this.resources.getColor(R.color.color_FF1B1B))
        }

        binding.resultDetail.text = builder.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        bindClickListeners()
        // Checks start only after the click listeners are bound, so the exit button works while
        // they run.
        startDiagnose()
    }

    private fun onCloseClick(view: View?) {
        finish()
    }

    private fun onCopyClick(view: View?) {
        AppUtils.copyToClipboard(this, reportText)
        // Android 13 and later show their own clipboard confirmation, so the toast is limited to
        // older releases.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            ToastUtils.showTranslatedToast("base.share.copySuccess", R.string.base_share_copy_success)
        }
    }

    private fun onEmailClick(view: View?) {
        // Any exception thrown while sending falls back to a toast instead of propagating.
        try {
            AppUtils.sendEmail(
                this,
                "Network Diagnose Error Data",
                reportText,
                supportEmails,
                emailCc
            )
        } catch (e: Exception) {
            ToastUtils.showShortToast("Have No Email")
        }
    }

    /**
     * Marks the screen as exiting, drops queued result messages and releases the handler, so no
     * state method runs on a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        isExiting = true
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }
}
