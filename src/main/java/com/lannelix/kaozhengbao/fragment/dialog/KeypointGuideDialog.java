/*
 * Guide dialog whose description is HTML text with inline icons. The HTML is parsed with a
 * KeypointImageGetter given this dialog, and getResourceId maps an image name to its R.drawable id
 * through reflection.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;
import android.text.Html;
import android.text.Spanned;

import com.lannelix.kaozhengbao.R;

public class KeypointGuideDialog extends GuideDialog {

	@Override
	protected String getDesc() {
		// Returning null makes the base initView skip the text, so initView below can set the
		// styled version.
		return null;
	}


	@Override
	protected void initView(Dialog dialog) {
		super.initView(dialog);
		// Each img src names a drawable, for example ic_kp_list_grasp, and is resolved by the
		// image getter; br separates the two lines.
		Spanned spanned = Html.fromHtml(
				"每个考点默认都是“<img src='ic_kp_list_grasp_normal'>未掌握”状态" + "<br/>"
					   + "答对考点的测试题可以点亮“<img src='ic_kp_list_grasp'>掌握”图标",
					   new KeypointImageGetter(this),
					   null);
		tvDesc.setText(spanned);
	}
	
	// Looks up a drawable id by its field name; returns 0 if there is none.
	public int getResourceId(String name) {
		int resourceId = 0;
		try {
			// Reads the static field of that name on R.drawable; its Integer value goes through
			// toString and parseInt to become an int.
			resourceId = Integer.parseInt(R.drawable.class.getField(name).get(null).toString());
		} catch (Exception e) {
		}
		return resourceId;
	}

	@Override
	protected int getTitleImgResource() {
		return R.drawable.img_kp_list_header;
	}

}
