/*
 * Kodein type token that captures OLErrorHandler through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.error.OLErrorHandler
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedSingletonDefault3 : TypeReference<OLErrorHandler>()
