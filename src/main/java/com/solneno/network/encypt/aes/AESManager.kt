/*
 * Holds three families of AES helpers. ECB helpers use the text bytes of a key and hex output. CBC
 * helpers need a 16-character key, use the shared ivString and produce Base64. The 4Pay ECB
 * helpers take a hex key. generateAESKey(input) derives a repeatable key for encyptForBankAccount,
 * and generateAESKey() makes a random hex key for the 4Pay pair. One lazily built instance comes
 * from getInstance. Most helpers log failures and return "", but encrypt, decrypt, encryptAES and
 * encyptForBankAccount let exceptions escape.
 */
package com.solneno.network.encypt.aes

import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.value
import app.util2.Logger2 as LogUtil
import com.solneno.utils.sign.Base64Decoder as BASE64Decoder
import com.solneno.utils.sign.BASE64Encoder
import com.solneno.utils.sign.Base64Encoder as Base64
import com.solneno.utils.sign.codec.DecoderException
import com.solneno.utils.sign.codec.binary.Hex
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * @Describe aes 管理类
 */
class AESManagerKt private constructor() {

    private val AES = "AES"
    /**
     * AES 加密
     */
    fun encrypt(aesKey: String, plaintext: String): String {
        // The key is the UTF-8 bytes of aesKey, so it must be 16, 24 or 32 bytes long or
        // cipher.init throws InvalidKeyException.
        val keySpec = SecretKeySpec(aesKey.toByteArray(), AES)

        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpec)

        val cipherText = cipher.doFinal(plaintext.toByteArray())
        // PKCS5 padding fills whole 16-byte blocks, so a 5-byte plaintext gives 16 cipher bytes,
        // which hex-encode to 32 characters.
        return Hex.encodeHexString(cipherText)
    }

    /**
     * AES 解密
     */
    @Throws(
        DecoderException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(aesKey: String, ciphertext: String): String {
        val keySpec = SecretKeySpec(aesKey.toByteArray(), AES)

        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec)

        // Expects hex text made by encrypt with the same key; malformed hex fails in decodeHex,
        // and a wrong key usually fails with BadPaddingException.
        val decryptedBytes = cipher.doFinal(Hex.decodeHex(ciphertext))
        return String(decryptedBytes)
    }

    fun generateAESKey(input: String): String {
        val sha256 = MessageDigest.getInstance("SHA-256")
        // SHA-256 gives 32 bytes and only the first 16 are kept; with standard Base64 those become
        // a 24-character string.
        val hashBytes = sha256.digest(input.toByteArray())

        // 取前16字节
        val truncatedBytes = hashBytes.copyOf(16)

        // Base64编码
        val aesKeyBase64 = Base64.encode(truncatedBytes)

        return aesKeyBase64
    }


    /**
     * Equal source text always gives an equal key; with standard Base64, encrypt then runs with a
     * 24-byte key. Returns null if either argument is null.
     */
    fun encyptForBankAccount(aesKeySourceStr: String?, inputStr: String?): String? {
        val aesKey: String? = aesKeySourceStr?.let {
            generateAESKey(it)
        }
        return if (aesKey == null || inputStr == null) {
            null
        } else {
            encrypt(aesKey, inputStr)
        }
    }

    @Throws(Exception::class)
    fun encryptAES(sSrc: String?, sKey: String?): String? {
        if (sSrc.isNullOrEmpty()) {
            //加密内容为空，无需加密
            return ""
        }
        // Length counts characters, not bytes; 16 ASCII characters give a 16-byte key. Any other
        // length returns "" without throwing.
        if (!sKey.isNullOrEmpty() && sKey.length == 16) {
            val raw = sKey.toByteArray()
            val skeySpec = SecretKeySpec(raw, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val iv = IvParameterSpec(ivString.toByteArray())
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
            val encrypted = cipher.doFinal(sSrc.toByteArray())
            return BASE64Encoder().encode(encrypted) //此处使用BASE64做转码功能
        }
        return ""
    }

    /**
     * Mirrors encryptAES by Base64-decoding, then decrypting with the same IV. Empty input, a bad
     * key length and any decryption error all return "", so callers cannot tell them apart.
     */
    fun decryptAES(sSrc: String?, sKey: String?): String {
        try {
            var originalBytes: ByteArray? = null
            if (sSrc.isNullOrEmpty()) {
                return ""
            }
            //判断Key是否正确
            if (sKey.isNullOrEmpty() || sKey.length != 16) {
                return ""
            }
            // ASCII here and UTF-8 in encryptAES give identical bytes for ASCII keys.
            val raw = sKey.value().toByteArray(Charset.forName("ASCII"))
            val secretKeySpec = SecretKeySpec(raw, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val iv = IvParameterSpec(ivString.toByteArray())
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv)
            originalBytes = cipher.doFinal(BASE64Decoder().decodeBuffer(sSrc))
            //先用base64解密
            return String(originalBytes)
        } catch (ex: Exception) {
            LogUtil.e("[decryptAES] error:", ex)
        }
        return ""
    }


    /**
     * Shared by both CBC methods, which must use the same IV to round-trip; its bytes must number
     * 16 or cipher.init throws.
     */
    val ivString = "1236585215963214"

    fun generateAESKey(): String {
        try {
            val keyGen = KeyGenerator.getInstance(AES)
            keyGen.init(128)
            val secretKey = keyGen.generateKey()
            // 16 key bytes hex-encode to 32 characters, the form the 4Pay methods decode back into
            // a key.
            return Hex.encodeHexString(secretKey.encoded)
        } catch (e: NoSuchAlgorithmException) {
            LogUtil.e("[generateAesSecret]  error:", e)
        }
        return ""
    }

    fun encryptAES4Pay(aesKey: String, data: String?): String {
        try {
            // Unlike encrypt, the key text is hex-decoded, so 32 hex characters give a 16-byte
            // key.
            val secretKey = SecretKeySpec(Hex.decodeHex(aesKey), AES)
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            val cipherText = cipher.doFinal(data?.toByteArray())
            return Hex.encodeHexString(cipherText)

        } catch (e: Exception) {
            LogUtil.e("[encodeAES] error:", e)
        }
        return ""
    }

    fun decryptAES4Pay(thisKey: String, data: String): String {
        try {
            // Needs the same hex key used by encryptAES4Pay; any failure, including malformed hex,
            // yields "".
            val secretKey = SecretKeySpec(Hex.decodeHex(thisKey), AES)

            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)

            val decryptedBytes = cipher.doFinal(Hex.decodeHex(data))
            return String(decryptedBytes)

        } catch (e: Exception) {
            LogUtil.e("[decodeAES] error:", e)
        }
        return ""
    }


    companion object {
        /**
         * SYNCHRONIZED makes concurrent first calls share a single instance.
         */
        @get:JvmName("instanceValue") private val instance: AESManagerKt by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AESManagerKt()
        }

        fun getInstance() = instance
    }
}
