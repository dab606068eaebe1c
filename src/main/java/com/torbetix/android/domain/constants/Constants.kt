package com.torbetix.android.domain.constants

import com.torbetix.android.domain.model.Notification
import java.util.Locale

class Constants {

    companion object {
        /**
         * The setting that holds the address of the back ends, for example http://127.0.0.1:8080.
         * Every base URL below is this address plus one path per back end.
         */
        const val BACKEND_PROPERTY = "torbetix.backend"
        private const val DEFAULT_BACKEND = "http://127.0.0.1:8080/"

        private const val NEWS_DEEP_LINK = "ol://news"
        private const val VIDEOS_DEEP_LINK = "ol://videos"

        fun backendUrl(): String =
            System.getProperty(BACKEND_PROPERTY, DEFAULT_BACKEND).let { if (it.endsWith("/")) it else "$it/" }

        // region Back ends
        fun endpointUrl(buildType: BuildType): String = backendUrl() + "common/"

        fun strapiEndpointUrl(buildType: BuildType): String = backendUrl() + "strapi/"

        fun insysEndpointUrl(buildType: BuildType): String = backendUrl() + "insys/"

        /**
         * The cast receiver calls the Insys platform itself, at the same address as the app.
         */
        fun insysCastUrl(buildType: BuildType): String = insysEndpointUrl(buildType)

        fun strapiHeaderKey(buildType: BuildType): String = "strapi-${key(buildType)}"

        fun insysSignatureSecret(buildType: BuildType): String = "insys-${key(buildType)}"

        fun jwtSecret(buildType: BuildType): String = "jwt-${key(buildType)}"

        fun airshipAppKey(buildType: BuildType): String = "airship-key-${key(buildType)}"

        fun airshipAppSecret(buildType: BuildType): String = "airship-secret-${key(buildType)}"

        private fun key(buildType: BuildType) = buildType.name.lowercase()
        // endregion

        // region Web pages
        fun agendaUrl(buildType: BuildType, language: Language): String = webUrl(language, "agenda")

        fun firstTeamAgendaUrl(buildType: BuildType, language: Language): String = webUrl(language, "agenda/first-team")

        fun womenAgendaUrl(buildType: BuildType, language: Language): String = webUrl(language, "agenda/women")

        fun academyAgendaUrl(buildType: BuildType, language: Language): String = webUrl(language, "agenda/academy")

        fun liveStandingsUrl(buildType: BuildType, language: Language, season: String): String =
            webUrl(language, "standings/$season")

        fun termsAndConditionsUrl(buildType: BuildType, language: Language): String = webUrl(language, "terms")

        fun termsAndConditionsUrl(language: Language): String = termsAndConditionsUrl(BuildType.RELEASE, language)

        fun historyUrl(buildType: BuildType, language: Language): String = webUrl(language, "history")

        fun storeUrl(language: Language): String = webUrl(language, "store")

        fun ticketsUrl(): String = backendUrl() + "web/tickets"

        fun superLiveUrl(buildType: BuildType, language: Language, matchId: String): String =
            webUrl(language, "superlive/$matchId")

        fun olTvScheduleUrl(buildType: BuildType, language: Language): String = webUrl(language, "tv-schedule")

        /**
         * A signed-in user gets the page that links the subscription to the account.
         */
        fun subscriptionUrl(buildType: BuildType, language: Language, hasAccessToken: Boolean): String =
            webUrl(language, if (hasAccessToken) "subscription/account" else "subscription")

        fun subscriptionConfirmationUrl(buildType: BuildType, language: Language): String =
            webUrl(language, "subscription/confirmation")

        private fun webUrl(language: Language, page: String) = backendUrl() + "web/${languageString(language)}/$page"
        // endregion

        fun preferencesName(buildType: BuildType): String = "torbetix_preferences_${key(buildType)}"

        /**
         * The language as the back ends take it: "fr" or "en".
         */
        fun languageString(language: Language): String = language.name.lowercase()

        fun locale(language: Language): Locale = Locale(languageString(language))

        /**
         * The type of a notification follows the deep link it carries; links to no video or news
         * are general.
         */
        fun notificationType(deepLinkUrl: String): Notification.Type = when {
            deepLinkUrl.startsWith(VIDEOS_DEEP_LINK) -> Notification.Type.VIDEO
            deepLinkUrl.startsWith(NEWS_DEEP_LINK) -> Notification.Type.NEWS
            else -> Notification.Type.GENERAL
        }
    }
}
