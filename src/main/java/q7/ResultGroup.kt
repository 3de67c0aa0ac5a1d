package q7

/** The results of one kind (VOD, channels, actors) under its title. */
data class ResultGroup(val items: List<Any>, val title: String)
