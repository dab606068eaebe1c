/*
 * Kodein type token that captures AirshipAnalyticsTracker through its TypeReference generic
 * argument.
 */
package com.torbetix.android.di

import com.torbetix.android.tracking.AirshipAnalyticsTracker
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedSingletonDefault5 : TypeReference<AirshipAnalyticsTracker>()
