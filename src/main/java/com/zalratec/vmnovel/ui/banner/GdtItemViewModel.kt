/*
 * Wraps a GDT native express ad view as a list item: the ad is rendered when the item is built,
 * and viewCommand is created from a GdtItemViewCallback holding that view.
 */
package com.zalratec.vmnovel.ui.banner

import android.view.View
import com.qq.e.ads.nativ.NativeExpressADView
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.base.MultiItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingCommand

class GdtItemViewModel(viewModel: BaseViewModel<*>,nativeExpressADView: NativeExpressADView):MultiItemViewModel<BaseViewModel<*>>(viewModel){
    init {
        nativeExpressADView.render()
    }
    var viewCommand: BindingCommand<View> = BindingCommand(GdtItemViewCallback(nativeExpressADView))
}
