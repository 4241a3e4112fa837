/*
 * Builds the Moshi that the library parses JSON with, adding reflection-based adapters for Kotlin
 * classes.
 */
package com.fensanix.sdk.di.modules

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class ParseModule {
    fun provideParser(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
}
