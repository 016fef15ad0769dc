package yc

/**
 * Gives the id of the app's user that purchases are verified for.
 */
fun interface UserInfoContractor {
    /**
     * A suspend function, so it is called from a coroutine and the id may only be ready after
     * other work ends.
     */
    suspend fun getUserId(): String
}
