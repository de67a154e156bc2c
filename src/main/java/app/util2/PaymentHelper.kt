/*
 * Sets up the Airwallex payment SDK and builds payment sessions for it. initialize configures the
 * SDK for the production environment with logging off and the Google Pay component registered.
 * createPaymentSession wraps the intent id, amount, currency and client secret in a PaymentIntent,
 * then builds a session with the country code, return URL and the options from
 * createGooglePayOptions. The intent id, currency and country code pass through
 * SafeValues.nonNullString first, while the client secret and return URL are passed as given.
 */
package app.util2

import android.app.Application
import app.util.SafeValues
import com.airwallex.android.AirwallexStarter
import com.airwallex.android.core.AirwallexConfiguration
import com.airwallex.android.core.AirwallexPaymentSession
import com.airwallex.android.core.BillingAddressParameters
import com.airwallex.android.core.Environment
import com.airwallex.android.core.GooglePayOptions
import com.airwallex.android.core.model.PaymentIntent
import com.airwallex.android.googlepay.GooglePayComponent
import java.math.BigDecimal

/**
 * 支付会话工厂类
 */
class PaymentHelper {
    companion object {
        /**
         * 创建Airwallex支付会话
         * @param intentId 支付意图ID
         * @param clientSecret 客户安全密钥
         * @param amount 支付金额（可空）
         * @param currency 货币代码
         * @param countryCode 国家代码
         * @param returnUrl 支付完成返回的URL
         * @return 配置好的AirwallexPaymentSession实例
         */
        fun createPaymentSession(
            intentId: String?,
            clientSecret: String?,
            amount: Double?,
            currency: String?,
            countryCode: String?,
            returnUrl: String?
        ): AirwallexPaymentSession {
            // 转换参数类型（安全处理空值）
            val safeIntentId = SafeValues.nonNullString(intentId)
            // The amount goes through SafeValues.doubleOrZero and then through its string form, so
            // 19.99 becomes BigDecimal 19.99 rather than the long binary expansion that
            // BigDecimal(19.99) would give.
            val decimalAmount = BigDecimal(
                SafeValues.doubleOrZero(amount).toString()
            )
            val safeCurrency = SafeValues.nonNullString(currency)

            // 创建支付意图对象
            val paymentIntent = PaymentIntent(
                safeIntentId,
                null,
                decimalAmount,
                safeCurrency,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                clientSecret  // 传递客户安全密钥
            )

            // 处理国家代码
            val safeCountryCode = SafeValues.nonNullString(countryCode)

            // 配置Google Pay选项
            val googlePayOptions = createGooglePayOptions()

            // 构建支付会话
            return AirwallexPaymentSession.Builder(paymentIntent, safeCountryCode, googlePayOptions)
                .setReturnUrl(returnUrl)
                .build()
        }

        /**
         * 创建Google Pay配置选项
         * @return 配置好的GooglePayOptions实例
         */
        fun createGooglePayOptions(): GooglePayOptions {
            // 计费地址参数：完整格式
            val addressParams = BillingAddressParameters(
                BillingAddressParameters.Format.FULL
            )

            // Only the sixth argument and the billing address parameters are set; every other
            // position is passed as null.
            return GooglePayOptions(
                null,
                null,
                null,
                null,
                null, true,
                addressParams
            )
        }

        /**
         * 初始化Airwallex SDK
         * @param application Application实例
         */
        fun initialize(application: Application) {
            // 创建配置对象，关闭调试日志
            val configuration: AirwallexConfiguration = AirwallexConfiguration.Builder()
                .enableLogging(false)
                .setEnvironment(Environment.PRODUCTION)
                .setSupportComponentProviders(
                    listOf(GooglePayComponent.PROVIDER)
                ).build()
            // 初始化SDK
            AirwallexStarter.initialize(application, configuration)
        }
    }
}
