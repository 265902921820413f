/*
 * A base list adapter that puts header views, then data items, then footer views in one position
 * range; subclasses supply how item rows are created and filled. A position becomes an item index
 * by subtracting the header count. Header and footer views are returned as stored, while item rows
 * are recycled by view id. No mutator calls notifyDataSetChanged, so callers must call it after
 * changing items, headers or footers.
 */
package com.lannelix.android.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannelix.android.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class FCListAdapter<T> extends BaseAdapter {

  protected Context context;
  private List<T> items;
  protected LayoutInflater inflater;

  private List<View> headerViews;
  private List<View> footerViews;

  public FCListAdapter(Context context) {
    this.items = new ArrayList<T>();
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.headerViews = new ArrayList<View>();
    this.footerViews = new ArrayList<View>();
  }

  /**
   * With 2 headers and 3 items, positions 5 and up are footers, and getView treats position 5 as
   * footer index 0.
   */
  private boolean isFooterPosition(int position) {
    return position >= getHeaderViewCount() + getItemCount();
  }

  private boolean isHeaderPosition(int position) {
    return position < getHeaderViewCount();
  }

  private int toItemIndex(int position) {
    return position - getHeaderViewCount();
  }

  protected abstract void bindView(int position, View view);

  /**
   * A view already in the list is ignored, so each view appears at most once.
   */
  public void addFooterView(View footerView) {
    if (!this.footerViews.contains(footerView)) {
      this.footerViews.add(footerView);
    }
  }

  public void addHeaderView(View headerView) {
    if (!this.headerViews.contains(headerView)) {
      this.headerViews.add(headerView);
    }
  }

  public void appendItem(T item) {
    items.add(item);
  }

  public void appendItems(List<T> items) {
    this.items.addAll(items);
  }

  /**
   * This copies at most max items from the front of the list, and adds nothing when
   * CollectionUtils.isEmpty reports the list empty.
   */
  public void appendItems(List<T> items, int max) {
    if (!CollectionUtils.isEmpty(items)) {
      for (int i = 0; ((i < max) && (i < items.size())); i++) {
        this.items.add(items.get(i));
      }
    }
  }

  public void clear() {
    items.clear();
  }

  @Override
  public int getCount() {
    return getItemCount() + getHeaderViewCount() + getFooterViewCount();
  }

  public T getFirstItem() {
    return items.size() > 0 ? items.get(0) : null;
  }

  public int getFirstItemPosition() {
    return getHeaderViewCount();
  }

  public T getLastItem() {
    return items.size() > 0 ? items.get(items.size() - 1) : null;
  }

  /**
   * With no items, this is one less than getFirstItemPosition, so isItemView is false everywhere;
   * for example, 2 headers and 0 items give first 2 and last 1.
   */
  public int getLastItemPosition() {
    return getItemCount() + getHeaderViewCount() - 1;
  }

  /**
   * @return 列表头部视图的数量
   */
  public int getHeaderViewCount() {
    return this.headerViews.size();
  }

  public int getFooterViewCount() {
    return this.footerViews.size();
  }

  /**
   * @return 列表内容的数量
   */
  public int getItemCount() {
    return this.items.size();
  }

  public List<T> getItems(int start, int end) {
    return this.items.subList(start, end);
  }

  @Override
  public T getItem(int position) {
    // This takes an adapter position, so only item positions map to a valid index in the list.
    return this.items.get(toItemIndex(position));
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  protected abstract int getReuseId();

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    if (isHeaderPosition(position)) {
      view = this.headerViews.get(position);
    } else if (isFooterPosition(position)) {
      view = this.footerViews.get(position - getHeaderViewCount() - getItemCount());
    } else {
      View reuse = convertView;
      // A recycled view is reused only when its id equals getReuseId(). Each new row is stamped
      // with that id so later passes can recognise it.
      if ((reuse == null) || (getReuseId() != reuse.getId())) {
        reuse = newView(inflater, convertView, parent);
        reuse.setId(getReuseId());
      }
      // bindView gets the adapter position, not the item index, so use getItem(position) to reach
      // the data.
      bindView(position, reuse);
      view = reuse;
    }
    return view;
  }

  public void insertItems(List<T> items) {
    this.items.addAll(0, items);
  }

  @Override
  public boolean isEnabled(int position) {
    if (this.isHeaderPosition(position) || this.isFooterPosition(position)) {
      return false;
    }
    return super.isEnabled(position);
  }

  public boolean isItemView(int position) {
    return (position >= getFirstItemPosition()) && (position <= getLastItemPosition());
  }

  protected abstract View newView(LayoutInflater layoutInflater, View convertView, ViewGroup parent);

  public void removeFooterView(View footerView) {
    this.footerViews.remove(footerView);
  }

  public void removeHeaderView(View headerView) {
    this.headerViews.remove(headerView);
  }

  /**
   * Unlike getItem, removeItem and setItem take an index into the item list, not an adapter
   * position.
   */
  public void removeItem(int position) {
    this.items.remove(position);
  }

  public void setItem(int position, T item) {
    items.set(position, item);
  }

  public void setItems(List<T> items) {
    clear();
    this.items.addAll(items);
  }
}
