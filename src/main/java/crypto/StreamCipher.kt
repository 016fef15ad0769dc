package crypto

import java.io.InputStream
import java.io.OutputStream

// Writes the IV length, the IV and the ciphertext to a stream and reads them back
class StreamCipher(private val cipherProvider: CipherProvider) {
    fun encrypt(rawBytes: ByteArray, outputStream: OutputStream) {
        val cipher = cipherProvider.createEncryptCipher()
        val result = cipher.doFinal(rawBytes)

        // write(Int) stores only the low byte, so the IV length must be 0 to 255; a CBC IV is 16
        // bytes.
        outputStream.write(cipher.iv.size)
        outputStream.write(cipher.iv)
        outputStream.write(result)
    }

    fun decrypt(inputStream: InputStream): ByteArray {
        // Reads back the one length byte, so the order length, IV, ciphertext must match encrypt.
        val ivLength = inputStream.read()

        val iv = ByteArray(ivLength)
        inputStream.read(iv)

        // Everything after the IV counts as ciphertext, so the stream must hold exactly one
        // record.
        val encryptedBytes = inputStream.readBytes()
        return cipherProvider.createDecryptCipher(iv).doFinal(encryptedBytes)
    }
}
