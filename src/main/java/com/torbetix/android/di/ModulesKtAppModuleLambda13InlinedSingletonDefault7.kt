/*
 * Kodein type token that captures AirshipNotificationManager through its TypeReference generic
 * argument.
 */
package com.torbetix.android.di

import com.torbetix.android.notifications.AirshipNotificationManager
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedSingletonDefault7 : TypeReference<AirshipNotificationManager>()
