/*
 * Bottom action sheet: innerCreateDialog inflates the sheet, finds its views and pins the window
 * to the bottom-left at offset 0,0. Callers may call setTitle, then call addSheetItem for each
 * entry, then call setSheetItems to build one row per entry. All three need the views, so they
 * must run after the dialog is created. hasTitle must be set before setSheetItems, because it
 * decides each row's background. The cancel row dismisses the sheet.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannelix.android.common.DeviceConfig;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;
import com.lannelix.kaozhengbao.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseDialog extends FCDialogFragment {
    @ViewId(R.id.sLayout_content)
    ScrollView scrollContent;
    @ViewId(R.id.lLayout_content)
    LinearLayout contentLayout;
    @ViewId(R.id.txt_title)
    TextView titleView;
    @ViewId(R.id.txt_cancel)
    TextView cancelView;
    private List<SheetItem> sheetItems;
    Dialog dialog;
    private boolean hasTitle = false;

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        dialog = createDialog();
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_actionsheet, null);
        // A minimum width of the screen width makes the sheet span the whole bottom edge.
        view.setMinimumWidth(DeviceConfig.getInstance().getScreenWidth());
        // The views are looked up here directly from the inflated sheet, so they are usable as
        // soon as this method returns.
        scrollContent = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new DismissDialogClickListener(this));

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    protected boolean cancelable() {
        return true;
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
    }

    /**
     * Must precede setSheetItems, since rows built earlier keep backgrounds chosen without a
     * title.
     */
    public void setTitle(String title) {
        hasTitle = true;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    protected Dialog createDialog() {
        return new Dialog(getFCActivity(), R.style.ActionSheetDialogStyle);
    }

    /**
     * @param strItem   条目名称
     * @param color     条目字体颜色，设置null则默认蓝色
     */
    public void addSheetItem(String strItem, SheetItemColor color,
                             OnSheetItemClickListener listener) {
        // The list is created on first add. Items keep insertion order, and duplicates are kept as
        // separate rows.
        if (sheetItems == null) {
            sheetItems = new ArrayList<SheetItem>();
        }
        sheetItems.add(new SheetItem(strItem, color, listener));
    }



    // 设置条目布局
    protected void setSheetItems() {
        // With no items, nothing is added and the sheet shows only its title and cancel row.
        if (sheetItems == null || sheetItems.size() <= 0) {
            return;
        }

        int size = sheetItems.size();

        // 添加条目过多的时候控制高度
        if (size >= 7) {
            // At 7 or more items, the scroll area is capped at half the screen height. For
            // example, a 1920 px tall screen gives 960 px, and the rest scrolls.
            LayoutParams params = (LayoutParams) scrollContent
                    .getLayoutParams();
            params.height = DeviceConfig.getInstance().getScreenHeight()
                    / 2;
            scrollContent.setLayoutParams(params);
        }

        // 循环添加条目
        for (int i = 1; i <= size; i++) {
            SheetItem sheetItem = sheetItems.get(i - 1);
            String strItem = sheetItem.text;
            SheetItemColor color = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.listener;

            TextView textView = new TextView(getActivity());

            textView.setText(strItem);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);

            // 背景图片 
            if (size == 1) {
                if (hasTitle) {
                    textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                } else {
                    textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                }
            } else {
                if (hasTitle) {
                    if (i >= 1 && i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                } else {
                    if (i == 1) {
                        textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                    } else if (i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                }
            }

            // 字体颜色
            if (color == null) {
                // A null colour falls back to Blue's hex string.
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }

            // 高度
            float scale = DeviceConfig.getInstance().getDisplayMetrics().density;
            // 45 dp is rounded to pixels. For example, density 3.0 gives 135.5, truncated to 135,
            // and density 1.5 gives 68.
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, height));

            // 点击事件
            textView.setOnClickListener(new SheetItemClickListener(this, listener, i));

            contentLayout.addView(textView);
        }
    }

    public interface OnSheetItemClickListener {
        // 序号，从1开始
        void onClick(int which);
    }

    /**
     * 条目内容，序号，监听事件
     */
    public class SheetItem {
        /**
         * Text, colour and listener are stored as given. A null colour is resolved to blue only
         * when rows are built.
         */
        String text;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        public SheetItem(String text, SheetItemColor color,
                         OnSheetItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }

    /**
     * Each constant holds a hex string that Color.parseColor reads when rows are built.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private String hex;

        SheetItemColor(String hex) {
            this.hex = hex;
        }

        public String getName() {
            return hex;
        }

        /**
         * Enum constants are shared singletons, so this changes the colour for every later use of
         * that constant.
         */
        public void setName(String hex) {
            this.hex = hex;
        }
    }


}
