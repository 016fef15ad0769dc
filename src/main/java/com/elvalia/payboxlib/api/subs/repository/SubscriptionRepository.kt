/*
 * Ties the verify and status endpoints to one local store. verifySubscription returns a cold flow
 * that emits Loading and then one Success or Failed, and it calls the server again each time it is
 * collected. status is a one-shot call with no Loading. On success both map the answer and save
 * it; on failure both report what the store holds beside the error.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusResult
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Verifies subscription purchases and looks up their status on the subscription server, and keeps the result in
 * the local store. Only a successful server answer is stored as verified data; a failure leaves the stored data
 * as it was (a first, unverified purchase is kept as a Partial record).
 */
class SubscriptionRepository internal constructor(
    private val verifyRemoteDataSource: SubsVerifyRemoteDataSource,
    private val statusRemoteDataSource: SubsStatusRemoteDataSource,
    private val verifyMapper: SubsVerifyMapper,
    private val statusMapper: SubsStatusMapper,
    private val localDataSource: SubscriptionLocalDataSource
) {

    suspend fun verifySubscription(request: VerifySubscriptionRequest): Flow<SubscriptionStatus2> = flow {
        // Emitted before the network call so collectors can show progress.
        // SubscriptionSyncController skips it by waiting for Success or Failed.
        emit(SubscriptionStatus2.Loading)
        when (val result = verifyRemoteDataSource.verify(request.toVerifyRequest())) {
            is SubsVerifyResult.Success -> {
                val data = verifyMapper.toSubscriptionData(result)
                localDataSource.saveSubscriptionData(data)
                // Only this success branch hands the token to the store's verifySubscription, so a
                // failed call leaves that token's state as it was.
                localDataSource.verifySubscription(request.purchaseToken)
                emit(SubscriptionStatus2.Success(data))
            }
            is SubsVerifyResult.Failed -> {
                // Example: on a first purchase while the server is down, the store is Empty, so a
                // record built from the request is saved and emitted. If the store already held
                // data, that data is emitted unchanged and nothing is written.
                var stale = localDataSource.readSubscriptionData()
                if (stale is SubscriptionData.Empty) {
                    stale = verifyMapper.toSubscriptionRecord(request)
                    localDataSource.saveSubscriptionData(stale)
                }
                emit(SubscriptionStatus2.Failed(stale, result.throwable))
            }
        }
    }

    /**
     * Unlike verifySubscription, a failure here never writes the store, even when the store is
     * Empty.
     */
    suspend fun status(request: SubscriptionRepositoryStatusRequest): SubscriptionStatus2 {
        val result = statusRemoteDataSource.status(
            SubsStatusRemoteDataSourceRequest(request.purchaseToken, request.appPlatform)
        )
        return when (result) {
            is SubsStatusResult.Success -> {
                val data = statusMapper.toSubscriptionData(result)
                localDataSource.saveSubscriptionData(data)
                SubscriptionStatus2.Success(data)
            }
            is SubsStatusResult.Failed ->
                SubscriptionStatus2.Failed(localDataSource.readSubscriptionData(), result.throwable)
        }
    }

    /**
     * Used by SubscriptionSyncController to choose between status and verifySubscription for a
     * token.
     */
    suspend fun isVerified(purchaseToken: String) = localDataSource.isVerified(purchaseToken)

    suspend fun saveSubscriptionData(subscriptionData: SubscriptionData) =
        localDataSource.saveSubscriptionData(subscriptionData)

    /**
     * Reads straight from the store; the repository keeps no copy of its own.
     */
    fun getSubscriptionFlow(): Flow<SubscriptionData> = localDataSource.getSubscriptionDataFlow()
}
