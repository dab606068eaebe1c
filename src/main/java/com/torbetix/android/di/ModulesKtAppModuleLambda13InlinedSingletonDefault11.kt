/*
 * Kodein type token that captures BillingManager through its TypeReference generic argument.
 */
package com.torbetix.android.di

import com.torbetix.android.billing.BillingManager
import org.kodein.type.TypeReference

internal class ModulesKtAppModuleLambda13InlinedSingletonDefault11 : TypeReference<BillingManager>()
