/*
 * The single-item form of the array change set: one item to add, one to update and one int id to
 * delete, under the same JSON keys. A missing delete key leaves the id at 0.
 */
package com.lannelix.kaozhengbao.sync.data;

import com.lannelix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class SingleContentChangeData<T> extends BaseData {
    @SerializedName("add")
    protected T add;
    @SerializedName("delete")
    protected int delete;
    @SerializedName("update")
    protected T update;

    public T getAdd() {
        return add;
    }

    public void setAdd(T add) {
        this.add = add;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    public T getUpdate() {
        return update;
    }

    public void setUpdate(T update) {
        this.update = update;
    }
}
