/*
 * Mutable version data; the update-required flag is stored as a string.
 */
package com.ralrolix.andn.vnxm

class VersionInfo {
    var downloadUrl: String? = null
    var versionId: String? = null
    var versionBody: String? = null
    var mustUpdate: String? = null
}
