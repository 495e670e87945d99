package com.ralrolix.andn.vnxm

/**
 * One saved credential; type is its place: 0 to 3.
 */
class CredentialItem {
    var id: Int? = null
    var name: String? = null
    var password: String? = null
    var remarks: String? = null
    /**
     * Every field starts null until the caller fills it.
     */
    var type: Int? = null
}
