package home

// The names under which this package's callers know classes that live elsewhere.
typealias HomeViewModel = w7.HomeViewModel
typealias HomeItem = row.RowModel
typealias SidebarVisibility = w7.HomeUiState.Focus
typealias HomeUiState = w7.HomeUiState
