package com.fensanix.sdk.ui.chat.items.rate

// Declarations of library internals that an uncalled library-copy case of
// androidx.room.w_2 names: only the members the case uses; abstract, or `external` where it calls
// a static, so no behaviour is invented.

/** The rating item's view holder; w_2 kind 11 is its comment callback. */
abstract class RatingItemViewHolder {
    companion object {
        @JvmStatic
        external fun a(holder: RatingItemViewHolder, text: String?): Any?
    }
}
