@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package config

import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.JsonConfiguration

// markdown.MarkdownOption(configuration) is kotlinx-serialization's polymorphism check of a Json's
// configuration: these point its names at the real JsonConfiguration.
