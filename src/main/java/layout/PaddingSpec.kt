package layout

/** Content padding (PaddingValues). */
typealias PaddingSpec = androidx.compose.foundation.layout.PaddingValues
