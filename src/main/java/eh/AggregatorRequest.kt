package eh

/** Marks the source that the live resolver may read server content through. */
interface AggregatorRequest
