/*
 * Kodein type token that captures OLTracker through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.tracking.OLTracker
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedBindDefault6 : TypeReference<OLTracker>()
