/*
 * Kodein type token that captures SeasonStringGenerator through its TypeReference generic
 * argument.
 */
package com.torbetix.android.di

import com.torbetix.android.season.SeasonStringGenerator
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedBindDefault10 : TypeReference<SeasonStringGenerator>()
