package com.torbetix.android.domain.exceptions

/**
 * @description Devices limit exceeded exception
 */
class DevicesLimitExceededException : Exception()
