/*
 * A row view for one feedback entry, holding an avatar, a nickname, a time and a content text.
 * During init it inflates its layout into itself and then fills the annotated fields by injection.
 * Callers set the three texts with render and reach the avatar through getImgAvatar. applyTheme
 * recolors the texts through the theme plugin.
 */
package com.lannelix.kaozhengbao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannelix.android.common.annotaion.Injector;
import com.lannelix.android.common.annotaion.ViewId;
import com.lannelix.android.common.ui.container.FCLinearLayout;
import com.lannelix.kaozhengbao.R;

public class QuestionFeedbackItemView extends FCLinearLayout {

    @ViewId(R.id.tv_nickname)
    private TextView nicknameText;
    @ViewId(R.id.tv_time)
    private TextView timeText;
    @ViewId(R.id.tv_content)
    private TextView contentText;
    @ViewId(R.id.img_avatar)
    private CircleImageView avatarImage;

    public QuestionFeedbackItemView(Context context) {
        super(context);
    }

    public QuestionFeedbackItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionFeedbackItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Every instance of this view gets the same fixed id.
        setId(R.id.manager_subject_item);
        setOrientation(LinearLayout.VERTICAL);
        // Passing this with true attaches the inflated content directly under this vertical
        // layout.
        inflater.inflate(R.layout.view_quesiton_feedback_item, this, true);
        // Injection must follow the inflate, because the @ViewId lookups need the inflated
        // children to exist. Without it the fields stay null and render would dereference null.
        Injector.inject(this, this);
    }

    public ImageView getImgAvatar() {
        return avatarImage;
    }


    public void render(String nickname, String time, String content) {
        nicknameText.setText(nickname);
        timeText.setText(time);
        contentText.setText(content);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // All three texts get the same color resource, applied through the theme plugin.
        getThemePlugin().applyTextColor(timeText, R.color.main_text_color);
        getThemePlugin().applyTextColor(nicknameText, R.color.main_text_color);
        getThemePlugin().applyTextColor(contentText, R.color.main_text_color);
    }
}
