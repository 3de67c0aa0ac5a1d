package sync

/** A playback store whose changes the cloud upload (UploadPlaybackWorker) sends on. */
interface PlaybackSync
