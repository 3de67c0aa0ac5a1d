package model

/**
 * The user name and password of an IPTV (Xtream Codes) account. The Login, models.Credentials and
 * yg.Credentials names in the code all stand for this class.
 */
data class Credentials(
    val userName: String,
    val password: String,
) {
    /** The password stays out of logs. */
    override fun toString(): String = "Credentials($userName)"
}
