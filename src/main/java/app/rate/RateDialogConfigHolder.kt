/*
 * Reads the rate dialog config from remote config once per holder instance.
 */
package app.rate

import com.elvalia.dialogslib.rate.model.RateConfig
import com.elvalia.remoteconfiglib.RemoteConfig

class RateDialogConfigHolder {

    private var rateConfig: RateConfig? = null

    fun getRateConfig(): RateConfig {
        if (rateConfig == null) {
            // Falls back to a default RateConfig when remote config returns null; the cached value
            // is reused afterwards.
            rateConfig = RemoteConfig.getJson("rate_dialog_config", RateConfig::class.java) ?: RateConfig()
        }

        return rateConfig!!
    }
}
