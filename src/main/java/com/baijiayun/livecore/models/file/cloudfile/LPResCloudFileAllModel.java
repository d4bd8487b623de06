/*
 * One cloud disk listing: the files and a total count.
 */
package com.baijiayun.livecore.models.file.cloudfile;

import java.util.List;

public class LPResCloudFileAllModel {
    public List<LPCloudFileModel> list;
    public int total;
}
