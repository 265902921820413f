/*
 * Robolectric test of keypoint comment requests against the test server. It logs in, adds a
 * comment on keypoint 5001, likes it and reports it, then checks the listing, the next page and
 * the count.
 */
package com.lannelix.kaozhengbao.api;

import static org.junit.Assert.assertEquals;

import com.lannelix.kaozhengbao.data.api.GetCommentsResult;
import com.lannelix.kaozhengbao.data.api.IntegerResult;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Comments on a keypoint: add, list, like, report, count. */
@RunWith(RobolectricTestRunner.class)
public class CommentApiTest extends ServerTestSupport {

    @Test
    public void addedCommentIsListedLikedAndCounted() {
        login(USER, PASSWORD);
        Reply<IntegerResult> add = new Reply<IntegerResult>();
        // The result is the new comment's id, which the like, report and list checks all use.
        int commentId = call(new AddCommentsApi(5001, "记住结算起点", add, add, null), add).getResult();

        Reply<IntegerResult> like = new Reply<IntegerResult>();
        assertEquals(1, call(new AddCommentsLikeApi(commentId, like, like, null), like).getResult());
        Reply<IntegerResult> inform = new Reply<IntegerResult>();
        assertEquals(1, call(new InformApi(commentId, inform, inform, null), inform).getResult());
        // The server must have recorded exactly this comment as reported.
        assertEquals(Collections.singletonList(commentId), server.reportedComments());

        Reply<GetCommentsResult> list = new Reply<GetCommentsResult>();
        // Paging starts from the current time, so the comment added just before is the one
        // returned.
        GetCommentsResult page = call(new GetCommentsApi(System.currentTimeMillis(), 5001, list, list, null), list);
        assertEquals(1, page.getCommentsCount());
        assertEquals(commentId, page.getComments()[0].getCommentId());
        assertEquals("记住结算起点", page.getComments()[0].getContent());
        assertEquals(1, page.getComments()[0].getLikes());
        // the next page starts before the last comment shown: nothing is left
        Reply<GetCommentsResult> next = new Reply<GetCommentsResult>();
        assertEquals(0, call(new GetCommentsApi(page.getComments()[0].getTime(), 5001, next, next, null), next)
                .getComments().length);

        Reply<IntegerResult> count = new Reply<IntegerResult>();
        // The count for keypoint 5001 matches the single comment listed above.
        assertEquals(1, call(new GetCommentsCountApi(5001, count, count, null), count).getResult());
    }
}
