/*
 * Writes a day key's date into a card label using the adapter's zone and formatter; a null key
 * sets the label text to null.
 */
package com.cydarex.apks.scenes.catchup

import bindings.ViewholderSmallCategoryBinding

class TimeLabelBinder(
    private val adapter: CatchupDayAdapter
) : Function2<ViewholderSmallCategoryBinding, CatchupViewModel.ProgramGroupKey?, Unit> {

    override fun invoke(parent: ViewholderSmallCategoryBinding, key: CatchupViewModel.ProgramGroupKey?) {
        parent.label.text = key
            ?.day
            ?.atZone(adapter.zoneId)
            ?.format(adapter.timeFormatter)
    }

}
