package com.cydarex.apks.scenes.tabs.fragments

/**
 * The sign-in screen's ways out: one login screen per way of signing in. Only the e-mail and
 * password screen (UserPassFragment) is in the sources; Google's, Nextroom's and 3u's screens and
 * their sign-in services are not: their routes lead to a stand-in (stubs/signin) that signs nobody in.
 */
object GoLogin {
    fun actionAuthFragmentToGoogleLoginFragment() = "auth/google"
    fun actionAuthFragmentToNextroomLoginFragment() = "auth/nextroom"
    fun actionAuthFragmentToRedditFragment() = "auth/3u"
    fun actionAuthFragmentToUserPassFragment() = USER_PASS

    const val USER_PASS = "auth/user_pass"
}
