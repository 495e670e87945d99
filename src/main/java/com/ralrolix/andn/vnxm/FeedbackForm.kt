/*
 * Mutable feedback payload; the feedback type defaults to 1 and every other field starts null.
 */
package com.ralrolix.andn.vnxm

class FeedbackForm {
    // 反馈类型
    var feedbackType: Int = 1
    var deviceId: String? = null

    // 联系方式
    var contactInformation: String? = null

    // 应用源
    var appSource: String? = null
    var appVersion: String? = null
    // 反馈内容
    var content: String? = null
}
