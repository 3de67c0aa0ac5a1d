/*
 * Passes each selected value straight to the view model's onItemSelected.
 */
package com.cydarex.apks.scenes.tabs.fragments.movies

class MoviesFragmentViewModelUpdate(
    private val viewModel: MoviesViewModel
) {


    operator fun invoke(value: Any?) {
        viewModel.onItemSelected(value)
    }

}
