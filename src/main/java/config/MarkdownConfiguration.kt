@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package config

import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.JsonConfiguration

// markdown.MarkdownOption(configuration) is kotlinx-serialization's polymorphism check of a Json's
// configuration: these point its names at the real JsonConfiguration.



/** The class discriminator the polymorphic serializers are checked against. */
val JsonConfiguration.name: String get() = classDiscriminator

/** The class discriminator mode; NONE turns the discriminator check off. */
val JsonConfiguration.flavor: ClassDiscriminatorMode get() = classDiscriminatorMode
