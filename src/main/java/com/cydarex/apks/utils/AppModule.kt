/*
 * Builds the Kodein module that AppModuleBindings fills, named with a string decrypted at load
 * time.
 */
package com.cydarex.apks.utils

import strings.StringDecryptor
import org.kodein.di.DI

val utilsModule = DI.Module(name = StringDecryptor.decrypt("ScKit-d5d63a25ea55115515f6702e4dd2092f", "ScKit-49b886f77f987efe"), init = AppModuleBindings)
