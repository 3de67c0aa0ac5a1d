package eh

/** Marks the source that the EPG resolver may read server content through. */
interface EpgSourceRepository
