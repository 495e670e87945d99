/*
 * Makes CleanResultActivity another name for the activity package's CleanActivity.
 */
package com.lorvono.app.ui.page

typealias CleanResultActivity = com.lorvono.app.ui.activity.CleanActivity
