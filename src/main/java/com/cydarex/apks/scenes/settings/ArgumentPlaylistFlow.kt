/*
 * Turns a stream of category lists into a stream of one matching category; collecting wraps the
 * downstream collector in an Emitter that handles each upstream list.
 */
package com.cydarex.apks.scenes.settings

import entity.CategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import strings.StringDecryptor as u5d9u2071u2ceu674u2c9u1d4e

// Maps each emitted list to its first entry whose id matches the fragment's argument, or to null.
class ArgumentPlaylistFlow(private val upstream: Flow<List<CategoryEntity>>, private val fragment: PlaylistSettingsFragment) : Flow<CategoryEntity?> {
   override suspend fun collect(downstream: FlowCollector<CategoryEntity?>) {
      upstream.collect(Emitter(downstream, fragment))
   }

   class Emitter(
      private val downstream: FlowCollector<CategoryEntity?>,
      private val fragment: PlaylistSettingsFragment
   ) : FlowCollector<List<CategoryEntity>> {
      override suspend fun emit(value: List<CategoryEntity>) {
         // The argument is reread for each element; with an empty list the predicate never runs,
         // so a missing argument cannot throw.
         val defaultCategory = value.firstOrNull {
            it.id.toString() == fragment.requireArguments().getString(u5d9u2071u2ceu674u2c9u1d4e.ᵢˋٴـᵎﾞˈـʽⁱˈᵔᴵᴵˎˑˎʼﾞʼ("ScKit-512a0928319ddb9a77cdc81fff859f65",
               "ScKit-242de26d3f6be729"))!!
         }
         // Emits null too, so there is one value per upstream list.
         downstream.emit(defaultCategory)
      }
   }
}
