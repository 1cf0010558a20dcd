package com.uber.autodispose

/** The wrapper types of [u3bfu3bfOu3bfO_2]: AutoDispose's subscribe proxies under the given names. */
typealias u3bfu3bfu3bfu3bf0_2 = CompletableSubscribeProxy
typealias ou39fu39fu39fu3bf_2<T> = FlowableSubscribeProxy<T>
typealias O0ou3bfo_2<T> = ObservableSubscribeProxy<T>
typealias u39fOo0u3bf_2<T> = ParallelFlowableSubscribeProxy<T>
typealias O0O00_2<T> = SingleSubscribeProxy<T>
typealias oOo00_2<T> = MaybeSubscribeProxy<T>
