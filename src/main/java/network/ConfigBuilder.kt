package network

import okhttp3.OkHttpClient

/**
 * Applies the app's common settings to an OkHttp client builder.
 */
object ConfigBuilder {
    /** Sets nothing beyond what the builder already holds; the shared client's settings are kept. */
    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder
}
