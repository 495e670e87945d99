/*
 * Makes MainActivity another name for CleanActivity, so both refer to one class.
 */
package com.app.client.main

typealias MainActivity = com.lorvono.app.ui.CleanActivity
