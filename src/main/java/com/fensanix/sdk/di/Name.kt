package com.fensanix.sdk.di

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

/**
 * Annotation carrying one string value, kept at runtime so reflection can read it.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class Name(val value: String = "")
