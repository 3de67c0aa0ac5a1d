package com.cydarex.apks.utils

/** What a ValueSource reads its value from. */
interface SourceInput
