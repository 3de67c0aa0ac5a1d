// Stand-in for the data-binding mapper of the Android TV programme guide library
// (com.egeniq.androidtvprogramguide), which no registry serves; the app's mapper names it among its
// dependencies. A mapper with no layouts: it binds no view, knows no tag and names no variable.
package com.egeniq.androidtvprogramguide

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(component: DataBindingComponent?, view: View?, layoutId: Int): ViewDataBinding? = null

    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
