/*
 * Supplies a MutableLiveData of strings that observers of the main screen can watch.
 */
package com.dalvobex.afm.viewmodel

import androidx.lifecycle.MutableLiveData
import app.data.source.remote.MainRepository
import com.dalvobex.afm.viewmodel.base.BaseViewModel

class MainViewModel(mainRepository: MainRepository) : BaseViewModel() {
    val mainLiveData = MutableLiveData<String>()
}
