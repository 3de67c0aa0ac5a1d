package core

/** The installer type and download strategy of a new playlist. */
object ProfileDefaults {
    const val INSTALLER_TYPE = 0
    const val STRATEGY = 0
}
