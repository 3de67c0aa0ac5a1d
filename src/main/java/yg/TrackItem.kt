package yg

import model.Album

/** Something that can be listed as an album entry. */
interface TrackItem {
    fun toAlbum(): Album
}
