package com.baijiayun.livecore.viewmodels.debug;

import io.reactivex.Observable;

/**
 * The debug display of a media part: whether its debug information is to be shown.
 */
public interface IDebugLink {

    Observable<Boolean> getObservableDebugStateUI();
}
