package com.zalratec.vmnovel.ui.activity.main.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.binding.MineBinding
import me.goldze.mvvmhabit.base.BaseFragment

/** The mine page: MineViewModel through MineBinding. It reloads the user each time it shows. */
open class MineFg : BaseFragment<MineBinding, MineViewModel>() {
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        R.layout.fg_mine

    override fun initVariableId() = BR.viewModel

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }
}
