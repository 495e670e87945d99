/*
 * Pairs a nullable code with a nullable event string, both changeable after construction.
 */
package com.ralrolix.andn.vnxm

class EventRecord(var code: String? = null, var event: String? = null)
