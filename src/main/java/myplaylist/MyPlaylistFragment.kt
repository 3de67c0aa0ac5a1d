package myplaylist

import grid.GridSettingsFragment

/** The settings screen of the playlist linked to the cloud account; it lists no rows of its own. */
class MyPlaylistFragment : GridSettingsFragment()
