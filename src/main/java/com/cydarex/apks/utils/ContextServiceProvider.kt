package com.cydarex.apks.utils

import android.content.Context

// Resolves the Context from the container and passes it to r4.a0_2.m
val ContextServiceProvider: Function1<hn.j_2<*>, Any> = { receiver ->
        r4.a0_2.m(receiver.d().c(org.kodein.type.c_2(org.kodein.type.l_2.d(`AppModuleKt$AppModule$1$9$invoke$$inlined$instance$default$1`().a), Context::class.java), null) as Context)
    }
