package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;

import com.lannelix.kaozhengbao.ui.bar.KeypointDetailSpinnerTitleBar;

/**
 * Action sheet built on ChooseDialog that offers four mark choices, each with its own listener
 * holding this dialog. The two static fields are shared by every instance.
 */
public class MarkDialog extends ChooseDialog {
	public static KeypointDetailSpinnerTitleBar.KeypointSpinnerDelegate keypointSpinnerDelegate;
    public static int flag = 1;
	@Override
	protected void afterViewsInflate(Dialog dialog) {
		super.afterViewsInflate(dialog);
		// All items must be added before setSheetItems is called, since it is called only once,
		// after the last item.
		addSheetItem("重要", null, new MarkImportantListener(this));
		addSheetItem("难点", null, new MarkDifficultListener(this));
		addSheetItem("不懂", null, new MarkNotUnderstoodListener(this));
		addSheetItem("取消标记", null, new CancelMarkListener(this));
		setSheetItems();
	}

}
