/*
 * Kodein type token that captures RemoteConfigManager through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.remoteconfig.RemoteConfigManager
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedBindDefault12 : TypeReference<RemoteConfigManager>()
