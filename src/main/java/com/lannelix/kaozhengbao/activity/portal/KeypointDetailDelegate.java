/*
 * Supplies KeypointDetailFragment's pages from KeypointDetailActivity's kpList: the page count,
 * the item at each index, the header title and the header image. Each index is a position in
 * kpList and must lie in 0..size-1.
 */
package com.lannelix.kaozhengbao.activity.portal;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.KeyPointListItem;
import com.lannelix.kaozhengbao.fragment.KeypointDetailFragment;
import com.lannelix.kaozhengbao.util.OfflineUtils;
import com.lannelix.kaozhengbao.util.Util;

import java.io.File;

class KeypointDetailDelegate extends KeypointDetailFragment.KeypointDetailFragmentDelegate {

    final KeypointDetailActivity activity;

    KeypointDetailDelegate(KeypointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public KeyPointListItem getUserKeyPoint(int index) {
        return this.activity.kpList.get(index);
    }

    @Override
    public String getHeaderTitle(int index) {
        // The index is zero-based but displayed one-based: with nodeName 3, index 0 and content X
        // the title is "  3.1  X".
        String title = "  " + this.activity.nodeName + "." + String.valueOf(index + 1) + "  " + this.activity.kpList.get(index).getKp_content();
        FCLog.d(this, "title:" + title);
        return title;
    }

    @Override
    public String getHeaderImagePath(int index) {
        // The image depends on the launching intent's chapterId extra, not on the page index, so
        // every page gets the same image.
        int unitId = this.activity.getIntent().getExtras().getInt("chapterId");
        String unitImgName = Util.getUnitImageName(unitId);
        FCLog.d(this, "unitImgName:" + unitImgName);
        File imgFile = OfflineUtils.offlineResourceFile(unitImgName);
        // When there is no offline file for the unit, a bundled asset path is returned instead of
        // a file URL.
        if (imgFile == null) {
            return "images/" + "27_1.png";
        } else {
            return "file://" + imgFile.getAbsolutePath();
        }
    }

    @Override
    public int getCount() {
        return this.activity.kpList.size();
    }
}
