/*
 * Runs before the base page sequence, so the view model exists and its observers are registered
 * before initData and initView run.
 */
package com.alvilia.ivuw.nfes.bbesd

import android.os.Bundle
import com.dalvobex.afm.viewmodel.base.BaseViewModel

/**
 * @Description viewModel的基类Activity
 */
abstract class BaseViewModelActivity<VM : BaseViewModel> : BaseActivity() {
    lateinit var mViewModel: VM

    override fun initPage(savedInstanceState: Bundle?) {
        this.mViewModel = createViewModel()
        observeData()
        super.initPage(savedInstanceState)
    }

    abstract fun createViewModel(): VM
    abstract fun observeData()
}
