/*
 * Declares a BaseViewModel subclass for the splash screen, built with a SplashRepository.
 */
package com.dalvobex.afm.viewmodel

import app.data.source.remote.SplashRepository
import com.dalvobex.afm.viewmodel.base.BaseViewModel

class SplashViewModel(splashRepository: SplashRepository) : BaseViewModel()
