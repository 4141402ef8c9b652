/*
 * A dialog that shows only a spinning progress bar and does not close on a touch outside it.
 */
package com.zalratec.vmnovel.ui.commonViews.loading

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

class CustomDg(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCanceledOnTouchOutside(false)
    }
}
