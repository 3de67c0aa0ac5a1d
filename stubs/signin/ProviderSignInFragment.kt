// Stands in for Google's, Nextroom's and 3u's sign-in (their screens and sign-in services are not in
// the sources and can't be had here): the destination of their buttons on the sign-in screen. It
// signs nobody in and goes straight back to the sign-in screen.
package signin

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

class ProviderSignInFragment : Fragment() {
    override fun onResume() {
        super.onResume()
        findNavController().popBackStack()
    }
}
