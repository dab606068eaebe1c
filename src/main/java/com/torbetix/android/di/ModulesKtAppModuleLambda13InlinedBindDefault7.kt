/*
 * Kodein type token that captures NotificationManager through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.notifications.NotificationManager
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedBindDefault7 : TypeReference<NotificationManager>()
