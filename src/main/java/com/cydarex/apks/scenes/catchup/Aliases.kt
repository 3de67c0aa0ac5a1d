package com.cydarex.apks.scenes.catchup

// The names under which this package's callers know classes that live elsewhere.
/** The cards' rows, under the name the catch-up screen registers their presenter by. */
typealias CatchupRow = ProgramGroup

/** A programme's other source was chosen: its replay. */
suspend fun startCatchup(item: items.QuickActionItem, program: models.Program, fragment: EpgQuickActionsFragment) =
    CatchupSelectLambda(item, program, fragment).invoke()
