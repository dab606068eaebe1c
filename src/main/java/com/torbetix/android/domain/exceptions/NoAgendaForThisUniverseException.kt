package com.torbetix.android.domain.exceptions

/**
 * @description No agenda for this universe exception
 *
 */
class NoAgendaForThisUniverseException : Exception()
