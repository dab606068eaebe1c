/*
 * Kodein type token that captures OLAirshipAutopilot through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.notifications.OLAirshipAutopilot
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedSingletonDefault8 : TypeReference<OLAirshipAutopilot>()
