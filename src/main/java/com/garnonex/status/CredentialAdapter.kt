/*
 * Binds each credential into an item_credential_list row, with the numeric type choosing the icon
 * and the remarks, name and password filling the text views. The init block registers four views
 * as child click targets, so the host's child click listener can tell edit, delete and taps on the
 * account or password apart.
 */
package com.garnonex.status

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garnonex.status.R
import com.ralrolix.andn.vnxm.CredentialItem

class CredentialAdapter(activity: Activity) :
    BaseQuickAdapter<CredentialItem, BaseViewHolder>(R.layout.item_credential_list) {

    init {
        addChildClickViewIds(R.id.iv_edit,R.id.iv_delete,R.id.tv_account,R.id.tv_pwd)
    }

    override fun convert(holder: BaseViewHolder, item: CredentialItem) {
        // Types outside 0 to 3 set no icon, so a recycled row keeps the icon from its previous
        // bind.
        when (item.type) {
            0 -> {
                holder.setImageResource(R.id.im_type_icon, R.mipmap.img_credential_wifi)

            }
            1 -> {
                holder.setImageResource(R.id.im_type_icon, R.mipmap.img_credential_email)

            }
            2 -> {
                holder.setImageResource(R.id.im_type_icon, R.mipmap.img_credential_qq)

            }
            3 -> {
                holder.setImageResource(R.id.im_type_icon, R.mipmap.img_credential_weixin)

            }
        }
        holder.setText(R.id.tv_remarks,item.remarks)
        holder.setText(R.id.tv_account_name,item.name)
        holder.setText(R.id.tv_account_password,item.password)
    }

}
