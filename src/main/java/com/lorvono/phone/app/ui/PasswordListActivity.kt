/*
 * Shows saved credentials kept as one JSON array under the key "password_list" in PasswordStore.
 * Users can copy an account or password, edit or add an entry in WifiPasswordEditActivity, or
 * delete one after confirming in EditNameDialog. Each action runs inside runAction. Edit and add
 * both start with request code 999, and onActivityResult reloads from storage when that code comes
 * back. Deleting rewrites the stored JSON and reloads, so the adapter always mirrors storage.
 * initData must create the adapter before any load or delete, because both use it through !!.
 */
package com.lorvono.phone.app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvilia.ivuw.nfes.bbesd.BaseActivity
import com.garnonex.status.CredentialAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.js.wifi.brushcloud.R
import com.ralrolix.andn.vnxm.CredentialItem
import navigation.intent.common.internal.startForResult
import app.ads.permission.ext.runAction
import app.ads.permission.ext.showAd
import tools.dialog.common.view.EditNameDialog
import common.core.ui.util.ViewHelper as ClickBinder
import cleaner.core.data.util.SpUtils as PasswordStore
import common.core.ui.util.StatusBarHelper

class PasswordListActivity : BaseActivity() {

    /** 密码列表适配器*/
    private var adapter: CredentialAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_wifi_cloud_brush_password_list
    }

    override fun initView() {
        showAd(this, findViewById(R.id.fl_a_container))
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarHelper.attach(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.initPage(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = linearLayoutManager

        adapter = CredentialAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter!!.setEmptyView(R.layout.brush_empty_view_layout)
        // position indexes the adapter's current data, and that data is always the list from the
        // last reloadPasswordList call.
        adapter!!.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            val passwordInfo = baseQuickAdapter.data[position] as CredentialItem
            when (view.id) {
                R.id.iv_edit -> {
                    runAction(this) {
                        // Sends the item's id, while the add button sends -1. Both use code 999,
                        // so either path ends in a reload.
                        startForResult(
                            WifiPasswordEditActivity::class.java, 999, Pair("password_id", passwordInfo.id)
                        )
                    }
                }

                R.id.iv_delete -> {
                    runAction(this) {
                        // The item's name must be non-null here, because !! throws otherwise. The
                        // name is passed to the dialog.
                        val editNameDialog = EditNameDialog(this, passwordInfo.name!!)
                        editNameDialog.setOnConfirm(object : EditNameDialog.OnConfirmListener {
                            override fun onConfirm() {
                                // Removal only happens on confirm. Dismissing the dialog leaves
                                // storage untouched.
                                removePassword(passwordInfo)
                            }
                        })
                        editNameDialog.show()
                    }
                }

                // The account cell copies the item's name field. The password cell below copies
                // its password field.
                R.id.tv_account -> {
                    runAction(this) {
                        //获取剪贴板管理器：
                        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        // 创建普通字符型ClipData
                        val mClipData = ClipData.newPlainText("Label", passwordInfo.name)
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData)
                        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
                    }
                }

                R.id.tv_pwd -> {
                    runAction(this) {
                        //获取剪贴板管理器：
                        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        // 创建普通字符型ClipData
                        val mClipData = ClipData.newPlainText("Label", passwordInfo.password)
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData)
                        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        val tvAdd = findViewById<TextView>(R.id.tv_password_add)

        ClickBinder.bind(tvAdd) {
            runAction(this) {
                startForResult(
                    WifiPasswordEditActivity::class.java, 999, Pair("password_id", -1)
                )
            }
        }

        // Fills the list once the adapter exists. The empty view shows if nothing is stored.
        reloadPasswordList()
    }

    /**
     * 重新加载密码列表
     */
    private fun reloadPasswordList() {
        val passwordListStr = PasswordStore.string("password_list")
        // A missing or empty stored string skips parsing and shows an empty list.
        if (passwordListStr != null && passwordListStr.isNotEmpty()) {
            val type = object : TypeToken<List<CredentialItem>>() {}.type
            val pwBeanLIst: List<CredentialItem> = Gson().fromJson(passwordListStr, type)
            // 用新的数据替换适配器中的列表
            if (pwBeanLIst.isNotEmpty()) {
                // Gson builds a List type as an ArrayList, which is why this cast to MutableList
                // succeeds.
                adapter!!.setList(pwBeanLIst as MutableList<CredentialItem>)
            } else {
                // A stored "[]" parses to an empty list and lands here.
                adapter!!.setList(ArrayList())
            }
        } else {
            adapter!!.setList(ArrayList())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so a cancelled edit still reloads. The reload is harmless
        // because it only rereads storage.
        if (requestCode == 999) {
            reloadPasswordList()
        }
    }

    /**
     * 移除密码
     */
    private fun removePassword(password: CredentialItem) {
        val str = PasswordStore.string("password_list")
        val type = object : TypeToken<List<CredentialItem>>() {}.type
        // Re-reads storage rather than using the adapter's list, so the stored copy is the one
        // that gets changed.
        val pwBeanLIst = Gson().fromJson<List<CredentialItem>>(str, type) as MutableList<CredentialItem>
        // Matches by id, not by object identity, because the adapter's items come from an earlier
        // parse. Only the first match is taken.
        val findPass = pwBeanLIst.find {
            it.id == password.id
        }
        // If no id matched, findPass is null and remove leaves the list unchanged.
        pwBeanLIst.remove(findPass)
        // Overwrites the whole stored array with the remaining items, then reloads so the screen
        // matches.
        PasswordStore.putString("password_list", Gson().toJson(pwBeanLIst))
        reloadPasswordList()
    }
}
