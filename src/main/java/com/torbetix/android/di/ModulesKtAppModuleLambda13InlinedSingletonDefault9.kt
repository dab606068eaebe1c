/*
 * Kodein type token that captures OLAppLinkManager through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.applink.OLAppLinkManager
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedSingletonDefault9 : TypeReference<OLAppLinkManager>()
