/*
 * Gives the extra-data layer the current session count and no session label. The count is the
 * first value of the analytics session flow, converted to an Int.
 */
package com.elvalia.makeup.beauty.camera

import extradata.ExtraDataProvider
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox

class BeautyCloneExtraDataProvider : ExtraDataProvider {

    override suspend fun getSessionCount(): Int {
        return EventBox
            .getSessionFlow()
            .first()
            .sessionCount
            .toInt()
    }

    override suspend fun getSessionLabel(): String? {
        return null
    }
}
