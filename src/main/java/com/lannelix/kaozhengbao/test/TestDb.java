/*
 * Android instrumentation tests that drive the app's singletons directly against its database,
 * preferences and offline cache. None of them asserts a result; each method stores, processes or
 * logs data for inspection by hand. The offline-content methods work on one subject's files:
 * testUnZipFile hands the trident_32.zip archive to FileProcessor, testInsertData reads the unit,
 * key point and question JSON from the trident_32 directory, and testDeleteFile removes that
 * directory. The asset-based testInsert methods feed the same three kinds of JSON from the APK's
 * assets instead.
 */
package com.lannelix.kaozhengbao.test;

import android.test.AndroidTestCase;
import android.util.Log;

import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.UniApplication;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.data.question.PaperQuestion;
import com.lannelix.kaozhengbao.data.question.UserPaper;
import com.lannelix.kaozhengbao.data.storage.Paper;
import com.lannelix.kaozhengbao.datasource.BitmapCache;
import com.lannelix.kaozhengbao.datasource.DataSource;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.logic.PayLogic;
import com.lannelix.kaozhengbao.logic.question.PaperLogic;
import com.lannelix.kaozhengbao.logic.question.QuestionLogic;
import com.lannelix.kaozhengbao.offline.OfflineLocalCache;
import com.lannelix.kaozhengbao.offline.process.FileProcessor;
import com.lannelix.kaozhengbao.offline.process.KeyPointProcessor;
import com.lannelix.kaozhengbao.offline.process.OfflineQuestionProcessor;
import com.lannelix.kaozhengbao.offline.process.UnitProcessor;
import com.lannelix.kaozhengbao.util.FileUtils;
import com.lannelix.kaozhengbao.util.IOUtils;
import com.lannelix.kaozhengbao.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TestDb extends AndroidTestCase {

    /**
     * The JUnit 3 runner does not run this method, because it only picks public void methods whose
     * names start with "test". It runs only when called directly.
     */
    public void copyFromAssets2Sd(){
        try {
            FileUtils.copyDirectory(new File("file:///android_asset/trident_32.zip"), OfflineLocalCache.getInstance().offlineResourceFileDir(),null,false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void test(){
        int subjectId = DataSource.getInstance().getPrefStore().getCurrentSubjectId();
        // Records a purchase for whichever subject is currently selected in the stored
        // preferences.
        PayLogic.getInstace().addPurchase(subjectId);
    }

    public void testQueryQuestion(){
        // Logs question 42378 as JSON. getQuestion must return a question for that id, or the
        // writeJson call throws.
        FCLog.d(this, "uq:"+ QuestionLogic.getInstance().getQuestion(42378).writeJson());

    }

    public void testListPaper(){
        List<UserPaper> userPapers = PaperLogic.getInstance().getListUserPaper();
        for(UserPaper userPaper : userPapers){
            FCLog.d(this, userPaper.writeJson());
        }
    }

    public void testPaper(){
        List<Paper> status = new ArrayList<Paper>();
        // One array of four questions, each worth 5.0, is shared by all ten papers below.
        PaperQuestion[] paperQuestions = new PaperQuestion[4];
        int[] questionIds = new int[]{4230, 4167, 3978, 4168};
        for(int i = 0;i < paperQuestions.length;i++){
            PaperQuestion paperQuestion = new PaperQuestion();
            paperQuestion.setQuestionId(questionIds[i]);
            paperQuestion.setScores(5.0f);
            paperQuestions[i] = paperQuestion;
        }
        for(int i = 0;i < 10;i++){
            Paper paper = new Paper();
            paper.setId(i);
            // Even ids get the first title prefix and type 0, and odd ids get the second prefix
            // and type 1. For example, i = 3 gives the second prefix numbered 4, with type 1.
            String name = i % 2 == 0 ? "历年真题" + String.valueOf(i + 1) : "考证宝名师预测卷" + String.valueOf(i + 1);
            paper.setName(name);
            paper.setPaperQuestions(paperQuestions);
            paper.setSort(i);
            paper.setSubjectId(1);
            paper.setType(i % 2);
            status.add(paper);
            Log.d("test", "insert:" + i + " i%2" + String.valueOf(i % 2));
            DbStore.getInstance().getPaperTable().insertOrReplacePaper(paper);
        }
    }

    /**
     * The name starts with "text", so the JUnit 3 runner skips this method. It inserts ten
     * subject-10 papers of type 0, then reads back every paper for subject 10 and logs their
     * names.
     */
    public void textInsertPaper(){
        for(int i = 0;i < 10;i++){
            Paper paper = new Paper();
            paper.setId(i);
            paper.setName("历年真题"+i);
            paper.setSort(i);
            paper.setSubjectId(10);
            paper.setType(0);
            Log.d("test", "insert:" + i);
            DbStore.getInstance().getPaperTable().insertOrReplacePaper(paper);
        }
        List<Paper> papers = DbStore.getInstance().getPaperTable().getListPaperBySubjectId(10);

        for(Paper paper : papers){
            Log.d("test", paper.getName());
        }



    }

    public void testInsertData(){
        Subject subject = new Subject();
        subject.setSubjectId(32);
        subject.setSubjectName("数学一");
        // Registers subject 32 before its offline files are processed.
        DbStore.getInstance().getSubjectTable().setSubjectTable(subject);
        try {
            // Units, key points and questions are processed in this order inside one try, so an
            // exception in any step skips the later steps and is only logged.
            UnitProcessor.process(OfflineLocalCache.getInstance().offlineFile("trident_32/unit.json"));
            KeyPointProcessor.process(OfflineLocalCache.getInstance().offlineFile("trident_32/kp.json"));
            OfflineQuestionProcessor.process(OfflineLocalCache.getInstance().offlineFile("trident_32/topic.json"));
        }catch(Exception e){
            FCLog.e("TestDb", e);
        }
    }

    public void testDeleteFile(){
        // Removes the trident_32 directory in the offline cache, the same directory testInsertData
        // reads from.
        FileUtils.delete(OfflineLocalCache.getInstance().offlineFile("trident_32"));
    }

    public void testUnZipFile(){
        try {
            // Passes the trident_32.zip archive from the offline cache to FileProcessor; an
            // IOException is only printed.
            FileProcessor.process(OfflineLocalCache.getInstance().offlineFile("trident_32.zip"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void testEncrypt(){
        FCLog.d(this, Util.getKey());
    }

    public void testBitmapCache(){
        BitmapCache.getInstance().getBitmapIfExist("unit_img_339.png");
    }


    public void testInsertUnit(){
        // Declared outside the try so the finally block can reach it whether opening the asset or
        // processing it fails.
        InputStream is = null;
        try {
            is = UniApplication.getInstance().getResources().getAssets().open("unit.json");
            UnitProcessor.process(is);
        } catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            IOUtils.closeQuietly(is);
        }
    }

    public void testInsertKeyPoint(){
        InputStream is = null;
        try {
            is = UniApplication.getInstance().getResources().getAssets().open("kp.json");
            KeyPointProcessor.process(is);
        } catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            IOUtils.closeQuietly(is);
        }
    }

    public void testInsertQuestion(){
        InputStream is = null;
        try {
            is = UniApplication.getInstance().getResources().getAssets().open("topic.json");
            OfflineQuestionProcessor.process(is);
        } catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            IOUtils.closeQuietly(is);
        }
    }



    /**
     * Stores two subjects, ids 19 and 18, through the same setter that testInsertData uses.
     */
    public void testInsertSubject(){
        Subject subject = new Subject();
        subject.setSubjectId(19);
        subject.setSubjectName("银行业法律法规与综合能力");
        DbStore.getInstance().getSubjectTable().setSubjectTable(subject);


        Subject subject2 = new Subject();
        subject2.setSubjectId(18);
        subject2.setSubjectName("公共基础");
        DbStore.getInstance().getSubjectTable().setSubjectTable(subject2);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }
}
