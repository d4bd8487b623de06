package com.baijiayun.livecore.models.file.homework;

import java.util.List;

/**
 * A page of the room's homework files.
 */
public class LPResHomeworkAllModel {
    public List<LPHomeworkModel> list;
}
