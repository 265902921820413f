/*
 * Supplies images for Html.fromHtml in the keypoint guide dialog by turning each image source
 * string into a drawable resource of that dialog.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.graphics.drawable.Drawable;
import android.text.Html;

class KeypointImageGetter
    implements Html.ImageGetter
{

    final KeypointGuideDialog dialog;

    KeypointImageGetter(KeypointGuideDialog dialog)
    {
        this.dialog = dialog;
    }

    public Drawable getDrawable(String s)
    {
        Drawable drawable = dialog.getResources().getDrawable(dialog.getResourceId(s));
        // Html only draws a drawable within its bounds, so they are set to its natural size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
