package com.cydarex.apks.scenes.tabs.fragments

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import bh.AuthViewModel
import cf.DiLookup
import com.smartplay.nextv.R
import kotlinx.coroutines.launch
import messages.showError
import x6.FragmentActions

/**
 * The e-mail and password sign-in (GoLogin's user/pass screen). A signed-in account goes back to
 * the home shell; a refused one shows the sign-in's error.
 */
class UserPassFragment : Fragment(R.layout.fragment_user_pass) {
    private val viewModel by DiLookup.inject<UserPassFragment, AuthViewModel>(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fun text(id: Int) = view.findViewById<EditText>(id).text.toString()
        view.findViewById<View>(R.id.bSignIn).setOnClickListener {
            lifecycleScope.launch {
                runCatching { viewModel.signIn(text(R.id.etEmail), text(R.id.etPassword)) }
                    .onSuccess { findNavController().popBackStack(FragmentActions.Home.route, false) }
                    .onFailure { requireActivity().showError { it } }
            }
        }
    }
}
