package values

/** A value that a details key carries (DetailsKey.ObjectKey); nothing more of it is known. */
interface DetailsValue
