/*
 * Decides whether a TextView holds private data, judged by its inputType, its transformation
 * method, or whether its text reads as a card number or email address. isSensitive ORs the
 * individual checks, and each check uses the same guard: when CrashShieldHandler marks the object
 * as crashing it answers false, and any throwable goes to handleThrowable and also yields false.
 * Text is read through ViewHierarchy.getTextOfView, and only the card and email checks look at
 * content.
 */
package app.autofill

import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

internal object SensitiveInputDetector {
  // True when the view is a TextView whose input type, transformation method or text
  // marks it as holding private data.
  @JvmStatic
  fun isSensitive(view: View): Boolean {
    // When CrashShieldHandler disables this detector, no view is reported as sensitive.
    if (CrashShieldHandler.isObjectCrashing(SensitiveInputDetector::class.java)) {
      return false
    }
    try {
      if (view is TextView) {
        // The OR stops at the first true, so the password check's view properties are read before
        // any text is fetched.
        return isPasswordField(view) || isCreditCardField(view) || isSecureNumberField(view)
            || isVisiblePasswordField(view) || isPhoneField(view) || isEmailField(view)
      }
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, SensitiveInputDetector::class.java)
    }
    return false
  }

  // Text of 12 to 19 digits, ignoring whitespace, that passes the Luhn checksum.
  fun isCreditCardField(view: TextView): Boolean {
    if (CrashShieldHandler.isObjectCrashing(this)) {
      return false
    }
    try {
      val text = ViewHierarchy.getTextOfView(view)
      // Whitespace is stripped first, so grouped input such as "4111 1111 1111 1111" counts as 16
      // digits.
      val digits = Regex("\\s").replace(text, "")
      val length: Int = digits.length
      if (length < 12 || length > 19) {
        return false
      }

      var sum = 0
      var doubleDigit = false
      // Walks right to left and doubles every second digit, starting with the one before the last.
      for (i in length - 1 downTo 0) {
        val digit: Char = digits[i]
        if (Character.isDigit(digit).not()) {
          return false
        }
        var digitValue = digit.digitToInt()
        if (doubleDigit) {
          digitValue *= 2
          if (digitValue > 9) {
            // Doubled values run from 10 to 18, so % 10 + 1 sums their two digits: 7 doubled is
            // 14, which gives 4 + 1 = 5.
            digitValue = digitValue % 10 + 1
          }
        }
        sum += digitValue
        doubleDigit = doubleDigit.not()
      }

      // For "4111111111111111" the doubled 4 gives 8, the seven other doubled 1s give 14 and the
      // eight plain 1s give 8, so the sum is 30 and the check passes.
      return sum % 10 == 0
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, this)
    }
    return false
  }

  fun isEmailField(view: TextView): Boolean {
    if (CrashShieldHandler.isObjectCrashing(this)) {
      return false
    }
    try {
      // A matching inputType returns early without reading any text.
      if (view.inputType == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
        return true
      }
      val text = ViewHierarchy.getTextOfView(view)
      // Null or empty text is rejected before the pattern runs, and matches() needs the whole
      // text, not a substring, to be an address.
      return text != null && text.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, this)
    }
    return false
  }

  fun isPasswordField(view: TextView): Boolean {
    if (CrashShieldHandler.isObjectCrashing(this)) {
      return false
    }
    try {
      if (view.inputType == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
      ) {
        return true
      } else if (view.transformationMethod is PasswordTransformationMethod) {
        return true
      }
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, this)
    }
    return false
  }

  fun isSecureNumberField(view: TextView): Boolean {
    if (CrashShieldHandler.isObjectCrashing(this)) {
      return false
    }
    try {
      return view.inputType == EditorInfo.TYPE_TEXT_VARIATION_PERSON_NAME
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, this)
    }
    return false
  }

  fun isPhoneField(view: TextView): Boolean {
    if (CrashShieldHandler.isObjectCrashing(this)) {
      return false
    }
    try {
      return view.inputType == EditorInfo.TYPE_CLASS_PHONE
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, this)
    }
    return false
  }

  fun isVisiblePasswordField(view: TextView): Boolean {
    if (CrashShieldHandler.isObjectCrashing(this)) {
      return false
    }
    try {
      return view.inputType == EditorInfo.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, this)
    }
    return false
  }
}
