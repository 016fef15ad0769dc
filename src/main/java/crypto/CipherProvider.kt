/*
 * Creates ciphers for encrypting, and for decrypting with a given IV.
 */
package crypto

import javax.crypto.Cipher

interface CipherProvider {
    fun createEncryptCipher(): Cipher

    fun createDecryptCipher(iv: ByteArray): Cipher
}
