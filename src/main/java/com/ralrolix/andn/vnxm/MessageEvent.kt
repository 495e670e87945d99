package com.ralrolix.andn.vnxm

/** A message posted on the event bus, such as "update_net_speed". */
class MessageEvent(val message: String)
