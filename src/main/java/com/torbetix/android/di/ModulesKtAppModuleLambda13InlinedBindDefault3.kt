/*
 * Kodein type token that captures ErrorHandler through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.error.ErrorHandler
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedBindDefault3 : TypeReference<ErrorHandler>()
