/*
 * Home-screen fragment whose whole view is a UniHomeListView. Each public method forwards directly
 * to that list, letting the hosting activity add top headers, top children, chapters, sections and
 * promotion views, clear or expand them, and refresh. The list reports position changes to the
 * activity, so the host must be a UniHomeActivity.
 */
package com.lannelix.kaozhengbao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.kaozhengbao.activity.portal.UniHomeActivity;
import com.lannelix.kaozhengbao.data.home.ChapterItemData;
import com.lannelix.kaozhengbao.data.home.SectionItemData;
import com.lannelix.kaozhengbao.data.home.TopHeaderItem;
import com.lannelix.kaozhengbao.data.home.TopSectionItem;
import com.lannelix.kaozhengbao.fragment.base.BaseFragment;
import com.lannelix.kaozhengbao.ui.home.UniHomeListView;

public class MainContentFragment extends BaseFragment {

    /**
     * Null until innerCreateView runs; each forwarding method dereferences it, so they may be
     * called only after the view has been created.
     */
    private UniHomeListView listView;

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new UniHomeListView(getActivity());
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        listView.setOnPositionChangedListener((UniHomeActivity) getActivity());
        return listView;
    }

    @Override
    protected void afterViewsInflate() {
        super.afterViewsInflate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public int getGroupCount() {
        return listView.getGroupCount();
    }

    public void clearAllItems() {
        listView.clearAllItems();
    }

    public void addTopHeaderItem(TopHeaderItem item) {
        listView.addTopHeaderItem(item);
    }

    public void addTopChildItem(TopSectionItem item, int groupPosition) {
        listView.addTopChildItem(item, groupPosition);
    }

    public TopSectionItem getTopChildItem(int groupPosition) {
        return listView.getTopChildItem(groupPosition);
    }

    public void addChapterItem(ChapterItemData chapterItemData) {
        listView.addChapterItem(chapterItemData);
    }

    /**
     * Adds a section under the chapter at chapterPosition within the group at groupPosition; both
     * positions must already exist in the list.
     */
    public void addSectionItem(int groupPosition, int chapterPosition, SectionItemData sectionItemData) {
        listView.addSectionItem(groupPosition, chapterPosition, sectionItemData);
    }

    public void notifyDataSetChanged() {
        listView.notifyDataSetChanged();
    }

    public void removeItem(int index) {
        // Removes the list's child view at that index through the view hierarchy rather than
        // removing a data item.
        listView.removeViewAt(index);
    }

    public void expandAllChild() {
        listView.expandAllChild();
    }

    public void addSalesPromotionView(View view) {
        listView.addSalesPromotionView(view);
    }
}
