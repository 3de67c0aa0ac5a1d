package sources

import okhttp3.HttpUrl

/**
 * Where a cached entry is fetched from: the updater keys its download on the release APK's URL.
 */
typealias Source = HttpUrl
