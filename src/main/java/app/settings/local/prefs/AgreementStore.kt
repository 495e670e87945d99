package app.settings.local.prefs

import cleaner.core.data.util.SpUtils

object AgreementStore {

    /**
     * Reads and writes go straight to the app's store, and an unset value reads as false.
     */
    var agreementStatus: Boolean
        get() = SpUtils.getBoolean("agreement_status")
        set(value) {
            SpUtils.put("agreement_status", value)
        }
}
