/*
 * Reply to a content feedback submission, holding only the returned _id.
 */
package com.lannelix.kaozhengbao.data.api;

import com.lannelix.android.common.data.BaseData;

public class ContentFeedbackResult extends BaseData{
    private int _id;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
