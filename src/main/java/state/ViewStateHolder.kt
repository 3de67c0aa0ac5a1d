package state

/** The state that a browse screen keeps of its views; the series screen keeps none yet. */
class ViewStateHolder
