/*
 * Kodein type token that captures AppLinkManager through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.applink.AppLinkManager
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedBindDefault9 : TypeReference<AppLinkManager>()
