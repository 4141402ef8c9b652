/*
 * Binds one chapter row, whose root view is both the name label and the click target.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;
import com.zalratec.vmnovel.ui.activity.detail.ChapterItemViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/** res/layout/it_chapter.xml: a chapter's name, a click opening it. */
public class ItChapterBinding extends CommandsBinding<ChapterItemViewModel> {
    public ItChapterBinding(DataBindingComponent bindingComponent, View root) {
        // A count of 0 means views holds only the root.
        super(bindingComponent, root, 0);
    }

    @Override
    protected void executeBindings() {
        // This only clears the pending flag. The root then gets the chapter's name and the item's
        // click command, which opens the reader at that chapter's index.
        bind();
        ((TextView) views[0]).setText(viewModel.getChapter().getChapter_name());
        ViewAdapter.onClickCommand((View) views[0], viewModel.getClickCommand(), false, null);
    }
}
