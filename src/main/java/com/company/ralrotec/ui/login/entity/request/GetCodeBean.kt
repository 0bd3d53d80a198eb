/*
 * Request body pairing a mobile number with a Base64-encoded sign string.
 */
package com.company.ralrotec.ui.login.entity.request

import com.ralrotec.base.utils.Base64Utils
import com.ralrotec.base.utils.TimeUtils

/**
 * The default sign is recomputed per construction, reading TimeUtils.time each time.
 */
class GetCodeBean(
    var mobile: String,
    var sign: String = Base64Utils.encodeToString("YOUR_SIGN_KEY@${TimeUtils.time}"),
)
