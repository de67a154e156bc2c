/*
 * Provides AES helpers on a lazily created singleton. decrypt reverses Base64 CBC ciphertext using
 * the iv field. encrypt and encryptHex use ECB and return hex. encryptWithHashedKey passes
 * hashKey's output to encryptHex. decrypt and encrypt log any exception and return an empty
 * string, while encryptHex and hashKey let exceptions reach the caller.
 */
package app.crypto

import app.util.SafeValues
import app.util2.Logger2 as Logger
import com.solneno.utils.sign.Base64Decoder
import com.solneno.utils.sign.Base64Encoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.LazyThreadSafetyMode
import com.solneno.utils.sign.codec.binary.Hex as HexCodec

internal class AesCipher{
    companion object {

        private val lazyInstance : Lazy<AesCipher> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AesCipher() }

        val instance : AesCipher
            get() = lazyInstance.value
    }
    val iv = "1236585215963214"
    private val algorithm = "AES"

    fun decrypt(base64Of : String?, cipherKey : String?) : String{

        try {
            // A 16-character key gives the 16 key bytes of AES-128 when encoded as ASCII. A wrong
            // key length or empty input returns an empty string without touching the cipher.
            if(base64Of.isNullOrEmpty() || cipherKey.isNullOrEmpty() || cipherKey.length != 16)
                return ""

            val cipherKey = SafeValues.nonNullString(cipherKey)
            val skeySpec = SecretKeySpec(cipherKey.toByteArray(charset("ASCII")), algorithm)
            val cipher = Cipher.getInstance("$algorithm/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, IvParameterSpec(iv.toByteArray()))
            val base64 = Base64Decoder()
            val enc =  base64.decode(base64Of)
            return  String(cipher.doFinal(enc), StandardCharsets.UTF_8)
        } catch (excep: Exception) {
            Logger.logErrorWithThrowable("[decrypt] error:", excep)
        }
        return ""
    }

    /**
     * @param aesKey key for encryption
     * @param plainText text to be encoded
     * @return returns string with the encoded cipher text
     */
    internal fun encryptHex(aesKey: String, plainText: String): String {

        val skeySpec = SecretKeySpec(aesKey.toByteArray(), algorithm)
        val cipher = Cipher.getInstance("$algorithm/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
        return HexCodec.encodeHexString(cipher.doFinal(plainText.toByteArray()))
    }


    fun encrypt(keyToEncrypt: String?, strToEncrypt: String?): String {
        return try {
            // The key is hex text, so 32 hex digits become 16 key bytes. Any exception from
            // decoding or encryption is logged and turns into an empty string.
            val key = SecretKeySpec(HexCodec.decodeHex(keyToEncrypt), "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            HexCodec.encodeHexString(cipher.doFinal(strToEncrypt?.toByteArray()))
        } catch (ignored: Exception) {
            Logger.logErrorWithThrowable("[encodeAES] error:", ignored)
            ""
        }
    }

    fun encryptWithHashedKey(aesKey: String?, plainText: String?): String? {
        val hashedKey = aesKey?.let { hashKey(it) }
        // Returns null if either argument is null. encryptHex uses the bytes of the Base64 text,
        // not the digest bytes, so the 16 hashed bytes become 24 characters and therefore a
        // 24-byte key.
        return hashedKey?.let { key -> plainText?.let { encryptHex(key, it) } }
    }

    /**
     * @param input input string to converted into hash
     * @return returns hashed string
     */
    internal fun hashKey(input: String): String {
        val instance = MessageDigest.getInstance("SHA-256")
        val hash = instance.digest(input.toByteArray(StandardCharsets.UTF_8))
        // Keeps only the first 16 of the 32 SHA-256 bytes.
        val bytesTaken: ByteArray = hash.copyOfRange(0, 16)
        return Base64Encoder.encode(bytesTaken);
    }
}
