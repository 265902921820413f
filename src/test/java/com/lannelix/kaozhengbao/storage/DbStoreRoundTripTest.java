/*
 * Checks that DbStore's tables keep what is written. The package processors read JSON lines from
 * temporary files and insert key points, questions and papers. Exercises, reports, wrong and
 * collected questions, messages and search history are written through table methods. Each is then
 * read back through the same table's queries. Content fields go in encrypted with TestSupport.enc
 * and must come back as plain text.
 */
package com.lannelix.kaozhengbao.storage;

import static com.lannelix.kaozhengbao.TestSupport.enc;
import static com.lannelix.kaozhengbao.TestSupport.file;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannelix.kaozhengbao.data.HistorySearchItemData;
import com.lannelix.kaozhengbao.data.question.AnswerReport;
import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.data.question.ExerciseReport;
import com.lannelix.kaozhengbao.data.question.OfflineQuestion;
import com.lannelix.kaozhengbao.data.question.UserAnswer;
import com.lannelix.kaozhengbao.data.question.UserCollectQuestion;
import com.lannelix.kaozhengbao.data.question.UserWrongQuestion;
import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.data.storage.MessageNotification;
import com.lannelix.kaozhengbao.data.storage.Paper;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.offline.process.KeyPointProcessor;
import com.lannelix.kaozhengbao.offline.process.OfflineQuestionProcessor;
import com.lannelix.kaozhengbao.offline.process.PaperProcessor;
import com.lannelix.kaozhengbao.util.MCrypt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows go into the app's database through DbStore's tables, the content ones as lines of an
 * offline package, and come back through the tables' own queries. Each test uses its own ids.
 */
@RunWith(RobolectricTestRunner.class)
public class DbStoreRoundTripTest {

