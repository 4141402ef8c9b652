/*
 * Binds the detail page's chapter drawer. views[1] flips the chapter order, views[2] shows the
 * chapter count, and rvChapters lists the view model's chapter items through the it_chapter
 * binding.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.ui.activity.detail.DetailViewModel;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/** res/layout/vw_detail_chapters.xml: the order switch, the book's chapter count and its chapters (it_chapter). */
public class VwDetailChaptersBinding extends CommandsBinding<DetailViewModel> {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llLayout, 3);
        sViewsWithIds.put(R.id.rvChapters, 4);
    }

    public final View vBackground;
    public final View llLayout;
    public final RecyclerView rvChapters;

    public VwDetailChaptersBinding(DataBindingComponent bindingComponent, View root) {
        // Two binding_N views and two id views give views[0] the root, [1] the switch, [2] the
        // count, [3] llLayout and [4] rvChapters. The book is the one observed field.
        super(bindingComponent, root, 2, sViewsWithIds, 1);
        vBackground = (View) views[0];
        llLayout = (View) views[3];
        rvChapters = (RecyclerView) views[4];
    }

    @Override
    protected void executeBindings() {
        bind(viewModel.getReverseCommand());
        BindingRecyclerViewAdapters.setAdapter(rvChapters, viewModel.getChapterBinding(), viewModel.getChapterItems(), null, null, null);
        // Registering the book as field 0 means a later book.set marks the binding dirty and
        // rebinds it, so the count fills in once the detail arrives. For example, 120 chapters
        // shows 目录 · 共120章.
        updateRegistration(0, viewModel.getBook());
        Books.Book book = viewModel.getBook().get();
        if (book != null) ((TextView) views[2]).setText("目录 · 共" + book.getChapter_count() + "章");
    }
}
