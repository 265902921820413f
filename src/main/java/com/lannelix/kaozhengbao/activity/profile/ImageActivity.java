/*
 * Full-screen zoomable image viewer. It loads the "imgSrc" extra either from the network or from
 * an offline resource file, and closes through the click listener on the image.
 */
package com.lannelix.kaozhengbao.activity.profile;

import android.os.Bundle;

import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.datasource.MyImageLoader;
import com.lannelix.android.common.ui.gestureimageview.GestureImageView;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.activity.base.BaseActivity;
import com.lannelix.kaozhengbao.util.OfflineUtils;

public class ImageActivity extends BaseActivity{

    @ViewId(R.id.image)
    private GestureImageView imageView;
    

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        imageView.setOnClickListener(new ImageCloseClickListener(this));
        
        Bundle bundle = getIntent().getExtras();
        
        String imgSrc = bundle.getString("imgSrc");
        //如果imgSrc中包含"http://"或"https://"字样，那么表示是从网络中取数据，否则从本地读取
        if(imgSrc.contains("http://") || imgSrc.contains("https://")){
            MyImageLoader.getInstance().get(imgSrc,imageView);
        }else{
            // Only the local path passes a loading placeholder to the image loader.
            MyImageLoader.getInstance().get(OfflineUtils.offlineResourceFile(imgSrc),imageView,R.drawable.iamge_loading);
        }
        
    }
    
}
