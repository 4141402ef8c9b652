package com.zalratec.vmnovel.ui.activity.main.bookrack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalratec.vmnovel.BR
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.binding.BookRackBinding
import com.zalratec.vmnovel.utils.NetworkUtils
import me.goldze.mvvmhabit.base.BaseFragment

/** The shelf page: BookRackVM through BookRackBinding. It syncs the shelf each time it shows and on a pull down. */
open class BookRackFg : BaseFragment<BookRackBinding, BookRackVM>() {
    /** Whether the home screen keeps the mine page in a drawer, for the title to open. */
    protected open val hasDrawer = true

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        R.layout.fg_bookrack

    override fun initVariableId() = BR.viewModel

    override fun initData() {
        viewModel.hasDrawer = hasDrawer
        if (!hasDrawer) binding.ivTitleImage.visibility = View.GONE
        binding.refreshLayout.setOnRefreshListener { refresh(it::finishRefresh) }
    }

    override fun onResume() {
        super.onResume()
        refresh {}
    }

    private fun refresh(done: () -> Unit) = viewModel.refresh {
        val online = NetworkUtils.isConnected(binding.root.context)
        binding.vwNoNetBinding.root.visibility = if (online) View.GONE else View.VISIBLE
        done()
    }
}
