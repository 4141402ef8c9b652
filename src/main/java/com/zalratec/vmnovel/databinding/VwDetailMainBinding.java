/*
 * Binds the detail page's main view. views[1] to [5] run back, share, catalog, read and comments,
 * and the home guide image runs its own command. views[11] lists the comments, and views[6] to
 * [10] show the book once the detail reply has set it.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;
import com.zalratec.vmnovel.utils.imgloader.ImgLoader;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/** res/layout/vw_detail_main.xml: the back, share, catalog, reading, comments and home-guide actions, the book, its comments. */
public class VwDetailMainBinding extends CommandsBinding<DetailViewModel> {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rlTitle, 12);
        sViewsWithIds.put(R.id.divider, 13);
        sViewsWithIds.put(R.id.ivHomeGuide, 14);
        sViewsWithIds.put(R.id.refreshLayout, 15);
    }

    public final LinearLayout rlContent;
    public final RelativeLayout rlTitle;
    public final ImageView ivBack;
    public final View divider;
    public final View ivHomeGuide;
    public final SmartRefreshLayout refreshLayout;

    public VwDetailMainBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven binding_N views plus four id views make sixteen entries in all. The book is the
        // only observed field.
        super(bindingComponent, root, 11, sViewsWithIds, 1);
        rlContent = (LinearLayout) views[0];
        ivBack = (ImageView) views[1];
        rlTitle = (RelativeLayout) views[12];
        divider = (View) views[13];
        ivHomeGuide = (View) views[14];
        refreshLayout = (SmartRefreshLayout) views[15];
    }

    @Override
    protected void executeBindings() {
        DetailViewModel vm = viewModel;
        bind(vm.getBackCommand(), vm.getShareCommand(), vm.getCatalogCommand(), vm.getReadCommand(), vm.getCommentsCommand());
        ViewAdapter.onClickCommand(ivHomeGuide, vm.getHomeGuideCommand(), false, null);
        RecyclerView comments = (RecyclerView) views[11];
        // The comment adapter is set only when it differs from the current one, so a rebind on the
        // book's arrival does not replace it again.
        if (comments.getAdapter() != vm.getCommentAdapter()) comments.setAdapter(vm.getCommentAdapter());
        updateRegistration(0, vm.getBook());
        Books.Book book = vm.getBook().get();
        // The book stays null until the detail arrives. By then the commands and the comment list
        // are already bound, and the texts wait for the rebind that the field registration
        // triggers.
        if (book == null) return;
        ImgLoader.INSTANCE.loadImg((ImageView) views[6], book.getBook_cover());
        // The texts go to views[7] to [10] in order. For example, book_is_action 0 with 300
        // chapters gives 连载中 · 共300章, while a value of 1 gives 已完结.
        String[] texts = {book.getBook_name(), book.getAuthor_name() + " · " + book.getCategory_name(),
                (book.getBook_is_action() == 1 ? "已完结" : "连载中") + " · 共" + book.getChapter_count() + "章", book.getBook_brief()};
        for (int i = 0; i < texts.length; i++) ((TextView) views[7 + i]).setText(texts[i]);
    }
}
