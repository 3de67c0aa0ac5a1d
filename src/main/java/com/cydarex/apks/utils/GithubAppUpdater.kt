/*
 * Checks a remote release description for a newer build, downloads the package it points to and
 * hands that package to the system installer. fetchUpdate picks a release JSON by store flavor,
 * selects two entries from one of its arrays by matching a field, follows one entry's link to a
 * second JSON for the version code, and takes the other entry's link as the download source.
 * download writes that source's bytes into one fixed file under filesDir, and install passes that
 * file to an activity as a content or file URI. The flavor source, context and HTTP clients all
 * come from the AppHolder DI container.
 */
package com.cydarex.apks.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.cydarex.apks.LegacyActivity
import core.AppHolder
import core.ProviderOwner as Flavor
import flavor.FlavorSource
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.readBytes
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.kodein.di.instance
import strings.StringDecryptor
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet

class GithubAppUpdater : AppUpdater {
    /**
     * Resolved lazily from DI on first use; fetchUpdate reads it twice, once to return early and
     * once to choose the release URL.
     */
    private val store: FlavorSource by AppHolder.instance.di.instance()

    override suspend fun fetchUpdate(): Result<UpdateInfo> {
        // The Google flavor never gets a version check from here
        when (store.flavor()) {
            // This returns a failed Result without any network call, so callers of the Google
            // flavor get an error rather than an empty update.
            Flavor.Google -> return Result.failure(
                Exception(
                    StringDecryptor.decrypt(
                        "ScKit-75cabdc77e0a78e581c43d0beaf661707592ec087bf9f245126258412ed750160443c185f83cb7f6c7fde02a5f91de921310751f8f405175707d6138953529dceef205f561287f489adeb30d1e9ab073",
                        "ScKit-f867217987c02a93"
                    )
                )
            )
            else -> Unit
        }
        // Any failure below becomes Result.failure: a network error, a missing key hit by !!, no
        // matching element for first, or a version string that toLong cannot parse.
        return runCatching {
            val releaseUrl = when (store.flavor()) {
                Flavor.Google -> ""
                Flavor.Other -> StringDecryptor.decrypt(
                    "ScKit-93371173740dd68be1cc2537f1742c63b7f28935ccd3432c3e67f7a4c13810c1d38041cd3f39a65886f9223329a4568f3165e7805d35269338dd551fdb8462ed6720c78c8d5b794bdc9f52f070106a48",
                    "ScKit-9b6b50ef3073e3b5"
                )
                Flavor.Test -> StringDecryptor.decrypt(
                    "ScKit-93371173740dd68be1cc2537f1742c63b7f28935ccd3432c3e67f7a4c13810c1d38041cd3f39a65886f9223329a4568fd90682e8cdaf38f25d25534a93c20663be3f8274a4fe4127d87085cf24b72cbd",
                    "ScKit-9b6b50ef3073e3b5"
                )
            }
            val jobj = getJson(releaseUrl)
            // Takes the first array element whose field equals the decrypted value and reads its
            // link field; that link is fetched as a second JSON document.
            val versionUrl =
                jobj[StringDecryptor.decrypt("ScKit-6592079e8626aebb70f983da6e56fbe3", "ScKit-9b6b50ef3073e3b5")]!!.jsonArray.first {
                    it.jsonObject[StringDecryptor.decrypt("ScKit-7166a16aba8bc9081c9761423d32b816", "ScKit-9b6b50ef3073e3b5")]!!.jsonPrimitive.content == StringDecryptor.decrypt(
                        "ScKit-fca3036776b0da132bdf7d6cfbff3695d3620ac982e5dbc4963e9973d3119014",
                        "ScKit-9b6b50ef3073e3b5"
                    )
                }.jsonObject[StringDecryptor.decrypt("ScKit-ab1d79cc680d6d2d4b4cf5f94e03128eb59f422dfd5e48ac7f8edc353af315f9", "ScKit-553a16b87e06d683")]!!.jsonPrimitive.content
            val versionJson = getJson(versionUrl)
            // Reads the code from the first element of an array in the second document and parses
            // it as Long; an empty array makes first() throw.
            val versionCode =
                versionJson[StringDecryptor.decrypt("ScKit-0ab70f39fa513b7f8a9a537617ad9209", "ScKit-9b6b50ef3073e3b5")]!!.jsonArray.first()
                    .jsonObject[StringDecryptor.decrypt("ScKit-6f197dc2e5c6e3632457ce9852f019a5", "ScKit-9b6b50ef3073e3b5")]!!.jsonPrimitive.content.toLong()
            // Searches the same array as versionUrl but matches a different field and value, so
            // the two lookups can pick different elements; both read the same link key.
            val apkUrl =
                jobj[StringDecryptor.decrypt("ScKit-6592079e8626aebb70f983da6e56fbe3", "ScKit-9b6b50ef3073e3b5")]!!.jsonArray.first {
                    it.jsonObject[StringDecryptor.decrypt("ScKit-85d608054b5ba4c71d82b1ef569cda90", "ScKit-9b6b50ef3073e3b5")]!!.jsonPrimitive.content == StringDecryptor.decrypt(
                        "ScKit-36749d845f5ba7531d7752b531182c7b09261c07fab0b9621dbd9d3221804c5b326db59460f4987f61a31177c5294c57",
                        "ScKit-9b6b50ef3073e3b5"
                    )
                }.jsonObject[StringDecryptor.decrypt("ScKit-ab1d79cc680d6d2d4b4cf5f94e03128eb59f422dfd5e48ac7f8edc353af315f9", "ScKit-553a16b87e06d683")]!!.jsonPrimitive.content
            // The label is optional: the safe cast and contentOrNull give null when the key is
            // absent, is not a primitive, or is JSON null, instead of failing.
            val version = (jobj[StringDecryptor.decrypt("ScKit-54e18200cb217cd1bf67d3775d378939", "ScKit-f867217987c02a93")] as? JsonPrimitive)?.contentOrNull
            UpdateInfo(
                version = versionCode,
                label = version,
                source = apkUrl.toHttpUrl(),
            )
        }
    }

