package yg

/** The state of a series episode; its shape is not known from the code that uses it. */
class EpisodeStatus
