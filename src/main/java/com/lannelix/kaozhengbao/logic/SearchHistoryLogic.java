/*
 * Stores search history per user and per subject. Each call passes the logged-in user id and the
 * subject id from preferences, so every user-subject pair has its own history. Clearing or
 * deleting affects only the current pair.
 */
package com.lannelix.kaozhengbao.logic;

import com.lannelix.kaozhengbao.data.HistorySearchItemData;

import java.util.List;

public class SearchHistoryLogic extends BaseLogic {
    private static SearchHistoryLogic instance;

    public static SearchHistoryLogic getInstance() {
        if (null == instance) {
            instance = new SearchHistoryLogic();
        }
        return instance;
    }

    public void insertOneHistory(String skey){
        getDbStore().getSearchHistoryTable().insetOneHistory(skey, getCurrentLoginUserId(), getCurrentSubjectId());
    }

    public void cleanAllHistory(){
        getDbStore().getSearchHistoryTable().cleanAllHistory(getCurrentLoginUserId(), getCurrentSubjectId());
    }

    /**
     * The item id is not the only filter: the user and subject are passed too, so an id from
     * another pair does not match.
     */
    public void deleteHistoryItem(int id){
        getDbStore().getSearchHistoryTable().deleteItem(id, getCurrentLoginUserId(), getCurrentSubjectId());
    }

    public List<HistorySearchItemData> getSearchHistory(){
        return getDbStore().getSearchHistoryTable().getSearchHistory(getCurrentLoginUserId(), getCurrentSubjectId());
    }
}