    /**
     * Holds the JSON files that file() writes; JUnit removes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void keypointsFromThePackageAreReadBackDecryptedInTheCallersOrder() throws Exception {
        // Each string is one line of kp.json. Key point 102 leaves out important and degree, so
        // the processor must accept lines with missing fields.
        KeyPointProcessor.process(file(folder, "kp.json",
                "{\"kp_id\":101,\"kp_content\":\"" + enc("民法总则") + "\",\"unit_id\":31,\"important\":\"1\",\"degree\":2,\"sort\":2}",
                "{\"kp_id\":102,\"kp_content\":\"" + enc("物权") + "\",\"unit_id\":31,\"sort\":1}"));
        KeyPointTable table = DbStore.getInstance().getKeyPointTable();

        // The stored kp_content is read back as the text that was passed to enc.
        KeyPoint keyPoint = table.getKeypoint(101);
        assertEquals("民法总则", keyPoint.getKp_content());
        assertEquals(31, keyPoint.getUnit_id());
        assertEquals(2, keyPoint.getDegree());
        // The list follows the requested order 102, 101. The sort values (1 for 102, 2 for 101)
        // happen to give the same order here.
        List<KeyPoint> ordered = table.getListKeypoint(new int[] { 102, 101 });
        assertEquals(102, ordered.get(0).getKp_id());
        assertEquals("物权", ordered.get(0).getKp_content());
        assertEquals(101, ordered.get(1).getKp_id());
    }

    @Test
    public void questionsFromThePackageKeepTheirUnitAndChapterAndDecryptTheirOptions() throws Exception {
        // Question 201 is type 1 with two encrypted options. Question 202 is type 3 with empty
        // option texts.
        OfflineQuestionProcessor.process(file(folder, "topic.json",
                "{\"topic_id\":201,\"topic_type_id\":1,\"subject_id\":21,\"kp_id\":101,\"title\":\"题目\",\"parse\":\"解析\","
                        + "\"chapter_id\":30,\"unit_id\":31,\"sort\":4,\"is_charge\":1,\"options\":["
                        + "{\"tsi_content\":\"" + enc("甲") + "\",\"is_true\":1},{\"tsi_content\":\"" + enc("乙") + "\",\"is_true\":0}]}",
                "{\"topic_id\":202,\"topic_type_id\":3,\"subject_id\":21,\"kp_id\":101,\"options\":[{\"tsi_content\":\"\"},{\"tsi_content\":\"\"}]}"));

        // Chapter 30 and unit 31 are kept as separate fields, and each option's tsi_content is
        // decrypted.
        OfflineQuestion question = DbStore.getInstance().getOfflineQuestionTable().getQuestion(201);
        assertEquals(21, question.getSubject_id());
        assertEquals(30, question.getChapter_id());
        assertEquals(31, question.getUnit_id());
        assertEquals(4, question.getSort());
        assertEquals(1, question.getIsCharge());
        assertEquals("甲", question.getOptions().get(0).getTsi_content());
        assertEquals(1, question.getOptions().get(0).getIs_true());
        assertEquals("乙", question.getOptions().get(1).getTsi_content());
        // true/false options are not encrypted: they are labelled by position
        List<OfflineQuestion> both = DbStore.getInstance().getOfflineQuestionTable().getQuestions(new int[] { 202, 201 });
        // For type 3, the empty option texts come back as the labels for true and false, first
        // then second.
        assertEquals("对", both.get(0).getOptions().get(0).getTsi_content());
        assertEquals("错", both.get(0).getOptions().get(1).getTsi_content());
        assertEquals(201, both.get(1).getTopic_id());
    }

    @Test
    public void exerciseKeepsItsQuestionsAndAnswersAndItsReport() {
        Exercise exercise = new Exercise();
        // Unit 41, type 0 and user 5 are the key that getUnCompletedExercise looks up below.
        exercise.setExciseType(0);
        exercise.setUnitId(41);
        exercise.setSubjectId(22);
        exercise.setUserId(5);
        exercise.setQuestionIds(new int[] { 301, 302 });
        exercise.setQuestionTypes(new int[] { 1, 1 });
        exercise.setKeypointIds(new int[] { 401, 402 });
        // Question ids, types, key points and scores are parallel arrays indexed by question
        // position.
        exercise.setQuestionScores(new float[] { 1.5f, 2f });
        Map<Integer, UserAnswer> answers = new HashMap<Integer, UserAnswer>();
        UserAnswer answer = new UserAnswer();
        answer.setAnswer(new ChoiceAnswer("B"));
        // The answer is stored under map key 1 and read back under the same key.
        answers.put(1, answer);
        exercise.setUserAnswers(answers);
        ExciseTable exciseTable = DbStore.getInstance().getExciseTable();
        // createExercise returns the new row id. The lookup below is checked against it, and the
        // report is tied to this exercise through it.
        int id = exciseTable.createExercise(exercise);

        // The arguments are unit 41, type 0 and user 5, matching the exercise above. The answer
        // map and the float scores must survive storage.
        Exercise stored = exciseTable.getUnCompletedExercise(41, 0, 5);
        assertEquals(id, stored.getExciseId());
        assertArrayEquals(new int[] { 301, 302 }, stored.getQuestionIds());
        assertArrayEquals(new int[] { 401, 402 }, stored.getKeypointIds());
        assertArrayEquals(new float[] { 1.5f, 2f }, stored.getQuestionScores(), 0f);
        assertEquals("B", ((ChoiceAnswer) stored.getUserAnswers().get(1).getAnswer()).getChoice());

        ExerciseReport report = new ExerciseReport();
        report.setExerciseId(id);
        report.setSubjectId(22);
        report.setCorrectCount(1);
        report.setWrong(1);
        report.setTotalScore(1.5f);
        AnswerReport right = new AnswerReport();
        right.setQuestionId(301);
        right.setStatus(1);
        AnswerReport wrong = new AnswerReport();
        wrong.setQuestionId(302);
        wrong.setStatus(0);
        report.setAnswerReport(new AnswerReport[] { right, wrong });
        // The report is saved for user 5 but read back by exercise id alone.
        DbStore.getInstance().getUserReportTable().saveExerciseReport(report, 5);

        ExerciseReport read = DbStore.getInstance().getUserReportTable().getExerciseReport(id);
        assertEquals(1.5f, read.getTotalScore(), 0f);
        // Answer reports keep their array order: index 1 is question 302, with status 0.
        assertEquals(302, read.getAnswerReport()[1].getQuestionId());
        assertEquals(0, read.getAnswerReport()[1].getStatus());
    }

    @Test
    public void wrongAndCollectedQuestionsAreFoundThroughTheirSubjectAndBumpTheDataVersionOnce() throws Exception {
        // This question row must exist for getUserQuestion below, which reads it together with
        // user 0's collect flag.
        OfflineQuestionProcessor.process(file(folder, "topic.json",
                "{\"topic_id\":501,\"topic_type_id\":1,\"subject_id\":23,\"kp_id\":601,\"chapter_id\":50,\"unit_id\":51,\"options\":[]}"));
        DbStore store = DbStore.getInstance();
        // Subject 23 starts at data version 0 for user 0.
        assertEquals(0, store.getUserSubjectTable().getUserDataVersion(23, 0));

        UserWrongQuestion wrongQuestion = new UserWrongQuestion();
        wrongQuestion.setQuestionId(501);
        wrongQuestion.setSubjectId(23);
        wrongQuestion.setUnitId(50);
        wrongQuestion.setKpId(601);
        UserAnswer answer = new UserAnswer();
        answer.setAnswer(new ChoiceAnswer("C"));
        wrongQuestion.setUserAnswer(answer);
        // Saving a wrong question and collecting the same question are two writes, yet the version
        // checked at the end goes from 0 to 1, not 2.
        store.getUserWrongQuestionTable().saveUserWrongQuestion(wrongQuestion, 0);
        // The arguments are question 501, unit 50, subject 23, user 0, key point 601, and 1.
        store.getUserCollectQuestionTable().collectQuestion(501, 50, 23, 0, 601, 1);

        List<UserWrongQuestion> wrongs = store.getUserWrongQuestionTable().getListWrongQuestionBySubjectId(23, 0);
        assertEquals(1, wrongs.size());
        assertEquals(601, wrongs.get(0).getKpId());
        assertEquals("C", ((ChoiceAnswer) wrongs.get(0).getUserAnswer().getAnswer()).getChoice());
        // No add time was set on the wrong question, so a positive value must come from saving it.
        assertTrue(wrongs.get(0).getAddTime() > 0);
        List<UserCollectQuestion> collected = store.getUserCollectQuestionTable().getListCollectQuestionBySubjectId(23, 0);
        assertEquals(1, collected.size());
        assertEquals(50, collected.get(0).getUnitId());
        // The collect also shows on the question as read for user 0.
        assertEquals(1, store.getOfflineQuestionTable().getUserQuestion(501, 0).getIsCollected());
        assertEquals(1, store.getUserSubjectTable().getUserDataVersion(23, 0));
    }

    @Test
    public void papersFromThePackageKeepTheirQuestionsAndScoresInOrder() throws Exception {
        // The paper lists its questions as id and score pairs in the order 903, 901, and that
        // order must survive rather than being sorted by id.
        PaperProcessor.process(file(folder, "paper.json",
                "{\"paper_id\":701,\"paper_name\":\"历年真题1\",\"paper_type\":0,\"subject_id\":24,\"sort\":1,"
                        + "\"paper_questions\":[{\"questionId\":903,\"scores\":2.0},{\"questionId\":901,\"scores\":0.5}]}"));
        PaperTable table = DbStore.getInstance().getPaperTable();

        Paper paper = table.getPaper(701);
        assertEquals("历年真题1", paper.getName());
        assertArrayEquals(new int[] { 903, 901 }, paper.getQuestionIds());
        assertArrayEquals(new float[] { 2.0f, 0.5f }, paper.getQuestionScores(), 0f);
        // Paper 701 has paper_type 0, so subject 24 counts one paper of type 0 and none of type 1.
        assertEquals(1, table.getPaperCount(24, 0));
        assertEquals(0, table.getPaperCount(24, 1));
    }

    @Test
    public void messagesAreCountedUntilReadAndHiddenOnceDeleted() {
        NotificationTable table = DbStore.getInstance().getNotificationTable();
        // Inserts messages 801 and 802 for user 9, with times 1400000801 and 1400000802.
        for (int id = 801; id <= 802; id++) {
            MessageNotification message = new MessageNotification();
            message.setMessage_id(id);
            message.setMessage_title("通知" + id);
            message.setMessage_link("http://example.invalid/" + id);
            message.setMessage_time(1400000000L + id);
            message.setUserId(9);
            table.insertMessage(message);
        }
        assertEquals(2, table.getUnReadMessageCount(9));
        // The latest time among the user's messages is returned, here message 802's.
        assertEquals(1400000802L, table.getLeastMessageTime(9));

        // With 801 marked read and 802 deleted, neither counts as unread.
        table.updateMessageFlag(801, 9);
        table.setMessageDelete(802, 9);
        assertEquals(0, table.getUnReadMessageCount(9));
        // The deleted 802 is hidden, so only 801 is listed, with its read flag 1 and its time
        // unchanged.
        List<MessageNotification> messages = table.getAllMessage(9);
        assertEquals(1, messages.size());
        assertEquals("通知801", messages.get(0).getMessage_title());
        assertEquals(1, messages.get(0).getMessage_read());
        assertEquals(1400000801L, messages.get(0).getMessage_time());
    }

    @Test
    public void aRepeatedSearchMovesToTheTopOfTheHistory() {
        SearchHistoryTable table = DbStore.getInstance().getSearchHistoryTable();
        // The numbers 3 and 25 scope the history. The fourth entry uses 26 and is not listed under
        // 25.
        table.insetOneHistory("合同", 3, 25);
        table.insetOneHistory("物权", 3, 25);
        // Searching the same keyword again does not add a row: two rows remain, and the repeated
        // keyword moves to the front.
        table.insetOneHistory("合同", 3, 25);
        table.insetOneHistory("其他科目", 3, 26);

        List<HistorySearchItemData> history = table.getSearchHistory(3, 25);
        assertEquals(2, history.size());
        assertEquals("合同", history.get(0).getKeyword());
        assertEquals("物权", history.get(1).getKeyword());

        // Deleting by row id within the same scope leaves one entry.
        table.deleteItem(history.get(1).getId(), 3, 25);
        assertEquals(1, table.getSearchHistory(3, 25).size());
    }
}
