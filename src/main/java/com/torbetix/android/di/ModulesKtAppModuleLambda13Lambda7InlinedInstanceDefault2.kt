/*
 * Kodein type token that captures Persistence through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.data.persistence.Persistence
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13Lambda7InlinedInstanceDefault2 : TypeReference<Persistence>()
