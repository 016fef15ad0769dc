package com.elvalia.payboxlib

/**
 * Server environment of PayBox; DEVELOPMENT is refused in a release build (PayBoxService.Builder).
 */
enum class PayBoxEnvironment { DEVELOPMENT, PRODUCTION }
