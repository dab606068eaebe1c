/*
 * Kodein type token that captures Tracker through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.tracking.Tracker
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedBindDefault5 : TypeReference<Tracker>()
