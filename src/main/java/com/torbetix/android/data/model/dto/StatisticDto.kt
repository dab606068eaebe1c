package com.torbetix.android.data.model.dto

/**
 * Representation of a statistic DTO from the web service.
 *
 * @property home_value Statistic's value for the home team.
 * @property label Statistic's definition.
 */
class StatisticDto(val home_value: String?, val label: String?, val away_value: String?, val ol_home: Boolean)
