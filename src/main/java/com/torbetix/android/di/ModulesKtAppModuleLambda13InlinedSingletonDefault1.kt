/*
 * Kodein type token that captures Context through its TypeReference generic argument.
 */
package com.torbetix.android.di

import android.content.Context
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedSingletonDefault1 : TypeReference<Context>()
