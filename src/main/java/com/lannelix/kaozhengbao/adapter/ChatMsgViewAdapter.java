/*
 * List adapter that renders ChatMsgEntity items as two row kinds, left-layout and right-layout,
 * chosen by each entity's message-type flag. Reporting two view types lets the list hand getView
 * only recycled rows of the same kind. getView inflates a row once, caches its views in a
 * ViewHolder, and on every call sets the time and text plus a bubble background and text colour
 * picked from the current day or night theme.
 */
package com.lannelix.kaozhengbao.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannelix.android.common.datasource.MyImageLoader;
import com.lannelix.android.common.theme.ThemePlugin;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.UniRuntime;
import com.lannelix.kaozhengbao.data.ChatMsgEntity;
import com.lannelix.kaozhengbao.datasource.UserImageLocalCache;

import java.lang.ref.SoftReference;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressLint({ "ResourceAsColor", "NewApi" })
public class ChatMsgViewAdapter extends BaseAdapter {

    // View-type codes returned by getItemViewType; they also serve as type indices below
    // VIEW_TYPE_COUNT, so they must stay 0 and 1.
    public static interface IMsgViewType {
        int     IMVT_COM_MSG    = 0;
        int     IMVT_TO_MSG     = 1;
    }

    private static final int VIEW_TYPE_COUNT = 2;
    private Context context;
    private List<ChatMsgEntity> coll; 

    private LayoutInflater mInflater;

    private SoftReference<Bitmap> mICON_CHAT_SEND = null;

    public ChatMsgViewAdapter(Context context, List<ChatMsgEntity> coll) {
        this.coll = coll;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public int getCount() {
        return coll.size();
    }

    public Object getItem(int position) {
        return coll.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        ChatMsgEntity entity = coll.get(position);
        // A true message-type flag maps to IMVT_COM_MSG and false to IMVT_TO_MSG; a null entry
        // gives -1.
        return entity == null ? -1 : (entity.getMsgType() ? 
                IMsgViewType.IMVT_COM_MSG : IMsgViewType.IMVT_TO_MSG);
    }

    public int getViewTypeCount() {

        return VIEW_TYPE_COUNT;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ChatMsgEntity entity = coll.get(position);
        if (entity == null) {
            return null;
        }
        boolean isComMsg = entity.getMsgType();

        Log.i("chat_tag", "chat_tag  position: " + position + " isComMsg: " + isComMsg);

        ViewHolder vHolder = null;
        // A row is inflated only when no recycled view is passed; the holder stores the flag so
        // later styling follows the layout that was actually inflated.
        if (convertView == null) {
            if (isComMsg) {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
            } else {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
            }
            vHolder = new ViewHolder();
            vHolder.sendTimeView = (TextView) convertView.findViewById(R.id.tv_sendtime);
            vHolder.contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            vHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
            vHolder.isComMsg = isComMsg;
            /** modify avatar of user */
            if(UniRuntime.getInstance().isUserLogin() && !isComMsg) {
                // The avatar is loaded only for right-layout rows while a user is logged in, and
                // only at inflation, so a recycled row keeps the avatar it was created with.
                MyImageLoader.getInstance().get(UserImageLocalCache.getAvatar(),
                        vHolder.avatarView, R.drawable.ic_launcher);
            }
            convertView.setTag(vHolder);
        } else {
            // Recycled rows reuse the holder stored as the view's tag instead of searching the
            // child views again.
            vHolder = (ViewHolder) convertView.getTag();
        }
        vHolder.sendTimeView.setText(entity.getDate());
        // Only left-layout rows get a themed bubble background; right-layout rows keep the
        // background their layout defines.
        if (vHolder.isComMsg) {
            if (ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY) {
                vHolder.contentView.setBackgroundResource(R.drawable.chatfrom_bg);
            } else {
                vHolder.contentView.setBackgroundResource(R.drawable.chatfrom_bg_night);
            }
        }
        // Text is black only for a left-layout row in the day theme; every other case, including
        // all right-layout rows, uses white.
        if (ThemePlugin.getInstance().getCurrentTheme() == ThemePlugin.THEME.DAY && vHolder.isComMsg)
            vHolder.contentView.setTextColor(context.getResources().getColor(R.color.black));
        else vHolder.contentView.setTextColor(context.getResources().getColor(R.color.white));
        vHolder.contentView.setText(entity.getMessage());

        return convertView;
    }

    // Caches a row's child views and its layout flag so recycled rows skip findViewById.
    static class ViewHolder {
        public TextView sendTimeView;
        public TextView contentView;
        public TextView unusedTextView;
        public ImageView avatarView;
        public boolean isComMsg = true;

    }

}
