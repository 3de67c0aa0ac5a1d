package com.cydarex.apks.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/** A binding fragment that sets its views up once they are in the window, where focus requests hold. */
abstract class BaseFragment<Binding : ViewBinding>(
    inflater: (LayoutInflater, ViewGroup?, Boolean) -> Binding,
) : BindingFragment<Binding>(inflater) {
    open fun bindView(binding: Binding) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let(::bindView)
        super.onViewCreated(view, savedInstanceState)
    }
}
