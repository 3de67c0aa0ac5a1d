package com.cydarex.apks.quick_actions

import aj.f_2
import com.bumptech.glide.Glide
import com.google.android.gms.internal.measurement.i2_2
import model.VodItem
import text.TitleFormatter

/**
 * Fills the dialog's title, subtitle and poster for [item].
 * Does nothing while the fragment has no binding.
 */
fun vodQuickActionsBindJob(
    fragment: VodQuickActionsFragment,
    item: VodItem
): suspend () -> Unit = bind@{
    // The fragment may have lost its view by the time this runs; then nothing is filled.
    val binding = fragment.binding ?: return@bind
    binding.title.text = TitleFormatter.format(item.name, false)
    binding.subtitle.text = i2_2.v(item.caption.primary, item.caption.secondary)
    f_2.M()
    Glide.with(fragment)
        .load(i2_2.v(item.artwork?.primaryUrl, item.artwork?.secondaryUrl))
        .into(binding.poster)
}
