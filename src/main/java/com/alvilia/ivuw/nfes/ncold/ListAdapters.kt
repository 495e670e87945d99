package com.alvilia.ivuw.nfes.ncold

typealias AppListAdapter = DrawableAdapter

typealias CpuListAdapter = StatusAdapter
