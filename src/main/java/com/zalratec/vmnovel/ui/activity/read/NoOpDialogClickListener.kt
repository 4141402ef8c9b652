/*
 * A dialog click listener that does nothing, with one shared instance kept in its companion
 * object.
 */
package com.zalratec.vmnovel.ui.activity.read

import android.content.DialogInterface

class NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) { /* do nothing */
    }

    companion object {
        val instance = NoOpDialogClickListener()
    }
}
