/*
 * Checks two feedback paths for the logged-in user. A general message sent with AddFeedBackApi is
 * listed first by GetFeedBackApi. A note on question 9001 saved with ContentFeedbackApi comes back
 * from GetQuestionFeedbackApi for subject 101. Login comes first so both calls run under the saved
 * session.
 */
package com.lannelix.kaozhengbao.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lannelix.kaozhengbao.data.api.AddFeedBackResult;
import com.lannelix.kaozhengbao.data.api.ContentFeedbackResult;
import com.lannelix.kaozhengbao.data.api.GetFeedBackResult;
import com.lannelix.kaozhengbao.data.question.UserFeedbackQuestionWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback to the staff and feedback on single questions come back to their user. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackApiTest extends ServerTestSupport {

    @Test
    public void sentFeedbackIsListed() {
        login(USER, PASSWORD);
        Reply<AddFeedBackResult> add = new Reply<AddFeedBackResult>();
        call(new AddFeedBackApi(add, add, null, "希望增加夜间模式"), add);
        Reply<GetFeedBackResult> get = new Reply<GetFeedBackResult>();
        GetFeedBackResult.FeedbackItem item = call(new GetFeedBackApi(get, get, null), get).getFeedbackItems()[0];
        assertEquals("希望增加夜间模式", item.getContent());

        Reply<ContentFeedbackResult> save = new Reply<ContentFeedbackResult>();
        // The arguments are question id 9001, the note text and a final 1, in the order the API
        // takes them.
        call(new ContentFeedbackApi(save, save, null, 9001, "选项有误", 1), save);
        Reply<UserFeedbackQuestionWrapper.QuestionFeedback[]> list = new Reply<UserFeedbackQuestionWrapper.QuestionFeedback[]>();
        // In this constructor the subject id 101 sits between the two listener arguments. The
        // question's notes come back as an array of strings.
        UserFeedbackQuestionWrapper.QuestionFeedback feedback = call(new GetQuestionFeedbackApi(list, 101, list, null), list)[0];
        assertEquals(9001, feedback.getQuestionId());
        assertArrayEquals(new String[] {"选项有误"}, feedback.getFeedbackContents());
    }
}
