package app.settings.local.prefs

import app.common.base.util.SpUtils

object AgreementStore {

    /**
     * Reads and writes go straight to the "app_config" store, and an unset value reads as false.
     */
    var agreementStatus: Boolean
        get() = SpUtils.getInstance("app_config").getBoolean("agreement_status", false)
        set(value) {
            SpUtils.getInstance("app_config").put("agreement_status", value)
        }
}
