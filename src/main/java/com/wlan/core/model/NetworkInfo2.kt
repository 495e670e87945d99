package com.wlan.core.model

typealias NetworkInfo2 = com.network.wifi.entity.NetworkInfo2
