/*
 * Comment screen for one knowledge point whose id comes from the kpId intent extra. It loads
 * comments with GetCommentsApi into a CommentAdapter and shows either an empty view or a count
 * header. Tapping a row opens a popup near the touch point to like, report or copy that comment.
 * The send box enables its button once it holds text and posts with AddCommentsApi, and a
 * successful send is placed at the top through onSendSuccess. dispatchTouchEvent records the touch
 * Y before the item click is handled, and selectedPosition ties the tapped row to the later popup
 * action.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.android.common.ui.adapter.FCListAdapter;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.api.AddCommentsApi;
import com.lannelix.kaozhengbao.api.AddCommentsLikeApi;
import com.lannelix.kaozhengbao.api.GetCommentsApi;
import com.lannelix.kaozhengbao.api.InformApi;
import com.lannelix.kaozhengbao.data.Comment;
import com.lannelix.kaozhengbao.data.api.GetCommentsResult;
import com.lannelix.kaozhengbao.data.api.IntegerResult;
import com.lannelix.kaozhengbao.ui.LoadMoreListView;
import com.lannelix.kaozhengbao.ui.comments.CommentItemView;
import com.lannelix.kaozhengbao.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, LoadMoreListView.OnLoadMoreListener
{
    @ViewId(R.id.listview)
    LoadMoreListView commentsList;
    @ViewId(R.id.tv_comments_count)
    TextView commentCountView;
    @ViewId(R.id.fl_comment_container)
    FrameLayout commentContainer;
    @ViewId(R.id.ll_container)
    LinearLayout llContainer;
    @ViewId(R.id.progress_bar)
    ProgressBar progressBar;
    CommentAdapter commentAdapter;
    /**
     * Set once in onCreate and passed to every GetCommentsApi call, including load-more, so all
     * page requests share one timestamp.
     */
    long requestTime;
    private PopupWindow popupWindow;
    /**
     * Written by onItemClick and read by the like, report and copy actions, which act on the
     * adapter item at this index.
     */
    int selectedPosition;
    /**
     * Y of the latest touch seen by dispatchTouchEvent; used to place the popup.
     */
    private float paddingY;
    private Response.Listener<GetCommentsResult> commentsListener = new CommentListListener(this);
    /**
     * Like and report failures share actionErrorListener, list loading has its own error listener,
     * and sending has its own success and error pair.
     */
    private Response.ErrorListener actionErrorListener = new CommentErrorListener(this);
    private Response.ErrorListener loadErrorListener = new CommentLoadErrorListener(this);
    private Response.Listener<IntegerResult> informListener = new ReportSuccessListener(this);
    private Response.Listener<IntegerResult> sendListener = new CommentSendListener(this);
    private Response.ErrorListener sendErrorListener = new CommentPostErrorListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initViews();

        // The timestamp is taken before the first request so that the initial load and any
        // load-more use the same value.
        requestTime = System.currentTimeMillis();

        requestComments();
    }

    private void initViews()
    {
        commentsList.setOnItemClickListener(this);
        commentsList.setOnLoadMoreListener(this);

        initPopupWindow();
        commentAdapter = new CommentAdapter(getActivity());
        commentsList.setAdapter(commentAdapter);

        // Back presses are routed to CommentBackPressedCallback through the context delegate.
        mContextDelegate.registerOnBackPressedCallback(new CommentBackPressedCallback(this));

        edtComment.addTextChangedListener(this);
        tvSend.setOnClickListener(this);
        // Send starts disabled; onTextChanged enables it as soon as the box holds any character.
        tvSend.setEnabled(false);

        // The spinner stays visible until updateEmptyState finds no items; the non-empty branch
        // leaves it as it is.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void requestComments()
    {
        Bundle bundleExtras = this.getIntent().getExtras();
        // Bundle.getInt returns 0 when the kpId key is absent.
        int kp_id = bundleExtras.getInt("kpId");
        // The last argument is null here, whereas the send request passes the activity.
        GetCommentsApi commentsApi = new GetCommentsApi(requestTime, kp_id, commentsListener, loadErrorListener, null);
        getRequestManager().call(commentsApi);
    }

    final void updateEmptyState()
    {
        // With zero items the "no comments yet" empty view is shown and the header and spinner are
        // hidden; otherwise the header is shown and the empty view is removed.
        if (commentAdapter.getItemCount() == 0)
        {
            UIUtils.showEmptyView(commentContainer, "暂无评论");
            commentCountView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
        else
        {
            commentCountView.setVisibility(View.VISIBLE);
            UIUtils.dismissEmptyView(commentContainer);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    final void showCommentCount(int num)
    {
        // Header text is the number followed by 条评论, for example 12条评论, and incrementCommentCount
        // parses this form back.
        commentCountView.setText(num + "条评论");
    }

    private void incrementCommentCount()
    {
        int num = 0;
        try
        {
            // Strips the suffix and parses the rest, so 12条评论 gives 12; any parse failure,
            // including an empty header, starts from 0, so the first send then shows 1.
            num = Integer.valueOf(commentCountView.getText().toString().replace("条评论", ""));
        }
        catch (Exception e)
        {
            num = 0;
        }
        num++;
        showCommentCount(num);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_comments;
    }

    /**
     * List adapter whose rows are CommentItemView instances, recycled through the reuse_view id.
     */
    class CommentAdapter extends FCListAdapter<Comment>
    {
        public CommentAdapter(Context context)
        {
            super(context);
        }

        @Override
        protected int getReuseId()
        {
            return R.id.reuse_view;
        }

        @Override
        protected View newView(LayoutInflater inflater, View view, ViewGroup parent)
        {
            return CommentItemView.inflate(parent);
        }

        @Override
        protected void bindView(int pos, View view)
        {
            // Each comment is logged as JSON before its row is bound.
            FCLog.d(this, "comment:" + getItem(pos).writeJson());
            ((CommentItemView) view).setItem(getItem(pos));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        selectedPosition = position;
        // Popup x is a quarter of the row width; y is the last touch Y minus the popup height, so
        // the popup sits just above the tap. For example, a tap at y 600 with a 100 px popup puts
        // its top at 500.
        popupWindow.showAtLocation(this.llContainer, Gravity.TOP | Gravity.LEFT, view.getWidth() / 4,
                (int) paddingY - popupWindow.getHeight());
    }

    @Override
    public void onClick(View v)
    {
        // One handler serves the popup actions and the send button; the popup actions dismiss the
        // popup after acting, and sending leaves it alone.
        switch (v.getId())
        {
            case R.id.tv_like:
                likeComment(commentAdapter.getItem(selectedPosition).getCommentId());
                popupWindow.dismiss();
                break;
            case R.id.tv_jubao:
                informComment(commentAdapter.getItem(selectedPosition).getCommentId());
                popupWindow.dismiss();
                break;
            case R.id.tv_copy:
                copyComment();
                popupWindow.dismiss();
                break;
            case R.id.tv_send:
                sendComment();
                break;
            default:

                break;
        }

    }

    private void likeComment(int commentId)
    {
        // Liking requires login; otherwise a "please log in first" toast appears and the login
        // screen opens.
        if (UniRuntime.getInstance().isUserLogin())
        {
            // Each like gets a new CommentLikeListener, while failures go to the shared action
            // error listener.
            AddCommentsLikeApi likeAPi = new AddCommentsLikeApi(commentId, new CommentLikeListener(this), actionErrorListener, null);
            getRequestManager().call(likeAPi);
        }
        else
        {
            UIUtils.toast("请先登录");
            ActivityUtils.toLoginActivity(getActivity());
        }
    }

    private void informComment(int commentId)
    {
        // Reporting has the same login check as liking and its result goes to informListener.
        if (UniRuntime.getInstance().isUserLogin())
        {
            InformApi informApi = new InformApi(commentId, informListener, actionErrorListener, null);
            getRequestManager().call(informApi);
        }
        else
        {
            UIUtils.toast("请先登录");
            ActivityUtils.toLoginActivity(getActivity());
        }
    }

    private void copyComment()
    {
        String content = commentAdapter.getItem(selectedPosition).getContent();
        // Below API 11 the older text ClipboardManager is used; from 11 onward the text goes in as
        // a plain-text ClipData labelled Copied Text.
        if (Build.VERSION.SDK_INT < 11)
        {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(content);
        }
        else
        {
            android.content.ClipboardManager cmb =
                    (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Copied Text", content));
        }
        UIUtils.toast(R.string.already_copy);
    }

    private void initPopupWindow()
    {
        View contentView = getLayoutInflater().inflate(R.layout.layout_popupwindow, null);
        ((TextView) contentView.findViewById(R.id.tv_like)).setOnClickListener(this);
        ((TextView) contentView.findViewById(R.id.tv_jubao)).setOnClickListener(this);
        ((TextView) contentView.findViewById(R.id.tv_copy)).setOnClickListener(this);
        // The popup wraps its content width, is 50dp high after UIUtils.dip2pix, and is focusable
        // because of the final true argument.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2pix(50), true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background, here an empty BitmapDrawable, is what lets outside touches
        // dismiss the popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // The touch Y is recorded before normal dispatch, so onItemClick sees the Y of the tap
        // that triggered it.
        paddingY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Puts the new comment first by copying the current items behind it, then resets the adapter,
     * refreshes the empty state and increments the header count; a null comment changes nothing.
     */
    public void onSendSuccess(Comment comment)
    {
        if (comment != null)
        {
            List<Comment> comments = new ArrayList<Comment>();
            List<Comment> commentsNew = new ArrayList<Comment>();
            // A single item is copied with getItem(0), several through getItems(0, count), and
            // zero items leave the copy empty.
            if (commentAdapter.getItemCount() == 1)
            {
                comments.add(commentAdapter.getItem(0));
            }
            else if (commentAdapter.getItemCount() > 1)
            {
                comments = commentAdapter.getItems(0, commentAdapter.getItemCount());
            }
            commentsNew.add(comment);
            commentsNew.addAll(comments);
            commentAdapter.setItems(commentsNew);
            commentAdapter.notifyDataSetChanged();
            updateEmptyState();
            incrementCommentCount();
        }
    }

    @Override
    public void onLoadMore()
    {
        loadMoreComments();
    }

    /**
     * 加载更多评论
     */
    private void loadMoreComments()
    {
        // Load-more sends the same request again with the same requestTime and kpId.
        requestComments();
    }

    @ViewId(R.id.edt_comment)
    EditText edtComment;
    @ViewId(R.id.tv_send)
    TextView tvSend;
    @ViewId(R.id.ll_edit_container)
    LinearLayout llEditContainer;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Send is enabled for any non-empty text, including spaces only; sendComment rejects blank
        // text later.
        tvSend.setEnabled(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    /**
     * 只进行数据的拼接提交不添加到数据库中
     */
    private void sendComment()
    {
        // Login is checked first, then blank text, and only after both pass is the comment posted.
        if (UniRuntime.getInstance().isUserLogin())
        {
            if (!edtComment.getText().toString().trim().equals(""))
            {
                Bundle bundleExtras = this.getIntent().getExtras();
                int kp_id = bundleExtras.getInt("kpId");
                AddCommentsApi addCommentsApi =
                        new AddCommentsApi(kp_id, edtComment.getText().toString().trim(), sendListener,
                                sendErrorListener, getActivity());
                // This request goes through the RequestManager singleton directly, whereas the
                // other requests use getRequestManager.
                RequestManager.getInstance().call(addCommentsApi);
            }
            else
            {
                // Whitespace-only input gets a "comment cannot be empty" toast instead of a
                // request.
                UIUtils.toast("评论不能为空！");
            }
        }
        else
        {
            UIUtils.toast("请先登录");
            ActivityUtils.toLoginActivity(getActivity());
        }
    }

    @Override
    public void applyTheme()
    {
        super.applyTheme();
        // After the base theme, the count header's background and text color and the edit bar's
        // background are themed.
        getThemePlugin().applyBackgroundColor(this.commentCountView, R.color.bg_main_container);
        getThemePlugin().applyTextColor(this.commentCountView, R.color.main_text_color);
        getThemePlugin().applyBackgroundColor(this.llEditContainer, R.color.bg_main_container);
    }
}
