package fr.selleren.data.injection

import gh.AddressBuilder
import gh.AppPreferences
import gh.HostRoute
import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException
import org.kodein.di.instance
import strings.StringDecryptor
import zg.AppHolder
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.dnsoverhttps.DnsOverHttps

/**
 * Implements OkHttp's Dns interface, so an OkHttpClient can send its hostname lookups to a
 * provider chosen in preferences. A recognised provider name uses DNS over HTTPS, and any other
 * case uses the system resolver.
 */
class GoogleDnsResolver(
    private val addressBuilder: AddressBuilder
) : Dns {
    /**
     * Remembers the last route built and the provider name it was built for, so lookups whose
     * selection has not changed reuse one DnsOverHttps instance instead of building a new one on
     * each call.
     */
    private var cachedRoute: HostRoute? = null
    /**
     * Answers when no provider is selected, and also when the selected name matches no branch
     * below and the route is therefore null.
     */
    private val fallbackResolver: Dns = Dns.SYSTEM

    /**
     * Resolved lazily from the Kodein container on first access, so AppHolder.di must be set up
     * before the first lookup.
     */
    private val hostConfig: AppPreferences by AppHolder.di.instance()

    @Throws(UnknownHostException::class)
    override fun lookup(host: String): List<InetAddress> {
        // Read on every call, so a provider change in preferences takes effect on the next lookup
        // without replacing this resolver.
        val selectedHost = hostConfig.dnsProvider
        // A local copy lets the null check and name comparison below work on one stable value,
        // since Kotlin cannot smart-cast a mutable property.
        val savedRoute = cachedRoute
        val addresses = if (selectedHost == null) {
            fallbackResolver.lookup(host)
        } else {
            // Rebuild the DNS-over-HTTPS route only when the selected provider changed
            if (savedRoute == null || savedRoute.name != selectedHost) {
                // The HTTPS queries of every DnsOverHttps built below run on this client taken
                // from addressBuilder.
                val settings = addressBuilder.client
                // Compares the selected name with each decrypted constant in order. The first
                // match builds its route, and a name matching nothing yields null.
                val route: HostRoute? = when (selectedHost) {
                    StringDecryptor.decrypt("ScKit-68ac0f8913be107e1abb2c4dd096ff4d", "ScKit-1242cd87ee4127b2") -> {
                        val options = DnsOverHttps.Builder().apply {
                            client(settings)
                            url(
                                StringDecryptor.decrypt("ScKit-00c00f2ee01df18557bb4d38ab93fdeabd9be0f1201c8b987fe1f61f24166c25", "ScKit-1242cd87ee4127b2").toHttpUrl()
                            )
                            // Bootstrap addresses let DnsOverHttps reach the endpoint without
                            // first resolving the endpoint's own hostname. Branches without them
                            // leave that step to the library's default resolver.
                            bootstrapDnsHosts(listOf(
                                AddressBuilder.inetAddress(StringDecryptor.decrypt("ScKit-b41d3ef309fdebbc55955d30a0adeb56", "ScKit-1242cd87ee4127b2")),
                                AddressBuilder.inetAddress(StringDecryptor.decrypt("ScKit-deb826e1ccd600febd3c53e2e595a1a3", "ScKit-1242cd87ee4127b2"))
                            ))
                        }.build()
                        // The name stored with the route is what the cache check compares against
                        // on the next call.
                        HostRoute(selectedHost, options)
                    }
                    StringDecryptor.decrypt("ScKit-191aa553b2312521f3e2d65db080b231", "ScKit-1242cd87ee4127b2") -> {
                        val options = DnsOverHttps.Builder().apply {
                            client(settings)
                            url(
                                StringDecryptor.decrypt("ScKit-214f4a469fc7bdd19593607193c1e87eb275c4b47586937aa2e363f2cddb847e", "ScKit-1242cd87ee4127b2").toHttpUrl()
                            )
                        }.build()
                        HostRoute(selectedHost, options)
                    }
                    StringDecryptor.decrypt("ScKit-a7ac3176ee71fe3f123e72e0ab3baab8", "ScKit-f707edeaac69837c") -> {
                        val options = DnsOverHttps.Builder().apply {
                            client(settings)
                            url(
                                StringDecryptor.decrypt("ScKit-7b5d551d24f06a2e76f39815738961d038f698540ca85076ec41c917b783a708", "ScKit-f707edeaac69837c").toHttpUrl()
                            )
                            bootstrapDnsHosts(listOf(
                                AddressBuilder.inetAddress(StringDecryptor.decrypt("ScKit-d31c53c1686e918eef7e1972d6c2c880", "ScKit-f707edeaac69837c")),
                                AddressBuilder.inetAddress(StringDecryptor.decrypt("ScKit-8c74cffc86b82d8814f71e88670b4d3f", "ScKit-1242cd87ee4127b2"))
                            ))
                        }.build()
                        HostRoute(selectedHost, options)
                    }
                    StringDecryptor.decrypt("ScKit-43f334218e2b5204f2587029b8ae635b", "ScKit-1242cd87ee4127b2") -> {
                        val options = DnsOverHttps.Builder().apply {
                            client(settings)
                            url(
                                StringDecryptor.decrypt("ScKit-1763b854155228e4418cd7faf131c928cd4f973962b7530519d3229b67e604e48437119f51881d97161ebe3b1d0415e0fe0a6cb9f9749a6953ed63cd496e2d1d", "ScKit-1242cd87ee4127b2").toHttpUrl()
                            )
                        }.build()
                        HostRoute(selectedHost, options)
                    }
                    StringDecryptor.decrypt("ScKit-4b811a368425959b92d256425dea2cb3", "ScKit-1242cd87ee4127b2") -> {
                        val options = DnsOverHttps.Builder().apply {
                            client(settings)
                            url(
                                StringDecryptor.decrypt("ScKit-f937c7cf74e634374c2caf5b515e6308eaa2d204da2efb0ac07b9ab2cc576cb5", "ScKit-1242cd87ee4127b2").toHttpUrl()
                            )
                        }.build()
                        HostRoute(selectedHost, options)
                    }
                    StringDecryptor.decrypt("ScKit-cabf2859faca8844fdd9e7ab3b8ed5c3", "ScKit-1242cd87ee4127b2") -> {
                        val options = DnsOverHttps.Builder().apply {
                            client(settings)
                            url(
                                StringDecryptor.decrypt("ScKit-fb9e1c1f6c3b8db6db0e839bb1bced8c481c8071105f623f43db8e58b9cad2d80a461e450cfe743dfe7c68897fb310da", "ScKit-df5e463d2e80f579").toHttpUrl()
                            )
                        }.build()
                        HostRoute(selectedHost, options)
                    }
                    else -> null
                }
                // An unknown name stores null. So with provider "x" unrecognised, every later
                // lookup sees a null cache, runs the whole when again, gets null again and falls
                // back to the system resolver.
                cachedRoute = route
            }
            val route = cachedRoute
            // A null route means the selection matched no branch, so the system resolver answers
            // instead.
            val delegate = route?.dns ?: fallbackResolver
            // An UnknownHostException from the chosen resolver reaches the caller directly; a
            // failed DNS-over-HTTPS lookup is not retried through the system resolver.
            delegate.lookup(host)
        }
        return addresses
            .filter { config: InetAddress -> if (hostConfig.ipv4Only) config is Inet4Address else true }
    }
}
