package com.uber.autodispose

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.parallel.ParallelFlowable

/**
 * One method per RxJava source type, each returning its own wrapper type and keeping the element
 * type T.
 */
interface AutoDisposeContext {

    fun autoDispose(completable: Completable): CompletableSubscribeProxy

    fun <T> autoDispose(flowable: Flowable<T>): FlowableSubscribeProxy<T>

    fun <T> autoDispose(observable: Observable<T>): ObservableSubscribeProxy<T>

    fun <T> autoDispose(parallelFlowable: ParallelFlowable<T>): ParallelFlowableSubscribeProxy<T>

    fun <T> autoDispose(single: Single<T>): SingleSubscribeProxy<T>

    fun <T> autoDispose(maybe: Maybe<T>): MaybeSubscribeProxy<T>
}
