/*
 * Kodein type token that captures OLPianoTracker through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.tracking.piano.OLPianoTracker
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedBindDefault13 : TypeReference<OLPianoTracker>()
