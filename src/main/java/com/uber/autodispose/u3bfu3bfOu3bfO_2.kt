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
interface u3bfu3bfOu3bfO_2 {

    fun OΟΟO0(completable: Completable): u3bfu3bfu3bfu3bf0_2

    fun <T> OΟο0ο(flowable: Flowable<T>): ou39fu39fu39fu3bf_2<T>

    fun <T> OοoοO(observable: Observable<T>): O0ou3bfo_2<T>

    fun <T> oΟoΟΟ(parallelFlowable: ParallelFlowable<T>): u39fOo0u3bf_2<T>

    fun <T> ΟOοοο(single: Single<T>): O0O00_2<T>

    fun <T> οοOοO(maybe: Maybe<T>): oOo00_2<T>
}
