/*
 * Binds any of the shelf's three item layouts, choosing by the view model's type. A book gets its
 * cover, its name and a click on the whole item. A banner item and an ad item instead hand their
 * views to the view model's commands, which fill them.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.zalratec.vmnovel.ui.activity.main.bookrack.BookItemViewModel;
import com.zalratec.vmnovel.ui.banner.BannerItemViewModel;
import com.zalratec.vmnovel.ui.banner.GdtItemViewModel;
import com.zalratec.vmnovel.utils.imgloader.ImgLoader;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/** The shelf's items: res/layout/it_shelf_banner.xml, it_shelf_book.xml and it_shelf_gdt.xml. */
public class ItShelfBinding extends CommandsBinding<Object> {
    public ItShelfBinding(DataBindingComponent bindingComponent, View root, int count) {
        // count is the number of binding_N views in the layout. The book and banner layouts need
        // at least two, since views[1] and views[2] are read.
        super(bindingComponent, root, count);
    }

    @Override
    protected void executeBindings() {
        bind();
        if (viewModel instanceof BookItemViewModel) {
            BookItemViewModel item = (BookItemViewModel) viewModel;
            ImgLoader.INSTANCE.loadImg((ImageView) views[1], item.getBook().getBook_cover());
            ((TextView) views[2]).setText(item.getBook().getBook_name());
            ViewAdapter.onClickCommand((View) views[0], item.getClickCommand(), false, null);
        } else if (viewModel instanceof BannerItemViewModel) {
            ViewAdapter.replyCurrentView((View) views[1], ((BannerItemViewModel) viewModel).getContainerCommand());
            ViewAdapter.replyCurrentView((View) views[2], ((BannerItemViewModel) viewModel).getBannerCommand());
        } else {
            // Any view model that is neither a book nor a banner is taken as the ad item, and it
            // receives the root view.
            ViewAdapter.replyCurrentView((View) views[0], ((GdtItemViewModel) viewModel).getViewCommand());
        }
    }
}
