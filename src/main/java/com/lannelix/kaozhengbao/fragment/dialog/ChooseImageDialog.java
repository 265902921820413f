/*
 * After inflation, titles the sheet, adds two default-colour items for taking a photo and picking
 * from the album, and builds their rows. Setting the title first makes the rows use the titled
 * backgrounds.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;

public class ChooseImageDialog extends ChooseDialog {

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
        setTitle("选择头像");
        addSheetItem("拍照", null, new TakePhotoClickListener(this));
        addSheetItem("从相册选择", null, new PickPhotoClickListener(this));
        setSheetItems();
        dialog.setCanceledOnTouchOutside(true);
    }
}
