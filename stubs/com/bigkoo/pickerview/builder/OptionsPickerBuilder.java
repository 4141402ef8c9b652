// Stand-in for Android-PickerView's OptionsPickerBuilder (com.bigkoo.pickerview.builder): a dialog at the bottom with,
// in a row, cancel (android.R.id.button2), the title (android.R.id.title), a wheel of the items (android.R.id.list) and
// confirm (android.R.id.button1), which hands the chosen index to the listener.
package com.bigkoo.pickerview.builder;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import java.util.List;

public class OptionsPickerBuilder {
    private final Dialog dialog;
    private final LinearLayout root;
    private final NumberPicker wheel;
    private final TextView cancel;
    private final TextView title;
    private final TextView submit;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        dialog = new Dialog(context);
        root = new LinearLayout(context);
        cancel = text(android.R.id.button2, "取消");
        title = text(android.R.id.title, "");
        submit = text(android.R.id.button1, "确定");
        wheel = new NumberPicker(context);
        wheel.setId(android.R.id.list);
        root.addView(wheel, 2, new LinearLayout.LayoutParams(0, -2, 1));
        root.setGravity(Gravity.CENTER_VERTICAL);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            // The second and third indices are always 0 here, since this picker has one wheel; the
            // real picker passes the positions of its linked wheels.
            listener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        });
    }

    private TextView text(int id, String text) {
        TextView view = new TextView(root.getContext());
        view.setId(id);
        view.setText(text);
        view.setPadding(24, 24, 24, 24);
        root.addView(view);
        return view;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        submit.setTextColor(color);
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        cancel.setTextColor(color);
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int sp) {
        submit.setTextSize(sp);
        cancel.setTextSize(sp);
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int sp) {
        title.setTextSize(sp);
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView();
    }

    /** Stand-in for com.bigkoo.pickerview.view.OptionsPickerView: the built picker. */
    public class OptionsPickerView {
        public void setPicker(List<?> items) {
            wheel.setMaxValue(items.size() - 1);
            // Items are shown through String.valueOf; the real picker shows an item that
            // implements its IPickerViewData by getPickerViewText.
            wheel.setDisplayedValues(items.stream().map(String::valueOf).toArray(String[]::new));
        }

        public void show() {
            dialog.show();
        }
    }
}
