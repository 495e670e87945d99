/*
 * Lets the user add or edit a saved Wi-Fi credential, kept as a JSON list of CredentialItem under
 * the "password_list" key. initData binds the buttons and reads password_id from the intent. When
 * that id is not -1, loadPassword fills the three fields and the type selection from the matching
 * stored entry. Each of the four type icons sets passwordType inside a loadAdThen callback and
 * then refreshes the icons. The save button runs savePassword inside a showAdThen callback; it
 * validates the input, updates or appends the entry, rewrites the whole list and closes the
 * screen.
 */
package com.lorvono.phone.app.ui

import android.os.Bundle
import android.text.Editable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.js.wifi.brushcloud.R
import com.ralrolix.andn.vnxm.CredentialItem
import com.alvilia.ivuw.nfes.bbesd.BaseActivity

import common.core.ui.util.ToastUtils
import cleaner.core.data.util.getString as readString
import cleaner.core.data.util.putString as writeString
import app.ads.permission.ext.showAdThen
import app.ads.permission.ext.loadAdThen
import app.ads.permission.ext.loadGGNative as loadAdBanner
import common.core.ui.util.StatusBarHelper
import common.core.ui.util.ViewHelper as ClickBinder

class WifiPasswordEditActivity : BaseActivity() {
    /**
     * Id of the entry being edited. initData overwrites it with the intent extra, or -1 when the
     * extra is absent. Stored ids start at 1, so -1 never matches an entry and the screen acts as
     * "add".
     */
    var passwordId: Int? = 0
    /**
     * -1 means no type chosen, and savePassword refuses to save in that case. Values 0 to 3 match
     * iv_type_gs, iv_type_jt, iv_type_sc and iv_type_qt in that order.
     */
    var passwordType: Int? = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_add_password
    }

    /**
     * Left empty; all view setup happens in initData.
     */
    override fun initView() {

    }

    /**
     * Checks run in order: remarks, name, password, then type. The first failing check shows a
     * toast and returns without writing anything.
     */
    private fun savePassword() {
        val remarkStr = findViewById<EditText>(R.id.et_remarks).text.toString()
        if (remarkStr.isEmpty()) {
            ToastUtils.show("请输入备注")
            return
        }
        val nameStr = findViewById<EditText>(R.id.et_name).text.toString()
        if (nameStr.isEmpty()) {
            ToastUtils.show("请输入wifi名称")
            return
        }
        val passwordStr = findViewById<EditText>(R.id.et_password).text.toString()
        if (passwordStr.isEmpty()) {
            ToastUtils.show("请输入wifi密码")
            return
        }
        if (passwordType != -1) {
            val bean = CredentialItem()
            bean.remarks = findViewById<EditText>(R.id.et_remarks).text.toString()
            bean.name = findViewById<EditText>(R.id.et_name).text.toString()
            bean.password = findViewById<EditText>(R.id.et_password).text.toString()
            bean.type = passwordType

            // With no stored list, the new entry gets id 1 and becomes the only element.
            val listJson = readString("password_list")
            if (listJson.isNullOrEmpty()) {
                bean.id = 1
                val newList = arrayListOf(bean)
                writeString("password_list", Gson().toJson(newList))
                ToastUtils.show("保存成功")
                finish()
            } else {
                // The result is cast to a mutable list so that the in-place update or the add
                // below changes the same list that is serialized back.
                val listBean = Gson().fromJson<Any>(
                    listJson,
                    object : TypeToken<List<CredentialItem>>() {}.type
                ) as MutableList<CredentialItem>

                // editing an existing entry updates it in place
                val exitsBean = listBean.find { it.id == passwordId }
                // An update keeps the entry's id and position. It runs before the size limit, so
                // editing still works when 30 entries are stored.
                if (exitsBean != null) {
                    exitsBean.remarks = bean.remarks
                    exitsBean.name = bean.name
                    exitsBean.password = bean.password
                    exitsBean.type = bean.type
                    writeString("password_list", Gson().toJson(listBean))
                    ToastUtils.show("保存成功")
                    finish()
                    return
                }
                // The limit applies only to new entries.
                if (listBean.size >= 30) {
                    ToastUtils.show("最多添加30个")
                    return
                }
                // new entries get the highest stored id plus one
                var id = 0
                // Example: stored ids 1, 4, 2 leave id at 4, so the new entry gets 5. Ids below
                // the maximum are never reused.
                for (item in listBean) {
                    id = if (item.id!! > id) item.id!! else id
                }
                bean.id = id + 1
                listBean.add(bean)
                writeString("password_list", Gson().toJson(listBean))
                ToastUtils.show("保存成功")
                finish()
            }
        } else {
            ToastUtils.show("请选择wifi地点")
        }
    }

    private fun loadPassword() {
        val listJson = readString("password_list")
        if (!listJson.isNullOrEmpty()) {
            val listBean = Gson().fromJson<List<CredentialItem>>(
                listJson,
                object : TypeToken<List<CredentialItem>>() {}.type
            )
            // With no match, the fields stay empty and passwordType stays -1.
            val exitsBean = listBean?.find { it.id == passwordId }
            if (exitsBean != null) {
                findViewById<EditText>(R.id.et_remarks).text =
                    Editable.Factory.getInstance().newEditable(exitsBean.remarks)
                findViewById<EditText>(R.id.et_name).text =
                    Editable.Factory.getInstance().newEditable(exitsBean.name)
                findViewById<EditText>(R.id.et_password).text =
                    Editable.Factory.getInstance().newEditable(exitsBean.password)
                // Each icon's selected state is set so that only the stored type is highlighted.
                // passwordType is copied so that saving without touching the icons keeps the
                // stored type.
                findViewById<ImageView>(R.id.iv_type_gs).isSelected = exitsBean.type == 0
                findViewById<ImageView>(R.id.iv_type_jt).isSelected = exitsBean.type == 1
                findViewById<ImageView>(R.id.iv_type_sc).isSelected = exitsBean.type == 2
                findViewById<ImageView>(R.id.iv_type_qt).isSelected = exitsBean.type == 3
                passwordType = exitsBean.type
            }
        }
    }

    /**
     * All four icons are set on every call, which clears the previous selection.
     */
    private fun updateTypeIcons() {
        findViewById<ImageView>(R.id.iv_type_gs).isSelected = passwordType == 0
        findViewById<ImageView>(R.id.iv_type_jt).isSelected = passwordType == 1
        findViewById<ImageView>(R.id.iv_type_sc).isSelected = passwordType == 2
        findViewById<ImageView>(R.id.iv_type_qt).isSelected = passwordType == 3
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarHelper.attach(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.bind(this)
        loadAdBanner(findViewById<FrameLayout>(R.id.fl_a_container))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Must be read before the check at the end of this method; savePassword also uses it to
        // find the entry to update.
        passwordId = intent.getIntExtra("password_id", -1)
        // Saving happens only inside the showAdThen callback, not directly on click.
        ClickBinder.bindClick(findViewById<TextView>(R.id.tv_add_password), object : ClickBinder.OnClickCallback {
            override fun onClick() {
                showAdThen(this@WifiPasswordEditActivity) {
                    savePassword()
                }
            }
        })
        // The type change is applied only when the loadAdThen callback runs.
        ClickBinder.bindClick(findViewById<ImageView>(R.id.iv_type_gs), object : ClickBinder.OnClickCallback {
            override fun onClick() {
                loadAdThen(this@WifiPasswordEditActivity) {
                    passwordType = 0
                    updateTypeIcons()
                }
            }
        })
        ClickBinder.bindClick(findViewById<ImageView>(R.id.iv_type_jt), object : ClickBinder.OnClickCallback {
            override fun onClick() {
                loadAdThen(this@WifiPasswordEditActivity) {
                    passwordType = 1
                    updateTypeIcons()
                }
            }
        })
        ClickBinder.bindClick(findViewById<ImageView>(R.id.iv_type_sc), object : ClickBinder.OnClickCallback {
            override fun onClick() {
                loadAdThen(this@WifiPasswordEditActivity) {
                    passwordType = 2
                    updateTypeIcons()
                }
            }
        })
        ClickBinder.bindClick(findViewById<ImageView>(R.id.iv_type_qt), object : ClickBinder.OnClickCallback {
            override fun onClick() {
                loadAdThen(this@WifiPasswordEditActivity) {
                    passwordType = 3
                    updateTypeIcons()
                }
            }
        })
        // Runs after the listeners are bound; a value of -1 leaves the form blank for a new entry.
        if (passwordId != -1) {
            loadPassword()
        }
    }

}
