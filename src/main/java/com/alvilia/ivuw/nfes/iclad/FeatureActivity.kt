package com.alvilia.ivuw.nfes.iclad

typealias FeatureActivity = com.torteren.call.ui.activity.MultiCallActivity
