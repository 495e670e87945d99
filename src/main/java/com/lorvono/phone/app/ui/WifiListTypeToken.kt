/*
 * Keeps the full List<String> type so Gson can deserialize string lists.
 */
package com.lorvono.phone.app.ui

import com.google.gson.reflect.TypeToken

class WifiListTypeToken : TypeToken<List<String>>()
