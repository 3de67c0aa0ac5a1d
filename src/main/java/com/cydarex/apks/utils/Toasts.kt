package com.cydarex.apks.utils

import android.content.Context
import android.widget.Toast

/** Shows [text] briefly. */
fun Context.showToast(text: () -> String) = Toast.makeText(this, text(), Toast.LENGTH_SHORT).show()
