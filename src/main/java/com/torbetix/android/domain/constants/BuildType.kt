package com.torbetix.android.domain.constants

/**
 * The build types of the app. Each chooses the back ends and keys it talks to.
 */
enum class BuildType {
    DEBUG,
    STAGING,
    PREPROD,
    RELEASE
}

/**
 * Reads a build type from its name, as the build writes it ("debug", "release"...). An unknown
 * name throws IllegalArgumentException.
 */
fun buildType(name: String): BuildType = BuildType.valueOf(name.uppercase())
