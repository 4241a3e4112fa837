package nav

import chat.ChatItem

// Declaration of the function androidx.room.a_2 kind 4 (a case nothing in the
// tree calls) names; its body is not in the tree, so it is declared without one.

external fun combineItems(items: List<ChatItem>, fraction: Float, first: ChatItem, second: ChatItem): Any?
