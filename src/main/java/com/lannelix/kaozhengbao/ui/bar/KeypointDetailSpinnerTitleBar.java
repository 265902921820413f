/*
 * A spinner title bar for a keypoint detail screen: besides the back button it holds read-mode,
 * read-flag, wrong-question and comments buttons, a comment badge, and a spinner offering four
 * fixed mark labels. init moves the spinner into the title's place on the right, fills it through
 * SpinnerItemAdapter and binds each button to a listener that receives this bar. setDelegate
 * requires a KeypointSpinnerDelegate and also publishes it in the static
 * MarkDialog.keypointSpinnerDelegate, so the last bar to call setDelegate overwrites that shared
 * field.
 */
package com.lannelix.kaozhengbao.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.bar.TitleBar;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.fragment.dialog.MarkDialog;
import com.lannelix.kaozhengbao.ui.KeypointDetailDropDownItemCell;
import com.lannelix.kaozhengbao.ui.listener.OnBackClickListener;

import java.util.ArrayList;
import java.util.List;

public class KeypointDetailSpinnerTitleBar extends SpinnerTitleBar {
    
    public KeypointDetailSpinnerTitleBar(Context context) {
        super(context);
        // Kept for building drop-down cells; it is assigned only after the super constructor
        // returns.
        this.context = context;
    }

    public KeypointDetailSpinnerTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public KeypointDetailSpinnerTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    
    private TextView readModeView;
    private TextView readFlagView;
    private TextView wrongQuestionView;
    private TextView commentsView;
    private TextView badgeView;
    
    private Context context;
    
    @ViewId(R.id.ctv_back)
    private CheckedTextView backButton;
    KeypointSpinnerDelegate keypointDelegate;
    SpinnerItemAdapter itemAdapter;
    
