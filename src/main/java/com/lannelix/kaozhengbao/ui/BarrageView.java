/*
 * Barrage panel: a WebView shows the barrage page for the current subject, with a text field and
 * send and close buttons whose clicks go to a BarrageClickListener. The page URL is built once
 * during init by appending the current subject id as the sid query parameter; for example, subject
 * 32 gives the barrage URL plus "?sid=32". The host screen must forward its resume, pause and
 * destroy events to the matching methods here, so that the WebView follows the screen's lifecycle.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.constants.FCUrl;
import com.lannelix.kaozhengbao.datasource.DataSource;

public class BarrageView extends FCLinearLayout implements View.OnClickListener {
    @ViewId(R.id.webview)
    WebView webView;
    @ViewId(R.id.edit_text)
    EditText editText;
    @ViewId(R.id.btn_send)
    Button sendButton;
    @ViewId(R.id.btn_close)
    ImageButton closeButton;
    
    /**
     * May stay null, in which case clicks on either button are ignored.
     */
    private BarrageClickListener clickListener;
    
    public interface BarrageClickListener {
        void onSendClick(View view, String barrageQestion);
        
        void onCloseClick(View view);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context) {
        super(context);
    }

    /**
     * Inflation must come before Injector.inject, which fills the annotated fields from the
     * inflated children. The fields must be filled before listeners are attached and the page is
     * loaded.
     */
    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet atts) {
        super.init(context, inflater, atts);
        inflater.inflate(R.layout.layout_barrage, this);
        Injector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);
        sendButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Enabled before loadUrl so the page's scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(FCUrl.getBarrageUrl()+"?sid="+DataSource.getInstance().getPrefStore().getCurrentSubjectId());
    }
    
    /**
     * 填入webview的onResume()方法调用
     */
    public void onResume() {
        webView.onResume();
    }
    
    /**
     * 填入webview的onPause()方法调用
     */
    public void onPause() {
        webView.onPause();
    }
    
    /**
     * 填入webview的onDestroy()方法调用
     */
    public void onDestroy() {
        // The WebView must not be used after destroy, so call this only when the view is being
        // discarded.
        webView.destroy();
    }
    
    public void clearEditext() {
        editText.setText("");
    }
    
    public void setBarrageClickListener(BarrageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                if (clickListener != null) {
                    // Passes the field's current text as it is, possibly empty. The field is not
                    // cleared here; clearEditext does that when the caller asks.
                    clickListener.onSendClick(v, editText.getText().toString());
                }
                break;
            case R.id.btn_close:
                if (clickListener != null) {
                    clickListener.onCloseClick(v);
                }
                break;
            default:
                break;
        }
    }
    

}
