/*
 * Backs an expandable list with an ordered list of group headers and a map from each header's id
 * to that group's children. Each group position indexes the header list, and the header's
 * getHeaderId keys the child map. Headers and children build their own views and report their own
 * view types, so the adapter only turns positions into items. Adding a header registers an empty
 * child list under its id, so children can be inserted by position only after their header has
 * been added.
 */
package com.lannelix.kaozhengbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lannelix.android.common.util.FCLog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ExpandableListAdapter<H extends IGroupItem, C extends IChildItem> extends BaseExpandableListAdapter {

    /**
     * Keyed by header id, not by group position, so inserting a header in the middle does not
     * detach other groups' children.
     */
    private HashMap<Integer, List<C>> childItemMap;
    private List<H> headerItems;
    private Context context;
    private LayoutInflater inflater;
  

    public ExpandableListAdapter(Context context) {
        this.context = context;
        headerItems = new LinkedList<H>();
        childItemMap = new HashMap<Integer, List<C>>();
        inflater = LayoutInflater.from(context);
    }

    public HashMap<Integer, List<C>> getListData() {
      return childItemMap;
    }

    public void clearData() {
      childItemMap.clear();
      headerItems.clear();
    }

    public void addHeaderItem(H headerItem) {
        headerItems.add(headerItem);
        // Registering an empty list here lets getChildrenCount return 0 for a new header instead
        // of failing on a missing key. A later header with the same id replaces this list with a
        // new empty one.
        addChildItem(headerItem.getHeaderId(), new LinkedList<C>());
    }
    public void addHeaderItem(int index, H headerItem) {
        headerItems.add(index, headerItem);
        addChildItem(headerItem.getHeaderId(), new LinkedList<C>());
    }



    public H getHeaderItem(int groupPosition) {
       FCLog.d(this, "groupPosition:" +  groupPosition + " listDataHeader:" + headerItems.size());
       // An out-of-range position returns null instead of throwing; getGroupType depends on this
       // to fall back to type 0.
       if (headerItems.size() <= groupPosition) {
           return null;
       }
       return headerItems.get(groupPosition);
    }


    /**
     * A header id with no registered list, or a childPosition past the list's size, throws inside
     * the try block; the add is skipped and only the stack trace is printed.
     */
    public void addChildItem(Integer headerId, int childPosition, C child) {
        try {
          childItemMap.get(headerId).add(childPosition, child);
        } catch (Exception e) {
          e.printStackTrace();
        }
    }


    public C getChildItem(int groupPosition, int childPosition) {
        FCLog.d(this, "groupPosition:" + groupPosition + "childPosition:" + childPosition +  " listDataHeader:" + headerItems.size());
        // Unlike getHeaderItem, an out-of-range groupPosition throws here rather than returning
        // null.
        return childItemMap.get(headerItems.get(groupPosition).getHeaderId()).get(childPosition);
    }



    public List<C> getChildItem(int groupPosition) {
        FCLog.d(this, "groupPosition:" + groupPosition +  " listDataHeader:" + headerItems.size());
        return childItemMap.get(headerItems.get(groupPosition).getHeaderId());
    }


    /**
     * Puts the given list object into the map, replacing any list already stored under headerId,
     * so later changes the caller makes to that list show in the adapter.
     */
    public void addChildItem(Integer headerId, List<C> childItem) {
        childItemMap.put(headerId, childItem);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        FCLog.d(this, "groupPosition:" + groupPosition + "childPosition:" + childPosition +  " listDataHeader:" + headerItems.size());
        return getChildItem(groupPosition, childPosition);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        FCLog.d(this, "groupPosition:" + groupPosition + "childPosition:" + childPosition +  " listDataHeader:" + headerItems.size());
        // Child ids are plain positions, so they change when children are inserted; hasStableIds
        // returns false to match.
        return childPosition;
    }


    @Override
    public int getGroupTypeCount() {
        // Every header's getGroupType must return 0 or 1 to stay within this count.
        return 2;
    }


    @Override
    public int getGroupType(int groupPosition) {
        return ( (IGroupItem) getGroup(groupPosition)) == null ? 0 : ((IGroupItem) getGroup(groupPosition)).getGroupType();
    }


    @Override
    public int getChildTypeCount() {
        // Every child's getChildType must return a value from 0 to 5 so convertView reuse stays
        // within this count.
        return 6;
    }


    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition).getChildType();
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // The recycled convertView is passed straight to the item, which must accept a view built
        // earlier for the same child type.
        return getChildItem(groupPosition, childPosition).getChildView(context, inflater, groupPosition, childPosition, isLastChild,
                convertView, parent);
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return getChildItem(groupPosition).size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return getHeaderItem(groupPosition);
    }


    @Override
    public int getGroupCount() {
        return headerItems.size();
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getHeaderItem(groupPosition).getGroupView(context, inflater, groupPosition, isExpanded, convertView, parent);
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
