/*
 * Maps template id strings to a fixed set of layout values, falling back to a default when the id
 * is not recognised.
 */
package com.torbetix.android.domain.model

enum class Template(val id: String) {
    BANNER_CATEGORIES("BannerCategories"),
    BANNER_EXTRAVAGANZA("BannerExtravaganza"),
    BANNER_LIST("BannerList"),
    BANNER_LIST_LARGE("BannerListLarge"),
    BANNER_PANORAMA("BannerPanorama"),
    BANNER_PEOPLE("BannerPeople"),
    BANNER_PHOTO("BannerPhoto"),
    LIST_PHOTO_SMALL("ListPhotoSmall"),
    LIST_PHOTO_MEDIUM("ListPhotoMedium"),
    LIST_PHOTO_LARGE("ListPhotoLarge"),
    LIST_POSTER_SMALL("ListPosterSmall"),
    LIST_POSTER_MEDIUM("ListPosterMedium"),
    LIST_POSTER_LARGE("ListPosterLarge");

    companion object {
        /**
         * Scans linearly with a case-sensitive match and never returns null, so an unknown id such
         * as "bannerList" yields LIST_PHOTO_SMALL.
         */
        fun findById(id: String): Template {
            for (value in values()) {
                if (value.id == id) {
                    return value
                }
            }

            return LIST_PHOTO_SMALL
        }
    }
}
