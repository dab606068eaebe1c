/*
 * Kodein type token that captures RxExecutor through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.executor.RxExecutor
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedSingletonDefault2 : TypeReference<RxExecutor>()
