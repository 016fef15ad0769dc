/*
 * Hands out AES ciphers backed by one named key, which is looked up on every cipher request and
 * generated in the named key store provider when no secret key entry exists. Encryption ciphers
 * pick their own IV; decryption ciphers need the IV produced at encryption.
 */
package crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

// AES/CBC/PKCS7Padding with a key kept in the given key store
class KeystoreAesCipherProvider(
  private val keyName: String,
  private val keyStore: KeyStore,
  private val keyStoreName: String,
) : CipherProvider {

    /**
     * Randomized encryption is required, so the encrypting cipher is initialised without an IV and
     * generates one itself.
     */
    private val keySpec: KeyGenParameterSpec =
          KeyGenParameterSpec
            .Builder(
              keyName,
              KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            ).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setUserAuthenticationRequired(false)
            .setRandomizedEncryptionRequired(true)
            .build()

    override fun createEncryptCipher(): Cipher {
        val encryptCipher = Cipher.getInstance(TRANSFORMATION)
        encryptCipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())

        return encryptCipher
    }

    override fun createDecryptCipher(iv: ByteArray): Cipher {
        val decryptCipher = Cipher.getInstance(TRANSFORMATION)
        val spec = IvParameterSpec(iv)
        // With CBC, an IV other than the one used at encryption corrupts the first plaintext
        // block.
        decryptCipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), spec)

        return decryptCipher
    }

    private fun generateSecretKey(): SecretKey {
        val keygen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStoreName)
        keygen.init(keySpec)

        return keygen.generateKey()
    }

    /**
     * An absent entry, or one that is not a secret key, falls through to generating a new key
     * under keyName.
     */
    private fun getOrCreateKey(): SecretKey =
        (keyStore.getEntry(keyName, null) as? KeyStore.SecretKeyEntry)?.secretKey
          ?: generateSecretKey()

    companion object {
        private const val TRANSFORMATION =
          "${KeyProperties.KEY_ALGORITHM_AES}/" +
            "${KeyProperties.BLOCK_MODE_CBC}/" +
            KeyProperties.ENCRYPTION_PADDING_PKCS7
    }
}
