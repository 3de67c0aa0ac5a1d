package playback

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The choices of the player settings. */
object PlayerConstants {
    /** Language tags; null (and "") is no language. */
    val languages: List<String?> = listOf(null, "en", "fr", "es", "de", "it", "pt", "pt-BR", "ar", "tr")

    val seekChoices: List<Duration> = listOf(5.seconds, 10.seconds, 15.seconds, 30.seconds, 60.seconds)
    val durations: List<Duration> get() = seekChoices

    /** Buffer sizes in seconds; null is the player's default. */
    val bufferSizes: List<Long?> = listOf(null, 15L, 30L, 50L, 120L)
}
