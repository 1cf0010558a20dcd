package com.dalrevex.clearmaster.model

/** What a [com.dalrevex.clearmaster.model.event.JumpTabEvent] may carry to the tab it opens. */
class JumpTabParameter
