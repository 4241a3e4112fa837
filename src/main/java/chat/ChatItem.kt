package chat

// Declarations of the type androidx.room.a_2 kind 4 (a case nothing in the tree
// calls) names; its body is not in the tree.

/** An item of the chat list. */
interface ChatItem
