package appinfo

/** What the app tells its libraries about itself at start (MyApp). */
data class AppInfo(
    val isDebugEnabled: Boolean,
    val versionCode: Int
)
