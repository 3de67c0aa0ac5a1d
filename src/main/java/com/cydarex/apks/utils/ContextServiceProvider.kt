package com.cydarex.apks.utils

import android.content.Context
import androidx.work.WorkManager
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

// Resolves the Context from the container and passes it to WorkManager.getInstance
val ContextServiceProvider: Function1<NoArgBindingDI<Any>, WorkManager> = { receiver ->
        WorkManager.getInstance(receiver.instance<Context>())
    }
