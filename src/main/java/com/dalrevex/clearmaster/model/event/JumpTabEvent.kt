/*
 * Holds a tab number and an optional JumpTabParameter together in one object.
 */
package com.dalrevex.clearmaster.model.event

import com.dalrevex.clearmaster.model.JumpTabParameter

/**
 * Both properties are var, so holders can reassign them; param may be null.
 */
class JumpTabEvent(var tab: Int, var param: JumpTabParameter?)
