package com.baijiayun.liveuibase.toolbox.rollcall

/**
 * Where the room's roll call stands (the tool box shows a dot while one is going).
 */
enum class RollCallStatus {
    None, Going
}
