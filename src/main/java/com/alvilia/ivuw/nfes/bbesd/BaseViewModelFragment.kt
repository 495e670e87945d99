/*
 * Runs createViewModel and observeData before loadData and initView on each lazy load. The
 * overriding clearCache empties viewCache where the base class would empty cache.
 */
package com.alvilia.ivuw.nfes.bbesd

import com.dalvobex.afm.viewmodel.base.BaseViewModel
import java.util.HashMap

/**
 * @Description viewModel 的基类Fragment
 */
abstract class BaseViewModelFragment<VM : BaseViewModel> : BaseFragment() {
    var viewCache: HashMap<*, *>? = null

    override fun lazyLoad() {
        createViewModel()
        observeData()
        super.lazyLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }


    override fun clearCache() {
        viewCache?.clear()
    }

    abstract fun createViewModel(): VM
    abstract fun observeData()
}
