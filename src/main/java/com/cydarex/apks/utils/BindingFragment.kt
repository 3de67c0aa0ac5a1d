package com.cydarex.apks.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.Density
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.cydarex.apks.NexTvApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Density conversions are delegated to the application-wide density.
abstract class BindingFragment<Binding : ViewBinding>(
    val inflater: (LayoutInflater, ViewGroup?, Boolean) -> Binding
) : Fragment(), Density by NexTvApplication.density {

    /**
     * Non-null only between onCreateView and onDestroyView, because the fragment can outlive its
     * view.
     */
    var binding: Binding? = null

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false keeps the layout unattached; the fragment manager adds the returned root
        // to the container.
        val binding = this.inflater.invoke(inflater, container, false).also {
            this.binding = it
        }
        bindBinding(binding)
        return binding.root
    }

    open fun bindBinding(binding: Binding) {
        populateViews(binding)
        bindViews(binding)
    }

    /** The same, for a screen that reads its binding as a ViewBinding. */
    open fun populateViews(binding: ViewBinding) {}

    /** What a screen sets up on its views once they are inflated (its bindBinding calls it). */
    open fun applyAdditionalBindings(binding: Binding) {}

    /** The same, under the name the catch-up tab gives it. */
    open fun bindViews(binding: Binding) {}

    override fun onDestroyView() {
        // Cleared before super so no view reference is held once the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    open fun launchRestartableJobs(
        coroutineScope: CoroutineScope
    ) = observeViewModel(coroutineScope)

    /** The same, for a screen that collects its view model's flows under this name. */
    open fun observeViewModel(viewLifecycleScope: CoroutineScope) = startCollecting(viewLifecycleScope)

    /** The same, under the name the sign-in screen gives it. */
    open fun startCollecting(scope: CoroutineScope) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Cancelled below STARTED and rerun on each start, so startCollecting can run several
            // times per view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launchRestartableJobs(this)
            }
        }
    }

}
