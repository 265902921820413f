/*
 * Walks the content API against the test server from ServerTestSupport. It fetches the exam list,
 * takes the first exam's subjects, then asks for the content delta of subject 101 from two client
 * versions. Each request goes through call, which waits until the Reply records its callback and
 * fails on any error, so each step can use the previous result directly. The first delta is
 * checked across its key point, question and paper change sets; the second checks that a client
 * already at version 2 gets no key point additions.
 */
package com.lannelix.kaozhengbao.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannelix.kaozhengbao.data.Exam;
import com.lannelix.kaozhengbao.data.api.GetContentChangeResult;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.util.MCrypt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Content: exams, their subjects, and the content changes after a client's version. */
@RunWith(RobolectricTestRunner.class)
public class ContentApiTest extends ServerTestSupport {

    @Test
    public void examsSubjectsAndTheChangesAfterTheClientsVersion() throws Exception {
        Reply<Exam[]> exams = new Reply<Exam[]>();
        // The first exam in the server's list drives the subject query; its id is passed straight
        // to GetSubjectByExamIdApi.
        Exam exam = call(new GetAllExamApi(exams, exams, null), exams)[0];
        Reply<Subject[]> subjects = new Reply<Subject[]>();
        Subject subject = call(new GetSubjectByExamIdApi(exam.getExam_id(), subjects, subjects, null), subjects)[0];
        assertEquals(101, subject.getSubjectId());
        // The download URL starts with the server's base URL, so it follows whatever port the
        // server was started on.
        assertEquals(server.getBaseUrl() + "/offline/subject_101.zip", subject.getDownloadUrl());

        // the offline package holds version 1's content updated to the newest; the delta after 1:
        Reply<GetContentChangeResult> change = new Reply<GetContentChangeResult>();
        // After the null come the subject id 101, the client's content version 1 and a last
        // argument 0. The second call below differs in both the version and this last argument.
        GetContentChangeResult result = call(new GetContentChangeApi(change, change, null, 101, 1, 0), change);

        assertEquals(2, result.getContentVersion());
        KeyPoint added = result.getKpChanges().getAdd()[0];
        assertEquals(5006, added.getKp_id());
        // kp_content arrives encrypted in the result and MCrypt turns it into UTF-8 bytes, while
        // explain is compared as plain text.
        assertEquals("单位内部的会计工作管理", new String(MCrypt.getInstance().decrypt(added.getKp_content()), "utf-8"));
        assertTrue(added.getExplain().contains("单位负责人"));
        // Question 9007 is deleted, 9004 comes back in full as an update, and 9006 appears only in
        // the changeId list.
        assertArrayEquals(new int[] {9007}, result.getTopicChanges().getDelete());
        assertEquals(9004, result.getTopicChanges().getUpdate()[0].getTopic_id());
        assertArrayEquals(new int[] {9006}, result.getTopicChanges().getChangeId());
        assertEquals(0, result.getPaperChanges().getAdd().length);
        // the deleted question leaves the paper that listed it, with its score
        assertEquals(302, result.getPaperChanges().getUpdate()[0].getId());
        // The paper's ids and scores are index-aligned, so dropping 9007 also dropped its score,
        // leaving 1, 1, 2.
        assertArrayEquals(new int[] {9001, 9004, 9006}, result.getPaperChanges().getUpdate()[0].getQuestionIds());
        assertArrayEquals(new float[] {1, 1, 2}, result.getPaperChanges().getUpdate()[0].getQuestionScores(), 0f);

        Reply<GetContentChangeResult> upToDate = new Reply<GetContentChangeResult>();
        // A client at version 2 gets no key point additions, yet with a last argument of 1 it
        // still receives two papers in the add list.
        assertEquals(0, call(new GetContentChangeApi(upToDate, upToDate, null, 101, 2, 1), upToDate)
                .getKpChanges().getAdd().length);
        // upToDate.result can be read directly here because call has already waited for this
        // reply.
        assertEquals(2, upToDate.result.getPaperChanges().getAdd().length);
    }
}
