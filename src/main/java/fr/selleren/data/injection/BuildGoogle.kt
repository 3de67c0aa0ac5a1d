package fr.selleren.data.injection

import gh.AddressBuilder
import okhttp3.Dns
import okhttp3.OkHttpClient

/**
 * The DNS resolver that answers through the DNS-over-HTTPS provider chosen in preferences, built
 * on the given client.
 */
fun buildGoogle(client: OkHttpClient): Dns = GoogleDnsResolver(AddressBuilder(client))
