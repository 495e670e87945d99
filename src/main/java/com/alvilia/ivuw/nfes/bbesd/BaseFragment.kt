/*
 * Runs a fragment's first load lazily: onResume calls lazyLoad (loadData, then initView) only
 * while isLoaded is false and the fragment is not hidden, then sets the flag. onDestroyView resets
 * isLoaded and clears the cache, so a recreated view loads again on its next resume.
 */
package com.alvilia.ivuw.nfes.bbesd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.util.HashMap

/**
 * @Description Fragment基类
 */
abstract class BaseFragment : Fragment() {
    var isLoaded: Boolean = false
    var cache: HashMap<*, *>? = null

    abstract fun getLayoutId(): Int
    abstract fun loadData()
    abstract fun initView()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutId(), container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
        clearCache()
    }

    override fun onResume() {
        super.onResume()
        // A fragment resumed while hidden skips loading until a later onResume where it is shown.
        if (!isLoaded && !isHidden) {
            lazyLoad()
            isLoaded = true
        }
    }

    open fun lazyLoad() {
        loadData()
        initView()
    }


     open fun clearCache() {
        cache?.clear()
    }
}
