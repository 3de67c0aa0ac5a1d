package androidx.leanback.widget

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A card's RecyclerView.LayoutParams as the grid's own, which leanback 1.1 makes by itself and
 * 1.0.0 (the one served) leaves to the caller; other layout params stay as they are.
 */
fun toGridLayoutParams(params: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? =
    if (params is RecyclerView.LayoutParams) GridLayoutManager.LayoutParams(params) else params
