package model

import kotlinx.serialization.Serializable

/** A value with one instance and no fields: its serialized form is an empty object. */
@Serializable
object SingletonValue
