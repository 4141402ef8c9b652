package com.zalratec.vmnovel.ui.activity.detail

import com.zalratec.vmnovel.data.entity.Chapter
import me.goldze.mvvmhabit.base.MultiItemViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand

/** A chapter in the detail page's drawer: a click opens the reader there. */
class ChapterItemViewModel(viewModel: DetailViewModel, index: Int, val chapter: Chapter) :
    MultiItemViewModel<DetailViewModel>(viewModel) {
    val clickCommand = BindingCommand<Any>(BindingAction { viewModel.read(index) })
}
