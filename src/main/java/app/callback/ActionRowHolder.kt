package app.callback

import app.button.ScreenState

/** A polls row: [state] tells the polls screen (VOTES_HISTORY) from the open polls (androidx.room.w_2 case 6). */
class ActionRowHolder(val state: ScreenState)
