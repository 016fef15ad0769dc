package extradata

/** Supplies the extra data the app attaches to its products (the app's is BeautyCloneExtraDataProvider). */
interface ExtraDataProvider {
    /**
     * Suspends, so it may wait on storage without blocking the caller's thread.
     */
    suspend fun getSessionCount(): Int
    /**
     * May give null; callers must allow for a missing label.
     */
    suspend fun getSessionLabel(): String?
}
