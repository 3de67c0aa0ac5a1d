package gh

import okhttp3.Dns

/** A DNS route kept under the name of the provider it was built for. */
class HostRoute(val name: String, val dns: Dns)
