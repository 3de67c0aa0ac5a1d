package ah

import fr.selleren.domain.resolvers.FullDetailsActor

/** An actor found by the search: a TMDB person, without the biography a search leaves out. */
typealias Actor = FullDetailsActor
