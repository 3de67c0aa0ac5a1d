package z7

/** How the rows scroll to a selected row: at leanback's own speed (see GridScrolling.kt). */
class SmoothScrollBehavior
