/*
 * Logs in with the username and password typed into the credentials form against the server chosen
 * in the DNS spinner, then records the result on the setup view model and navigates on. Widgets
 * are read inside main blocks, the chosen URL is parsed into a Server, and the repository's login
 * is suspended on. Any throwable ends in the error dialog, and the loading flag set at the start
 * is reset in finally.
 */
package com.cydarex.apks.scenes.create_profile.fragments

import ah.CategoryRepository
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import c7.CredentialsFragment
import cf.DiLookup
import com.cydarex.apks.bx
import com.cydarex.apks.scenes.create_profile.SetupViewModel
import com.cydarex.apks.utils.main
import fr.selleren.domain.entities.Server
import strings.StringDecryptor as StringDecoder
import bindings.FragmentCredentialsBinding as CredentialsBinding
import io.ktor.http.URLProtocol as Protocol
import x6.FragmentActions
import x6.NavigationHelper
import x6.SnackbarAction
import yg.Credentials
import zg.AppHolder
import androidx.navigation.fragment.findNavController
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.kodein.type.generic

suspend fun applyAdditionalBindings(fragment: CredentialsFragment, binding: CredentialsBinding) {
    try {
        fragment.isLoading.value = true // Loading
        val componentProvider = AppHolder.component
        val baseComponent = componentProvider.di
        // Resolved from the DI container on first use
        val repository: CategoryRepository by DiLookup.instance(
            baseComponent,
            generic<CategoryRepository>(),
            null
        )

        // Takes the URL of the first BXDNS entry whose name is the same String object as the
        // spinner label, since === compares references; with no match the URL stays empty.
        val proxy = main {
            val datName = (binding.dnsSpinner as Spinner).selectedItem.toString()
            var proxyUrl = ""
            for (item in bx.BXDNS) {
                if (datName === item.DNSName) {
                    proxyUrl = item.DNSUrl; break
                }
            }
            proxyUrl
        } as String

        val basePath = StringDecoder.decode("ScKit-fa6fbed7eb8419aab2ebc53384f12fbb", "ScKit-1bb91634e787410d")

        // Prepends the base prefix unless the URL already starts with one of the known prefixes
        fun rawGetDomainFromShort(url: String, base: String): String {
            return if (url.startsWith(base) || url.startsWith(StringDecoder.decode("ScKit-09428b623504f441834b3fbe884f8eb3", "ScKit-1bb91634e787410d"))) url else base + url
        }
        // With base B and a proxy of "host:8080", the result is B followed by "host:8080"; a URL
        // already starting with either prefix is passed through unchanged.
        val fullUrl = rawGetDomainFromShort(proxy, basePath)

        // OkHttp throws IllegalArgumentException for a malformed URL, which reaches the catch
        // block and shows the dialog.
        val request = fullUrl.toHttpUrl()
        val apiClient = repository

        val credentials = main {
            Credentials(
                binding.usernameInput.text.toString(),
                binding.passwordInput.text.toString()
            )
        } as Credentials

        // HttpUrl fills in the scheme's default port when none is given, so port is never missing
        // here.
        val serverObj = Server(request.host, request.port, Protocol.createOrDefault(request.scheme))

        // Call API (Suspend)
        val loginResult = apiClient.login(credentials, serverObj)

        (fragment.setupViewModelLazy.value as SetupViewModel).request = loginResult

        // Runs only after login returned, so a failed login leaves the name unset.
        main {
            val vm = fragment.setupViewModelLazy.value as SetupViewModel
            vm.name = (binding.dnsSpinner as Spinner).selectedItem.toString()
        }

        main {
            NavigationHelper.navigate(fragment.findNavController(), FragmentActions.Loading(false), SnackbarAction)
        }

    } catch (e: Throwable) {
        main {
            val dialog = fragment.errorDialogLazy.value as AlertDialog
            e.message
            // The exception's simple class name is used only when decoding yields null.
            val msg = StringDecoder.decode("ScKit-a03f073c03c5b188f7081b68a8445b4bef51556c42148bd21fd6715e5119a56d26a29ffbd084ac2841090e4ad9ebaca56fe176d9f134ec4f4249bef549a072208f2444a302ca7dc37d2303f698bccb88", "ScKit-e8d0a08aa8e1142d") ?: e.javaClass.simpleName
            dialog.setMessage(fragment.getString(com.smartplay.nextv.R.string.an_error_occured, msg))
            (fragment.errorDialogLazy.value as AlertDialog).show()
        }
    } finally {
        // Runs after success and after failure, so the loading state always clears.
        fragment.isLoading.value = false
    }
}
