package premium

import android.content.Context
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Whether the app is pro: only from the subscription data PayBox stores from the server; false until PayBox is
 * initialised.
 */
object ProStatus {

    /**
     * Switches to PayBox's subscription flow once initialised; flatMapLatest drops the previous
     * inner flow, and a later false emits false again.
     */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun isAppProAsFlow(context: Context): Flow<Boolean> =
        PayBoxInstance.initialized.flatMapLatest { initialized ->
            if (initialized) PayBoxInstance.getSubscriptions().map { it.isUserPro } else flowOf(false)
        }

    /**
     * Short-circuits before getSubscriptions when PayBox is not initialised; otherwise blocks the
     * calling thread until the first subscription value arrives.
     */
    fun isAppPro(context: Context): Boolean =
        PayBoxInstance.initialized.value && runBlocking { PayBoxInstance.getSubscriptions().first().isUserPro }
}
