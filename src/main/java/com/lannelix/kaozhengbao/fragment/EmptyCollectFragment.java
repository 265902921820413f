package com.lannelix.kaozhengbao.fragment;

import com.lannelix.kaozhengbao.R;

/**
 * Empty-state page for the collected-questions list; it supplies its tip text, follow-up text and
 * the empty-collection image to EmptyFragment.
 */
public class EmptyCollectFragment extends EmptyFragment {

    @Override
    protected String getTips() {
        return "当前还没收藏题";
    }

    @Override
    protected String getContent() {
        return "赶快去做测试吧！";
    }

    @Override
    protected int getImgEmptyRes() {
        return R.drawable.ic_empty_collect;
    }

}
