package com.baijiayun.liveuibase.toolbox.responder.model

import com.baijiayun.livecore.models.LPUserModel

/**
 * One round of the responder kept for the room's record list: its winner, null when no one pressed.
 */
class ResponderRecordModel(val winner: LPUserModel?)
