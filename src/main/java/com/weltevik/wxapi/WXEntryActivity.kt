package com.weltevik.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import unnamed.WxApiEventHandler
import unnamed.WxApiHolder

/** The activity WeChat opens with its answer: hands it to the SDK, which calls the handler. */
class WXEntryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        WxApiHolder.api?.handleIntent(intent, WxApiEventHandler.INSTANCE)
        finish()
    }
}