    @Override
    public void setDelegate(TitleBar.TitleBarDelegate delegate) {
        super.setDelegate(delegate);
        // Any other TitleBarDelegate type throws ClassCastException here, after super.setDelegate
        // has already stored it.
        keypointDelegate = (KeypointSpinnerDelegate)delegate;
        MarkDialog.keypointSpinnerDelegate = (KeypointSpinnerDelegate)delegate;
    }
    
    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
       super.init(context, inflater, attrs);
       itemAdapter = new SpinnerItemAdapter(context);
        // The params object is titleView's own, so the two rules added below apply to the title as
        // well as to the spinner that shares it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        spinnerView().setLayoutParams(params);
        spinnerView().setAdapter(itemAdapter);
        spinnerView().setOnItemSelectedListener(new KeypointSpinnerItemSelectedListener(this));
        // Fills the four labels; getItemsCount returns 4 from here on.
        itemAdapter.setData(getSpinnerData());
        bindBarViews();
        // backButton is filled only through its @ViewId, so injection must happen before its
        // listener is set on the next line.
        Injector.inject(this, KeypointDetailSpinnerTitleBar.this);
        backButton.setOnClickListener(new OnBackClickListener(getContext()));
    }
    
    /**
     * Valid only once init has created itemAdapter.
     */
    public int getItemsCount() {
        return itemAdapter.getCount();
    }
    
    private void bindBarViews() {
        readModeView = (TextView) findViewById(R.id.tv_readmode);
        readFlagView = (TextView) findViewById(R.id.tv_read_flag);
        wrongQuestionView = (TextView) findViewById(R.id.tv_wrong_question);
        commentsView = (TextView) findViewById(R.id.tv_comments);
        badgeView=(TextView)findViewById(R.id.tv_badge);
        // The badge starts hidden until renderCommentsCount gets a nonzero count.
        badgeView.setVisibility(View.GONE);
        readModeView.setOnClickListener(new KeypointDetailReadSettingListener(this));
        readFlagView.setOnClickListener(new KeypointDetailReadFlagListener(this));
        wrongQuestionView.setOnClickListener(new KeypointDetailWrongQuestionListener(this));
        commentsView.setOnClickListener(new KeypointDetailCommentsListener(this));
    }
    
    private void placeholder() {
    }
    public TextView getWrongQuestion() {
        return  wrongQuestionView;
    }
    
    public int getLargerButtonId(){
    	return R.id.btn_larger_text;
    }
    
    public int getSmallerButtonId(){
    	return R.id.btn_smaller_text;
    }

    private List<String> getSpinnerData() {
        List<String> list = new ArrayList<String>();
        list.add("重要");
        list.add("难点");
        list.add("不懂");
        list.add("取消标记");
        return list;
    }
    
    /**
     * Keeps its own items list and overrides getCount and getItem, so ArrayAdapter's internal
     * array is never filled.
     */
    class SpinnerItemAdapter extends ArrayAdapter {
        
        private List<String> items;
        private LayoutInflater inflater;
        private Context context;
        
        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }
        
        public SpinnerItemAdapter(Context context) {
            super(context, R.layout.sherlock_spinner_item);
            inflater = LayoutInflater.from(context);
            // Empty until setData, so the spinner reports zero items before then.
            items = new ArrayList<String>();
            this.context = context;
        }
        
        public void setData(List<String> items) {
            // Keeps the caller's list reference rather than a copy, then tells observers to
            // refresh.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView view = null;
            // A new view is built only when there is nothing to recycle; recycled views keep the
            // text, drawable and background set here.
            if (convertView == null) {
                view = new CheckedTextView(getContext());
                view.setText("标记");
                view.setTextSize(14);
                view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selector_ic_flag, 0, 0);
                view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT));
                view.setGravity(Gravity.CENTER);
                getThemePlugin().applyBackgroundDrawable(view, R.drawable.bg_titlebar_item_with_line);
            } else {
                view = (CheckedTextView) convertView;
            }
            getThemePlugin().applyTextColor(view, R.drawable.selector_mark_text_color); 
            // Every returned view ends up GONE, whatever the position.
            view.setVisibility(View.GONE);
            return view;
        }

        @Override
        public int getCount() {
            return items.size();
        }
        
        public String getItemText(int position) {
            return items.get(position);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createDropDownView(position, convertView, parent);
        }

        private View createDropDownView(int position, View convertView, ViewGroup parent) {
            View convert = null;
            {
                // A new cell is built on every call; convertView is not reused, so no state from
                // an earlier position carries over.
                convert =  new KeypointDetailDropDownItemCell(KeypointDetailSpinnerTitleBar.this.context);
           }
            CheckedTextView text = (CheckedTextView) convert.findViewById(android.R.id.text1);
            text.setSelected(true);
            text.requestFocus();
            
            text.setText(getItemText(position).toString());
            
            // With the four labels, position 3 is last: its divider is hidden and its text gets
            // the text_popu color.
            if (position == getCount() - 1) {
                ((KeypointDetailDropDownItemCell)convert).getLableDivider().setVisibility(View.GONE);
                getThemePlugin().applyTextColor(text, R.color.text_popu);
            }
            return convert;
        }
    }
    
    @Override
    public void applyTheme() {
        // Only the background drawable is themed here; super.applyTheme is not called.
        getThemePlugin().applyBackgroundDrawable(this, R.drawable.shape_title_bar_bg);
    }

    /**
     * Adds callbacks for the bar's four buttons and for subject selection to the base spinner
     * delegate.
     */
    public abstract static class KeypointSpinnerDelegate extends SpinnerDelegate<String> {
        public abstract void onReadSettingClicked();

        public abstract void onReadFlagClicked();

        public abstract void onWrongQuestionClicked();

        public abstract void onCommentsClicked();
        
        public abstract void onSubjectSelected(int position ,String item);
    }
    

    @Override
    protected int getLayoutId() {
        return R.layout.view_keypoint_spinner_title_bar;
    }

    public void renderCommentsCount(int commentsCount) {
        // Zero hides the badge and any other count shows it; the text is set either way.
        if(commentsCount == 0){
            badgeView.setVisibility(View.GONE);
        }else{
            badgeView.setVisibility(View.VISIBLE);
        }
        // Counts above 100 are capped in the text: 100 shows "100", 101 shows "100+".
        if(commentsCount>100){
            badgeView.setText("100+");
        }else{
            badgeView.setText(String.valueOf(commentsCount));
        }
    }
    
}
