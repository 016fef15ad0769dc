/*
 * Encrypts bytes to a stream and decrypts them back with an AES key in the Android key store,
 * building the provider and cipher lazily on first use.
 */
package crypto

import java.io.InputStream
import java.io.OutputStream
import java.security.KeyStore

class KeyStoreEncryptor {
    private val keyProvider by lazy { KeystoreAesCipherProvider("SimpleDataKey", loadKeyStore(), ANDROID_KEY_STORE) }

    private val cipherEncryptor by lazy { StreamCipher(keyProvider) }

    fun decrypt(inputStream: InputStream): ByteArray = cipherEncryptor.decrypt(inputStream)

    fun encrypt(rawBytes: ByteArray, outputStream: OutputStream) =
        cipherEncryptor.encrypt(rawBytes, outputStream)

    private fun loadKeyStore(): KeyStore {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        // The store must be loaded before entries are read; null supplies no stream or password.
        keyStore.load(null)

        return keyStore
    }

    companion object {
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    }
}
