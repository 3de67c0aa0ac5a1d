package androidx.activity

import com.google.android.exoplayer2.Format
import metadata.Track

/** The track that this ExoPlayer format describes. */
fun Format.toTrack(): Track = Track(id = id, label = label, language = language)
