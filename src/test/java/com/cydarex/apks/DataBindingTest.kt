/*
 * Checks the data-binding mapper through a launched activity's layout inflater. DataBindingUtil
 * turns each layout into its own generated binding class, and DataBinderMapperImpl refuses, with
 * IllegalArgumentException, a root inflated from one layout when asked for another. Each test
 * launches the app, and @After closes it.
 */
package com.cydarex.apks

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import bindings.FragmentHomeBinding
import bindings.FragmentVodBinding
import com.smartplay.nextv.R
import org.junit.After
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {

    @After
    fun close() = AppStart.close()

    @Test
    fun dataBindingUtilInflatesTheBindingOfTheLayout() {
        val inflater = AppStart.launch().get().layoutInflater
        assertTrue(DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_home, null, false) is FragmentHomeBinding)
        assertTrue(DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_vod, null, false) is FragmentVodBinding)
    }

    @Test
    fun aRootWithAnotherLayoutsTagIsRefused() {
        val home = AppStart.launch().get().layoutInflater.inflate(R.layout.fragment_home, null)
        assertThrows(IllegalArgumentException::class.java) {
            // The root comes from fragment_home but the layout id asked for is fragment_vod, so no
            // binding is made.
            DataBinderMapperImpl().getDataBinder(null, home, R.layout.fragment_vod)
        }
    }
}
