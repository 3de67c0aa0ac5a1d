package com.cydarex.apks.utils

import strings.protection.runtime.core.codec.support.StringDecryptor

/**
 * The name is decrypted once, when this top-level property initializes.
 */
val module: en.f_2.f_3 = en.f_2.f_3(StringDecryptor.decrypt("ScKit-d5d63a25ea55115515f6702e4dd2092f", "ScKit-49b886f77f987efe"), AppModuleBindings)
