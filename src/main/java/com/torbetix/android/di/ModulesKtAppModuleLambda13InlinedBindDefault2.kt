/*
 * Kodein type token that captures Executor through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.domain.executor.Executor
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedBindDefault2 : TypeReference<Executor>()
