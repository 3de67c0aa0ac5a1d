package model

/** The kind of a playlist as the settings screens test it: the plain playlists are the Default ones. */
interface ProfileType {
    interface Default : ProfileType

    /** A playlist of this device only, as the sign-out looks for one. */
    interface Local : ProfileType

    /** A playlist linked to the signed-in cloud account. */
    interface Remote : ProfileType
}
