package com.baijiayun.liveuibase.base

import androidx.lifecycle.ViewModel
import com.uber.autodispose.ScopeProvider
import io.reactivex.CompletableSource
import io.reactivex.subjects.CompletableSubject

/**
 * A view model whose subscriptions last as long as it does: it is an AutoDispose scope
 * (`.as(AutoDispose.autoDisposable(this))`), which ends when the model is cleared.
 * subscribe() is where a model starts observing what it shows.
 */
abstract class BaseViewModel : ViewModel(), ScopeProvider {

    private val clearedScope = CompletableSubject.create()

    open fun subscribe() {}

    override fun requestScope(): CompletableSource = clearedScope

    override fun onCleared() {
        super.onCleared()
        clearedScope.onComplete()
    }
}
