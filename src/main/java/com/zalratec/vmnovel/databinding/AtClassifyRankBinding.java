/*
 * Binds the classify and rank screen. views[1] runs the view model's back command, and views[2],
 * the page container, is exposed as flContainer.
 */
package com.zalratec.vmnovel.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.ui.activity.classify.ClassifyVM;

/** res/layout/at_classify_rank.xml: the back button, the container of the classify or rank page. */
public class AtClassifyRankBinding extends CommandsBinding<ClassifyVM> {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.flContainer, 2);
    }

    public final FrameLayout flContainer;

    public AtClassifyRankBinding(DataBindingComponent bindingComponent, View root) {
        // One command view plus one id view gives three entries: views[0] is the root, views[1]
        // the back button and views[2] the container. No fields are observed.
        super(bindingComponent, root, 1, sViewsWithIds, 0);
        flContainer = (FrameLayout) views[2];
    }

    @Override
    protected void executeBindings() {
        bind(viewModel.getBackCommand());
    }
}
