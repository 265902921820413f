/*
 * A list row that shows one Comment: avatar, nickname, text, like count and time. init inflates
 * the child layout and binds its views, and setItem fills them for each comment. applyTheme
 * recolors the text through the theme plugin.
 */
package com.lannelix.kaozhengbao.ui.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannelix.android.common.datasource.MyImageLoader;
import com.lannelix.android.common.ui.container.FCRelativeLayout;
import com.lannelix.android.common.util.TimeUtils;
import com.lannelix.kaozhengbao.R;
import com.lannelix.kaozhengbao.data.Comment;
import com.lannelix.kaozhengbao.ui.CircleImageView;

public class CommentItemView extends FCRelativeLayout {
	private CircleImageView avatar;
	private TextView nickname;
	private TextView content;
	private TextView like;
	private TextView time;

	public CommentItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommentItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommentItemView(Context context) {
		super(context);
	}

	@Override
	protected void init(Context context, LayoutInflater inflater,
			AttributeSet attrs) {
		super.init(context, inflater, attrs);
		// The children must be attached before bindViews, since findViewById only searches this
		// view's current children.
		inflater.inflate(R.layout.layout_comment_children, this, true);
		bindViews();
	}

	private void bindViews() {
		avatar = (CircleImageView) findViewById(R.id.img_avatar);
		nickname = (TextView) findViewById(R.id.tv_nickname);
		content = (TextView) findViewById(R.id.tv_content);
		like = (TextView) findViewById(R.id.tv_like);
		time = (TextView) findViewById(R.id.tv_time);
	}

	public static CommentItemView inflate(ViewGroup parent) {
		// The cast requires the root of layout_comment to be a CommentItemView. Passing false for
		// attachToRoot leaves adding the row to the caller.
		return (CommentItemView) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.layout_comment, parent, false);
	}

	public void setItem(Comment item) {
		// Only URLs containing an http or https scheme go to the image loader, which uses the
		// launcher icon as both placeholder and error image. Any other value shows the launcher
		// icon directly. The URL must not be null.
		if (item.getAvatarUrl().contains("http://")
				|| item.getAvatarUrl().contains("https://")) {
			MyImageLoader.getInstance().get(
					item.getAvatarUrl(),
					MyImageLoader.getImageListener(avatar,
							R.drawable.ic_launcher, R.drawable.ic_launcher));
		} else {
			avatar.setImageResource(R.drawable.ic_launcher);
		}
		String nick = item.getNickname();
		// An empty nickname falls back to a fixed label. The nickname must not be null, or equals
		// throws.
		nickname.setText(nick.equals("") ? "考证宝用户" : nick);
		content.setText(item.getContent());
		// For example, 12 likes shows as "12赞".
		like.setText(String.valueOf(item.getLikes()) + "赞");
		// The pattern has no year, so only month-day and hour:minute appear.
		time.setText(TimeUtils.dateFormat(item.getTime(), "MM-dd HH:mm"));
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		getThemePlugin().applyTextColor(nickname, R.color.comment_nickname);
		getThemePlugin().applyTextColor(content, R.color.comment_content);
		getThemePlugin().applyTextColor(content, R.color.comment_content);
	}
}