    override fun install(
        activity: LegacyActivity,
        file: File,
    ) {
        val packageManager: PackageManager = activity.packageManager

        // From API 26 the app needs the user's permission to install packages; without it this
        // opens a settings screen and returns, so install must be called again once permission is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {

            activity.startActivity(
                Intent(
                    StringDecryptor.decrypt(
                        "ScKit-9b400c17daebec27c3c3dbd9016535f5daeff9db3addf0c6e4e1e52443cd18e64d8c3c601f88b926fc469f6641e5d27a",
                        "ScKit-f867217987c02a93"
                    )
                )
            )
            return
        }

        // From M upward a FileProvider URI is built, and its decrypted authority must match a
        // provider declared for this app; below M a plain file URI is used.
        val apkUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            FileProvider.getUriForFile(
                activity,
                StringDecryptor.decrypt(
                    "ScKit-e7aa362fb64412392a17538fcf002d870c071a759b75786d9b146a3497f92426",
                    "ScKit-f867217987c02a93"
                ),
                file
            )
        } else {

            Uri.fromFile(file)
        }

        val intent = Intent(
            StringDecryptor.decrypt(
                "ScKit-93affc26581c8cc63857f9b3d93f9d94bf99a52d7ea84ecf466fdfb83d633fcf",
                "ScKit-f867217987c02a93"
            ),
            apkUri
        )
        // setDataAndType sets the data again together with the MIME type, because calling setType
        // alone would clear the data set by the constructor.
        intent.setDataAndType(
            apkUri,
            StringDecryptor.decrypt(
                "ScKit-a36df315aa2266c76d3106fe2dc84db800f38344ddc7df2a4d02d91882076be64fe7e262e9b29834bdc77e9e5ee753a6",
                "ScKit-f867217987c02a93"
            )
        )
        // NEW_TASK starts the installer in its own task, and READ_URI_PERMISSION lets it read the
        // content URI.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        activity.startActivity(intent)
    }

    override suspend fun download(update: UpdateInfo): Result<File> {
        val context: Context by AppHolder.instance.di.instance()
        // This client is the one registered in DI under a tag, unlike the untagged client that
        // getJson uses.
        val client: HttpClient by AppHolder.instance.di.instance(
            tag = StringDecryptor.decrypt("ScKit-67d0d1f9f9447802d18de9929ac600fe", "ScKit-862e474e243cf9b1")
        )
        val file = context.filesDir
        // Every call uses the same file name, so a new download replaces the previous file, which
        // is deleted first if it exists.
        val tmpFile = File(file, StringDecryptor.decrypt("ScKit-38e22a76dc768988f3ccf8f808654757", "ScKit-862e474e243cf9b1"))

        return runCatching {
            if (tmpFile.exists()) {
                tmpFile.delete()
            }
            // Turning the HttpUrl into a URL wraps any MalformedURLException, so the error ends up
            // as Result.failure.
            val urlInstance = try {
                URL(update.source.toString())
            } catch (exception: MalformedURLException) {
                throw RuntimeException(exception)
            }
            // Stream the download into the temporary file
            client.prepareGet(urlInstance).execute { response ->
                tmpFile.writeBytes(response.readBytes())
            }
            tmpFile
        }
    }

    /**
     * Uses the untagged HttpClient; jsonObject throws IllegalArgumentException when the top-level
     * JSON is not an object, such as an array.
     */
    suspend fun getJson(path: String): JsonObject {
        val client: HttpClient by AppHolder.instance.di.instance()
        val text = client.get(path).body<String>()
        return Json
            .parseToJsonElement(text).jsonObject
    }
}
