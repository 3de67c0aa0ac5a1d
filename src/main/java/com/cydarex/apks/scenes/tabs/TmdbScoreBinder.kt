package com.cydarex.apks.scenes.tabs

import layouts.TmdbScoreBinding

import strings.StringDecryptor as StringDecoder

object TmdbScoreBinder : (TmdbScoreBinding, TabItem.Rating?) -> Unit {
    /**
     * A null rating leaves the text null. String.format uses the default locale, so decimal
     * separators follow the device.
     */
    override fun invoke(binding: TmdbScoreBinding, rating: TabItem.Rating?) {
        // The score is shown through a format pattern kept encrypted in the app
        binding.textView.text = rating?.let { it ->
            String.format(
                StringDecoder.decode("ScKit-5745568f1525be08293f74bfc47be85b", "ScKit-4f641225af6b564e"),
                it.value
            )
        }
    }
}
