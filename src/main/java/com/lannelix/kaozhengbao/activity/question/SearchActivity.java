/*
 * Runs a keyword search over the current subject's offline questions and keeps a list of past
 * searches that narrows as the user types. Typing filters the history already in HistoryAdapter,
 * and clearing the text reloads the full history on a background task. Submitting a query, or
 * tapping a history row, hides the history, empties the results and resets lastTopicId before
 * SearchTask runs. SearchTask saves the keyword, reads one page from DbStore, strips HTML from the
 * titles and moves lastTopicId to the last row's topic id. lastQuery and lastTopicId are written
 * on the task's worker thread and read on the UI thread.
 */
package com.lannelix.kaozhengbao.activity.question;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.fragment.dialog.FCProgressDialogFragment;
import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.ResultActivity;
import com.lannelix.kaozhengbao.data.HistorySearchItemData;
import com.lannelix.kaozhengbao.data.question.QuestionWithKPContent;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.logic.SearchHistoryLogic;
import com.lannelix.kaozhengbao.ui.LoadMoreListView;
import com.lannelix.kaozhengbao.ui.bar.BackBar;
import com.lannelix.kaozhengbao.ui.home.HistoryBodyItem;
import com.lannelix.kaozhengbao.ui.home.HistoryHeadItem;
import com.lannelix.kaozhengbao.ui.home.SearchBar;
import com.lannelix.kaozhengbao.ui.question.SeachHistoryView;
import com.lannelix.kaozhengbao.ui.question.SearchResultFooterView;
import com.lannelix.kaozhengbao.ui.question.SearchResultView;
import com.lannelix.kaozhengbao.util.HTMLSpirit;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends ResultActivity implements View.OnClickListener, HistoryBodyItem.OnHistoryClickListener, HistoryHeadItem.OnCleanHistoryListener, SearchBar.OnQueryListener {
    SearchBar searchBar;
    /**
     * Set in searchQuestions to the keyword that was submitted.
     */
    String lastQuery;
    // topic id of the last loaded result, used as the paging offset; 0 means the first page
    private int lastTopicId = 0;
    @ViewId(R.id.titleBar)
    private BackBar backBar;
    private ListView historyListView;
    private LoadMoreListView resultListView;
    /**
     * Attached to the history list only while the list has rows; cleanHistory detaches it again.
     */
    SearchResultFooterView historyFooterView;
    SearchResultAdapter resultAdapter;
    HistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // backBar is never assigned in this class, only filled through its ViewId annotation, so
        // it is used only after super.onCreate.
        backBar.setTitle(R.string.search);
        searchBar = (SearchBar) findViewById(R.id.search_bar);
        searchBar.setonQueryListener(this);
        historyListView = (ListView) findViewById(R.id.search_history);
        resultListView = (LoadMoreListView) findViewById(R.id.search_result);
        historyAdapter = new HistoryAdapter(this.getActivity());
        historyListView.setAdapter(historyAdapter);
        historyListView.setDivider(null);
        historyFooterView = new SearchResultFooterView(this.getActivity());
        resultAdapter = new SearchResultAdapter(this.getActivity());
        resultListView.setAdapter(resultAdapter);
        resultListView.setDivider(null);
        resultListView.setOnLoadMoreListener(new SearchLoadMoreListener(this));
        // Fills the history list as soon as the screen opens.
        loadHistory();
        mContextDelegate.registerOnBackPressedCallback(new SearchBackPressedCallback(this));
    }

    /**
     * A new task is built on each call because an AsyncTask instance can execute only once.
     */
    private void loadHistory() {
        new HistoryLoadTask().execute();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Filtering replaces the adapter's items with the matches, so empty text reloads the full
     * history instead of just showing it again. The result list is hidden in that case, and false
     * is returned each time.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (!newText.equals("") && newText != null) {
            historyAdapter.getFilter().filter(newText);
        } else {
            historyListView.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.INVISIBLE);
            loadHistory();
        }
        return false;
    }

    /**
     * Order matters: the results are cleared and lastTopicId reset before the task starts.
     * SearchTask reads lastTopicId to decide whether to show the progress dialog and as the
     * offset for the first page.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // The result list is made visible again in showResults once the task ends.
        historyListView.setVisibility(View.INVISIBLE);
        resultAdapter.clear();
        lastTopicId = 0;
        new SearchTask().execute(query);
        return false;
    }

    @Override
    public void cleanHistory() {
        UIUtils.toast("清除历史记录");
        // The adapter is emptied at once, before the stored history is removed.
        historyAdapter.clear();
        historyAdapter.notifyDataSetChanged();
        // Without the footer, an empty list shows no clear row; showHistory adds it back only when
        // rows exist.
        historyAdapter.removeFooterView(historyFooterView);
        // Deleting the stored history runs off the UI thread on the single-thread pool.
        mContextDelegate.execTaskInSingleThreadPool(new ClearHistoryRunnable(this));
    }

    @Override
    public void onItemClick(String str) {
        // A tapped keyword runs as a full search, so it is also saved to history again.
        onQueryTextSubmit(str);
    }

    @Override
    public int getItemCount() {
        // Counts the rows shown now, which after filtering are only the matching ones.
        return historyAdapter.getCount();
    }

    /**
     * Reads the saved searches on a worker thread and hands them to showHistory on the UI thread.
     */
    class HistoryLoadTask extends AsyncTask<Void, Void, List<HistorySearchItemData>> {
        final SearchActivity searchActivity = SearchActivity.this;

        @Override
        protected void onPostExecute(List<HistorySearchItemData> list) {
            super.onPostExecute(list);

            showHistory(list);
        }

        @Override
        protected List<HistorySearchItemData> doInBackground(Void... params) {
            return loadSearchHistory(params);
        }

        protected void showHistory(List<HistorySearchItemData> list) {
            // Checking the footer count keeps repeated reloads from adding a second footer. For
            // example, typing and then clearing twice still leaves one footer.
            if (list.size() > 0 && historyAdapter.getFooterViewCount() == 0) {
                historyAdapter.addFooterView(historyFooterView);
                historyFooterView.setOnClickListener(new ClearHistoryClickListener(this));
            }
            // setItems replaces the whole row set instead of appending to it.
            historyAdapter.setItems(list);
            historyAdapter.notifyDataSetChanged();
        }

        protected List<HistorySearchItemData> loadSearchHistory(Void... params) {
            return SearchHistoryLogic.getInstance().getSearchHistory();
        }
    }

    /**
     * Loads one page of matches for the keyword passed to execute, with lastTopicId as the paging
     * offset.
     */
    class SearchTask extends AsyncTask<String, Void, List<QuestionWithKPContent>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown only for a first page, when no offset has been stored
            // yet.
            if (lastTopicId == 0) {
                mContextDelegate.showDialog(SearchProgressDialog.class);
            }
        }

        @Override
        protected List<QuestionWithKPContent> doInBackground(String... params) {
            return searchQuestions(params);
        }

        @Override
        protected void onPostExecute(List<QuestionWithKPContent> list) {
            showResults(list);
        }

        protected List<QuestionWithKPContent> searchQuestions(String... params) {
            lastQuery = params[0];
            // The keyword is saved to history before the query runs, even if nothing matches.
            SearchHistoryLogic.getInstance().insertOneHistory(params[0]);
            int i = 0;
            // The page is chosen by keyword, the current subject id from preferences, and
            // lastTopicId as the offset.
            List<QuestionWithKPContent> list = DbStore.getInstance().getOfflineQuestionTable().getListOfflineQuestionByKwInPage(params[0], DataSource.getInstance().getPrefStore().getCurrentSubjectId(), lastTopicId);
            for (QuestionWithKPContent q : list) {
                // Each title is stripped of HTML tags, and the same object is written back at its
                // own index.
                String stripTitle = HTMLSpirit.delHTMLTag(q.getTitle());
                q.setTitle(stripTitle);
                list.set(i, q);
                i++;
            }
            // An empty page leaves lastTopicId as it was. showResults uses this to tell "nothing
            // more" (nonzero) from "nothing found" (zero). For example, if a first page ends at
            // topic 532, lastTopicId becomes 532; if the next page is empty, the "all loaded"
            // toast is shown.
            if (list.size() > 0) {
                lastTopicId = list.get(list.size() - 1).getTopic_id();
            }
            return list;
        }

        protected void showResults(List<QuestionWithKPContent> list) {
            super.onPostExecute(list);

            resultListView.setVisibility(View.VISIBLE);
            if (resultAdapter.getHeaderViewCount() > 0) {

            }
            // An empty page after earlier results adds nothing. It only ends the load-more state
            // and dismisses the dialog if it is showing, and the search bar keeps focus.
            if (list.size() == 0 && lastTopicId != 0) {
                UIUtils.toast("已经全部加载完了");
                resultListView.onLoadMoreComplete();
                if (mContextDelegate.isDialogShowing(SearchProgressDialog.class)) {
                    mContextDelegate.dismissDialog(SearchProgressDialog.class);
                }
            } else {
                // An empty first search shows the no-match toast and then falls through, so the
                // empty list is still inserted and focus is cleared.
                if (list.size() == 0 && lastTopicId == 0) {
                    UIUtils.toast("没有搜索到匹配的结果");
                    resultListView.onLoadMoreComplete();
                    if (mContextDelegate.isDialogShowing(SearchProgressDialog.class)) {
                        mContextDelegate.dismissDialog(SearchProgressDialog.class);
                    }
                }
                resultAdapter.insertItems(list);
                resultAdapter.notifyDataSetChanged();
                resultListView.onLoadMoreComplete();
                if (mContextDelegate.isDialogShowing(SearchProgressDialog.class)) {
                    mContextDelegate.dismissDialog(SearchProgressDialog.class);
                }
                // Focus leaves the search bar only when this branch runs.
                searchBar.clearFocus();
            }
        }
    }

    /**
     * SearchTask shows and dismisses this dialog by its class.
     */
    public static class SearchProgressDialog extends FCProgressDialogFragment {

        @Override
        protected String getMessage() {
            return "正在查询...";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    class SearchResultAdapter extends FCListAdapter<QuestionWithKPContent> {
        final SearchActivity searchActivity = SearchActivity.this;
        SearchResultView resultView;
        Context activityContext;

        public SearchResultAdapter(Context context) {
            super(context);
            activityContext = context;
        }

        @Override
        protected void bindView(int position, View view) {
            SearchResultView resultView = (SearchResultView) view;
            QuestionWithKPContent somePage = getItem(position);
            // Each row is drawn from the question's type id, its position, the stripped title and
            // the total row count.
            resultView.render(somePage.getTopic_type_id(), position, somePage.getTitle(), getItemCount());
            // A new listener is bound each time a row is drawn, so a reused view always points at
            // its current item and position.
            resultView.setOnClickListener(new SearchResultClickListener(this,somePage,position));
        }

        @Override
        protected int getReuseId() {
            return R.id.reuse_view;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // A fresh SearchResultView is built every time, using the adapter's context rather
            // than convertView.
            resultView = new SearchResultView(context);
            return resultView;
        }
    }

    class HistoryAdapter extends FCListAdapter<HistorySearchItemData> implements Filterable {
        final SearchActivity searchActivity = SearchActivity.this;
        private HistoryFilter filter;
        private List<HistorySearchItemData> filteredItems;

        public HistoryAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindView(int position, View view) {
            SeachHistoryView searchHistoryView = (SeachHistoryView) view;
            HistorySearchItemData item = getItem(position);
            // The arrow image and the whole row get separate listeners, each tied to this row's
            // item.
            searchHistoryView.getImageArrow().setOnClickListener(new HistoryItemRemoveClickListener(this, position, item));
            searchHistoryView.setOnClickListener(new HistoryItemClickListener(this, item));
            searchHistoryView.render(item.getKeyword());
        }

        @Override
        protected int getReuseId() {
            return R.id.manager_subject_item;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return new SeachHistoryView(SearchActivity.this.getActivity());
        }

        @Override
        public Filter getFilter() {
            // Created on first use and reused for every later filter call.
            if (filter == null) {
                filter = new HistoryFilter();
            }
            return filter;
        }

        private class HistoryFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                filteredItems = new ArrayList<>();
                for (int i = 0; i < getItemCount(); i++) {
                    if (getItem(i).getKeyword().contains(constraint)) {
                        filteredItems.add(getItem(i));
                    }
                }
                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When nothing matches, the rows are left unchanged and the list is only
                // invalidated.
                if (results.count > 0) {
                    setItems((List<HistorySearchItemData>) results.values);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }
}
