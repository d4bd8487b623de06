/*
 * A bare list of live products, read from the JSON key list.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPLiveProductModel;
import java.util.List;

public class LPResSellProductModel {
    public List<LPLiveProductModel> list;
}
