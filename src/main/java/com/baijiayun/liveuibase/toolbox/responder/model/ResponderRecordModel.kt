package com.baijiayun.liveuibase.toolbox.responder.model

/**
 * One round of the responder kept for the room's record list.
 */
class ResponderRecordModel
