/*
 * Collects feedback text and contact details into a FeedbackForm and sends it through
 * FeedbackViewModel. Success arrives through the view model's feedback LiveData, whose observer
 * marks the form as sent, shows a toast and closes the screen. When the submit job completes, the
 * failure toast is shown only if that observer has not run.
 */
package com.app.main.ui.settings

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.dalvobex.afm.viewmodel.FeedbackViewModel
import com.js.wifi.brushcloud.R
import com.ralrolix.andn.vnxm.FeedbackForm
import common.common.core.core.VersionUtil
import common.core.ui.util.bindTitleBar
import common.core.ui.util.ToastUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Sends the user's feedback and contact to the backend; the title comes from the "title" extra. */
class FeedbackActivity : BaseActivity() {
    private val viewModel: FeedbackViewModel by viewModel()
    /**
     * Set by the feedback observer and read when the job completes, to tell success from failure.
     */
    private var sent = false

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun initView() {}

    override fun initData(savedInstanceState: Bundle?) {
        bindTitleBar(intent.getStringExtra("title"))
        viewModel.feedback.observe(this) {
            sent = true
            ToastUtils.show("提交成功，感谢您的反馈")
            finish()
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener { submit() }
    }

    private fun submit() {
        val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
        // Content made only of whitespace is rejected too, because trim runs first.
        if (content.isEmpty()) {
            ToastUtils.show("请输入反馈内容")
            return
        }
        val form = FeedbackForm().apply {
            this.content = content
            contactInformation = findViewById<EditText>(R.id.et_contact).text.toString().trim()
            appSource = "fywf"
            appVersion = VersionUtil.versionName
        }
        viewModel.getFeedback(form).invokeOnCompletion {
            // A completion handler can run off the main thread, so the toast is posted to the UI
            // thread.
            if (!sent) runOnUiThread { ToastUtils.show("提交失败，请稍后重试") }
        }
    }
}
