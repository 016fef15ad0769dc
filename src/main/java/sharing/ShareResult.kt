package sharing

import com.elvalia.imagesharelib.share.ShareStatus

/** The outcome of [ShareHelper.share]; [message] is shown to the user on failure. */
class ShareResult(val status: ShareStatus, val message: String?)
