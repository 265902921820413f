/*
 * Shows a purchase dialog that lists how many past-exam and mock papers the user has and lets them
 * buy the product fetched from the server. When the activity is created it sends a GetProductApi
 * request through RequestManager, showing the price spinner and disabling the buy button first;
 * the response and error listener objects are built with this fragment. Dialog creation inflates
 * the layout at a minimum width, afterViewsInflate fills the paper counts and wires the button,
 * and a click serialises the product field into a local broadcast before dismissing. Subclasses
 * can swap the layout, button label and view setup through the protected hooks.
 */
package com.lannelix.kaozhengbao.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.lannelix.android.common.DeviceConfig;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.broadcast.BroadcastIntent;
import com.lannelix.android.common.datasource.MyImageLoader;
import com.lannelix.android.common.fragment.dialog.FCDialogFragment;
import com.lannelix.android.common.network.http.RequestManager;
import com.lannelix.android.common.util.UIUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.api.GetProductApi;
import com.lannelix.kaozhengbao.data.api.GetProductResult;
import com.lannelix.kaozhengbao.datasource.DataSource;

public class PayDialogFragment extends FCDialogFragment {
    /**
     * Pixels kept free on each side of the dialog; both the minimum content width and the header
     * image width are the screen width minus twice this value.
     */
    private static final int dialogMargin = UIUtils.dip2pix(20);
    @ViewId(R.id.container_info)
    LinearLayout                            containerInfo;
    @ViewId(R.id.btn_positive)
    TextView                                positiveButton;

    protected @ViewId(R.id.btn_positive)
    TextView                                btnPositive;
    protected @ViewId(R.id.container_desc)
    LinearLayout                            containerDesc;

    /**
     * Nothing in this class assigns it; onPositiveButtonClick calls writeJson on it, and the buy
     * button is disabled in onActivityCreated before the product request is sent.
     */
    GetProductResult        product;

    @ViewId(R.id.tv_price)
    TextView  priceText;
    private @ViewId(R.id.old_paper_num)
    TextView                                oldPaperNumText;
    private @ViewId(R.id.simulate_paper_num)
    TextView                                simulatePaperNumText;
    @ViewId(R.id.pb_price_loading)
    ProgressBar                             priceLoading;
    private @ViewId(R.id.tv_tips)
    TextView                              tipsText;
    protected @ViewId(R.id.img_title)
    ImageView                               imgTitle;

    private GetProductApi productApi;

    /**
     * Built once with the fragment and handed to GetProductApi in onActivityCreated, so each
     * request made by this fragment reports to the same pair of listeners.
     */
    private Response.Listener<GetProductResult> productListener = new ProductResponseListener(this);
    private Response.ErrorListener productErrorListener = new ProductErrorListener(this);

    protected Dialog createDialog() {
        return new Dialog(getFCActivity(), R.style.fragmentDialogStyle);
    }

    /**
     * Paper counts come from the preference store under index 0 for past-exam papers and 1 for
     * mock papers, shown as a label, a tab, a multiplication sign, a tab and the count.
     */
    private void showPaperCounts() {
        oldPaperNumText.setText("历年真题\t×\t" + DataSource.getInstance().getPrefStore().getPaperCount(0));
        simulatePaperNumText.setText("模拟试卷\t×\t"+DataSource.getInstance().getPrefStore().getPaperCount(1));
    }

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog();
        View dialogView = LayoutInflater.from(getFCActivity()).inflate(
                getLayoutId(), null);
        // For example, on a 1080-pixel-wide screen with a 60-pixel margin the content is at least
        // 960 pixels wide.
        dialogView.setMinimumWidth(DeviceConfig.getInstance().getScreenWidth() - dialogMargin * 2);

        dialog.setContentView(dialogView);
        return dialog;
    }

    protected int getLayoutId() {
        return R.layout.view_pay_dialog;
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
        // The annotated views are filled by the super call first, so initView and initButtons can
        // use them; initView runs before the button is set up.
        initView(dialog);
        initButtons(dialog);
        dialog.setCanceledOnTouchOutside(true);
    }

    protected void initView(Dialog dialog) {
        showPaperCounts();
    }

    protected void initButtons(Dialog dialog) {
        positiveButton.setText(getPositiveButtonLabel());
        positiveButton.setOnClickListener(new PayClickListener(this));
    }

    protected String getPositiveButtonLabel() {
        return "立即购买";
    }

    protected void onPositiveButtonClick() {
        // Listeners for the "positive.pay" action get the product as JSON under the "product" key;
        // the dialog closes only after the broadcast is sent.
        BroadcastIntent intent = new BroadcastIntent("positive.pay");
        Bundle arguments = new Bundle();
        arguments.putString("product",product.writeJson());
        intent.putArguments(arguments);
        mContextDelegate.sendLocalBroadcast(intent);
        dismiss();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundDrawable(containerInfo,
                R.drawable.shape_dialog_bg_noborder);
        getThemePlugin().applyBackgroundDrawable(btnPositive,
                R.drawable.selector_dialog_common_btn);
    }
    
    
    @Override
    protected boolean cancelable() {
        return true;
    }

    /**
     * The request is sent each time the activity is created; until a listener reacts, the spinner
     * is visible and the buy button stays disabled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        productApi = new GetProductApi(productListener,productErrorListener,null);
        priceLoading.setVisibility(View.VISIBLE);
        btnPositive.setEnabled(false);
        RequestManager.getInstance().call(productApi);
    }

    /**
     * Only the empty string skips a step: an empty header URL loads no image and an empty
     * description leaves the tips text unchanged; the image is requested at the dialog width and
     * 210 dp high.
     */
    final void applyHeader(String headUrl, String desc) {
        if(!"".equals(headUrl)) {
            MyImageLoader.getInstance().get(headUrl,imgTitle,DeviceConfig.getInstance().getScreenWidth() - dialogMargin * 2,UIUtils.dip2pix(210));
        }
        if(!"".equals(desc)) {
            tipsText.setText(desc);
        }
    }
}
