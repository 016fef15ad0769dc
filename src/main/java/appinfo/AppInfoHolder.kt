package appinfo

import android.content.Context

/** Holds the AppInfo that MyApp sets at start, and the callback the libraries report exceptions to. */
object AppInfoHolder {

    private var appInfo: AppInfo? = null
    private var errorCallback: ((Exception) -> Unit)? = null

    fun setAppInfo(info: AppInfo) {
        appInfo = info
    }

    /**
     * Throws until MyApp has called setAppInfo, so read it only after app start.
     */
    fun getAppInfo(): AppInfo =
        appInfo ?: throw IllegalStateException("AppInfoHolder.setAppInfo was not called")

    /**
     * The context is not kept; a later call replaces the earlier callback.
     */
    fun setErrorCallback(context: Context, callback: (Exception) -> Unit) {
        errorCallback = callback
    }
}
