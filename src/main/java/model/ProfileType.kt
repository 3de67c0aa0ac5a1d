package model

/** The kind of a playlist as the settings screens test it: the plain playlists are the Default ones. */
interface ProfileType {
    interface Default : ProfileType
}
