/*
 * Reads a whole text file or stream into one string, and an empty string is also what any
 * exception yields.
 */
package app.media.cache

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader

internal object TextFileReader {
    /* Reads a text file at given path, returns content as string */
    fun readFile(filePath: String): String {
        return try {
            val file = File(filePath)
            // Inside apply the String has no close, so close() resolves to the FileInputStream
            // from run, and the string is still returned.
            FileInputStream(file).run {
                readStream(this).apply {
                    close()
                }
            }
        } catch (e: Exception) {
            ""
        }
    }

    /* Reads an InputStream, returns its data as string */
    fun readStream(stream: InputStream): String {
        return try {
            // With no charset given, InputStreamReader decodes with the platform default.
            val bufferedReader = BufferedReader(InputStreamReader(stream))
            val stringBuilder = StringBuilder()
            var line: String?
            while (true) {
                line = bufferedReader.readLine() ?: break
                // Every line, the last included, gets "\n", so "a\r\nb" becomes "a\nb\n".
                stringBuilder.append(line).append("\n")
            }
            bufferedReader.close()
            stringBuilder.toString()
        } catch (e: Exception) {
            ""
        }
    }
}
