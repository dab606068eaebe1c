/*
 * Kodein type token that captures BuildType through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.domain.constants.BuildType
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedSingletonDefault4 : TypeReference<BuildType>()
