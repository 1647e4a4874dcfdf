// Stand-in for the device's AndroidKeyStore, which Robolectric lacks: a JCA provider of that name
// that keeps the app's secret keys in memory, as the device's key store keeps them across app
// starts. It makes AES keys from a KeyGenParameterSpec (alias, size) and, as the device does for
// its own keys, performs the cipher the app asks of them ("AES/CBC/PKCS7Padding"). Its keys, like
// the device's, do not hand out their bytes. install() puts a fresh one in place (AppDriver does,
// for the tests and the start command).
package om.awasr.device

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.AlgorithmParameters
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStoreSpi
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.Cipher
import javax.crypto.CipherSpi
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreProvider : Provider(NAME, "1.0", "Stand-in for the device's AndroidKeyStore") {

    init {
        put("KeyStore.$NAME", Store::class.java.name)
        put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
        put("Cipher.AES/CBC/PKCS7Padding", AesCbcCipher::class.java.name)
    }

    /** A key held by the key store; its bytes stay inside. */
    class DeviceKey(internal val material: ByteArray) : SecretKey {
        override fun getAlgorithm() = "AES"
        override fun getFormat(): String? = null
        override fun getEncoded(): ByteArray? = null
    }

    class Store : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as? DeviceKey ?: throw UnsupportedOperationException("Keys are made by the key store")
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineSetCertificateEntry(alias: String, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
    }

    class AesKeyGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params as? KeyGenParameterSpec
                ?: throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed")
        }

        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("A KeyGenParameterSpec is needed")

        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("A KeyGenParameterSpec is needed")

        override fun engineGenerateKey(): SecretKey {
            val spec = spec ?: throw IllegalStateException("Not initialised")
            val size = if (spec.keySize > 0) spec.keySize else 128
            val key = DeviceKey(ByteArray(size / 8).also { SecureRandom().nextBytes(it) })
            keys[spec.keystoreAlias] = key
            return key
        }
    }

    /** AES/CBC with PKCS#7 padding (the same as PKCS#5 for AES's blocks) on the store's keys. */
    class AesCbcCipher : CipherSpi() {
        private val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE")

        private fun material(key: Key?) =
            SecretKeySpec((key as? DeviceKey ?: throw InvalidKeyException("Not a key of this key store")).material, "AES")

        override fun engineSetMode(mode: String) {
            if (!mode.equals("CBC", ignoreCase = true)) throw NoSuchAlgorithmException(mode)
        }

        override fun engineSetPadding(padding: String) {}
        override fun engineGetBlockSize() = 16
        override fun engineGetOutputSize(inputLen: Int) = cipher.getOutputSize(inputLen)
        override fun engineGetIV(): ByteArray? = cipher.iv
        override fun engineGetParameters(): AlgorithmParameters? = cipher.parameters
        override fun engineInit(opmode: Int, key: Key?, random: SecureRandom?) =
            cipher.init(opmode, material(key), random)
        override fun engineInit(opmode: Int, key: Key?, params: AlgorithmParameterSpec?, random: SecureRandom?) =
            cipher.init(opmode, material(key), params, random)
        override fun engineInit(opmode: Int, key: Key?, params: AlgorithmParameters?, random: SecureRandom?) =
            cipher.init(opmode, material(key), params, random)
        override fun engineUpdate(input: ByteArray?, offset: Int, length: Int): ByteArray? =
            cipher.update(input ?: ByteArray(0), offset, length)
        override fun engineUpdate(input: ByteArray?, offset: Int, length: Int, output: ByteArray?, outputOffset: Int) =
            cipher.update(input ?: ByteArray(0), offset, length, output, outputOffset)
        override fun engineDoFinal(input: ByteArray?, offset: Int, length: Int): ByteArray =
            cipher.doFinal(input ?: ByteArray(0), offset, length)
        override fun engineDoFinal(input: ByteArray?, offset: Int, length: Int, output: ByteArray?, outputOffset: Int) =
            cipher.doFinal(input ?: ByteArray(0), offset, length, output, outputOffset)
    }

    companion object {
        const val NAME = "AndroidKeyStore"

        /** The keys on the device, by alias. */
        private val keys = mutableMapOf<String, DeviceKey>()

        /** Puts a fresh key store in place, as on a device the app has never run on. */
        fun install() {
            Security.removeProvider(NAME)
            keys.clear()
            Security.addProvider(AndroidKeyStoreProvider())
        }
    }
}
