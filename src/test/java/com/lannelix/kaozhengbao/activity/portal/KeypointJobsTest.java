/*
 * Tests the keypoint list, the reader and the single-keypoint page against a StandInServer with a
 * logged-in user. Before each test the user's keypoint rows are cleared and questions other tests
 * left under keypoint 1001 are deleted. Section 31 is then installed from temporary package files
 * through KeyPointProcessor and OfflineQuestionProcessor, with content encrypted as the package
 * carries it. Tests open the list with the extras a home row passes, click a row to reach the
 * reader, and call the page's "native" JavaScript bridge by reflection. One test installs the
 * server's subject 101 through SubjectJobsTest instead.
 */
package com.lannelix.kaozhengbao.activity.portal;

import static com.lannelix.kaozhengbao.TestSupport.settle;
import static com.lannelix.kaozhengbao.TestSupport.dialog;
import static com.lannelix.kaozhengbao.TestSupport.enc;
import static com.lannelix.kaozhengbao.TestSupport.file;
import static com.lannelix.kaozhengbao.TestSupport.nextStarted;
import static com.lannelix.kaozhengbao.TestSupport.loginThroughApi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lannelix.android.common.font.FontPlugin;
import com.lannelix.kaozhengbao.R;
import com.google.gson.JsonParser;
import com.lannelix.kaozhengbao.activity.profile.ImageActivity;
import com.lannelix.kaozhengbao.activity.profile.SubjectJobsTest;
import com.lannelix.kaozhengbao.activity.question.QuestionActivity;
import com.lannelix.kaozhengbao.activity.question.ReportActivity;
import com.lannelix.kaozhengbao.data.question.Exercise;
import com.lannelix.kaozhengbao.datasource.DbStore;
import com.lannelix.kaozhengbao.datasource.PrefStore;
import com.lannelix.kaozhengbao.fragment.dialog.MarkDialog;
import com.lannelix.kaozhengbao.fragment.dialog.ReadSettingDialogFragment;
import com.lannelix.kaozhengbao.logic.KeypointLogic;
import com.lannelix.kaozhengbao.offline.process.KeyPointProcessor;
import com.lannelix.kaozhengbao.offline.process.OfflineQuestionProcessor;
import com.lannelix.kaozhengbao.ui.BarrageView;
import com.lannelix.kaozhengbao.ui.KeypointDetailWebView;
import com.lannelix.kaozhengbao.util.OfflineUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/**
 * Keypoints of an installed section (unit 31 of chapter 30, subject 7): key point 1001 without
 * questions, 1002 with one), for a logged-in user, on the stand-in server; and a keypoint of the
 * server's own subject 101, installed from its package.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypointJobsTest {

    private static final int SUBJECT = 7;
    /**
     * Fields shared by both keypoint rows after "sort"; the row's closing brace is added where
     * TEXTS is used.
     */
    private static final String TEXTS = ",\"important\":\"1\",\"explain\":\"讲解\",\"detail\":\"\"";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;

    @Before
    public void install() throws Exception {
        server = StandInServer.start(0).useAsAppServer();
        loginThroughApi();
        PrefStore prefs = PrefStore.getInstance();
        // The section's subject becomes current; openSection passes the same id.
        prefs.saveCurrentSubjectId(SUBJECT);
        // the app's database outlives a test: start without the user's reads and marks
        DbStore.getInstance().getUserKeyPointTable().clear();
        // keypoint 1001 is the one without questions: drop the questions other tests left under it
        for (int id : new int[] { 2001, 2101, 2102 }) {
            DbStore.getInstance().getOfflineQuestionTable().deleteQuestionById(id);
        }
        // Only kp_content goes through enc, as in the package. Keypoint 1001 sorts first, so it is
        // row 1 after the header.
        KeyPointProcessor.process(file(folder, "kp.json",
                "{\"kp_id\":1001,\"kp_content\":\"" + enc("甲点") + "\",\"unit_id\":31,\"sort\":1" + TEXTS + "}",
                "{\"kp_id\":1002,\"kp_content\":\"" + enc("乙点") + "\",\"unit_id\":31,\"sort\":2" + TEXTS + "}"));
        // One single-option question, under keypoint 1002 only, so 1001 stays the keypoint without
        // questions that the three-reads test needs.
        OfflineQuestionProcessor.process(file(folder, "topic.json", "{\"topic_id\":2002,\"topic_type_id\":1,\"subject_id\":"
                + SUBJECT + ",\"kp_id\":1002,\"title\":\"题\",\"parse\":\"解析\",\"chapter_id\":30,\"unit_id\":31,"
                + "\"options\":[{\"tsi_content\":\"" + enc("A") + "\",\"is_true\":1}]}"));
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(StandInServer.SERVER_PROPERTY);
    }

    private static KeypointListActivity openSection() throws Exception {
        return openSection(SUBJECT, 31, 30);
    }

    /** Opens the list with the extras a home section row passes (SectionItemData). */
    private static KeypointListActivity openSection(int subject, int unit, int chapter) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeypointListActivity.class);
        intent.putExtra("unitId", unit);
        intent.putExtra("unitName", "第一节");
        intent.putExtra("subjectId", subject);
        intent.putExtra("nodeName", "1.1");
        intent.putExtra("kp_grasp_count", 0);
        intent.putExtra("unit_count", 2);
        intent.putExtra("chapterId", chapter);
        KeypointListActivity list = Robolectric.buildActivity(KeypointListActivity.class, intent).setup().get();
        // 1.5 s of looper time lets the list's background work finish and post its rows.
        settle(1500);
        return list;
    }

    private static View row(KeypointListActivity list, int position) {
        ListView listView = (ListView) list.findViewById(R.id.list_view);
        // Builds a fresh row view from the adapter: position 0 is the header, 1 the first
        // keypoint.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static KeypointDetailActivity openReader() throws Exception {
        return openReader(openSection());
    }

    /** Clicks the list's first keypoint row and opens the reader it starts. */
    private static KeypointDetailActivity openReader(KeypointListActivity list) throws Exception {
        // Row 1 is keypoint 1001, the first keypoint after the header.
        row(list, 1).performClick();
        Intent intent = nextStarted();
        assertEquals(KeypointDetailActivity.class.getName(), intent.getComponent().getClassName());
        KeypointDetailActivity reader = Robolectric.buildActivity(KeypointDetailActivity.class, intent).setup().get();
        // 1 s of looper time lets the reader load its page before callers look into it.
        settle(1000);
        return reader;
    }

    /** The current page's web view in the reader's pager. */
    private static WebView page(View view) {
        // Returns the first KeypointDetailWebView in depth-first order, or null; callers take it
        // as the page on screen.
        if (view instanceof KeypointDetailWebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = page(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sectionListShowsItsKeypointsAndStartsTheSectionTest() throws Exception {
        // The guide flag is set so the list shows its guide on opening; the assert below shows
        // that opening clears it.
        PrefStore.getInstance().saveIfNeedShowGuideDialog(true);
        KeypointListActivity list = openSection();
        ListAdapter adapter = ((ListView) list.findViewById(R.id.list_view)).getAdapter();
        // The count is 3: the header row plus keypoints 1001 and 1002.
        assertEquals("header and two keypoints", 3, adapter.getCount());
        assertEquals("甲点", ((TextView) row(list, 1).findViewById(R.id.tv_keypoint_name)).getText().toString());
        assertFalse("the guide shows once", PrefStore.getInstance().getIfNeedShowGuideDialog());

        list.findViewById(R.id.layout_test_btn).performClick();
        Intent test = nextStarted();
        assertEquals(QuestionActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(0, test.getIntExtra("exerciseType", -1));
        // The section test carries the unit id 31 under "chapterId", not the chapter id 30.
        assertEquals(31, test.getIntExtra("chapterId", 0));
    }

    @Test
    public void sectionReportOpensWhenAnExerciseWasDone() throws Exception {
        // A stored exercise of type 0 with status 1, for unit 31 and the current user; the report
        // button must open it by its created id.
        Exercise done = new Exercise();
        done.setExciseType(0);
        done.setUnitId(31);
        done.setSubjectId(SUBJECT);
        done.setUserId(PrefStore.getInstance().getCurrentLoginUserId());
        done.setStatus(1);
        done.setQuestionIds(new int[] { 2002 });
        done.setQuestionTypes(new int[] { 1 });
        done.setKeypointIds(new int[] { 1002 });
        int id = DbStore.getInstance().getExciseTable().createExercise(done);
        KeypointListActivity list = openSection();
        View report = list.findViewById(R.id.layout_report_btn);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        Intent intent = nextStarted();
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("exerciseId", 0));
    }

    @Test
    public void readingAKeypointWithoutQuestionsGraspsItAfterThreeReads() throws Exception {
        // Each openReader builds a new list and reader for keypoint 1001 and adds one read.
        for (int i = 0; i < 3; i++) {
            openReader();
        }
        assertEquals(3, KeypointLogic.getInstance().getUserKeypoint(1001).getReadTimes());
        assertEquals(0, KeypointLogic.getInstance().getUserKeypoint(1001).getIsGrasp());
        // The fourth read grasps the keypoint, and the reader's result is 10000, the refresh
        // result that screens pass back.
        KeypointDetailActivity reader = openReader();
        assertEquals(1, KeypointLogic.getInstance().getUserKeypoint(1001).getIsGrasp());
        assertEquals(10000, shadowOf(reader).getResultCode());
    }

    @Test
    public void markIsStoredAndShownInTheList() throws Exception {
        KeypointDetailActivity reader = openReader();
        reader.findViewById(R.id.tv_read_flag).performClick();
        settle(300);
        MarkDialog mark = dialog(reader, MarkDialog.class);
        ViewGroup items = (ViewGroup) mark.getDialog().findViewById(R.id.lLayout_content);
        ((TextView) items.getChildAt(1)).performClick(); // 难点
        settle(1000);
        assertEquals(2, KeypointLogic.getInstance().getUserKeypoint(1001).getFlag());
        // openSection builds a new list, so the row reflects the stored flag.
        TextView flag = (TextView) row(openSection(), 1).findViewById(R.id.tv_flag);
        assertEquals(View.VISIBLE, flag.getVisibility());
        assertEquals("已标记为\"难点\"", flag.getText().toString());
    }

    @Test
    public void readingSettingsSendTheFontSizeToThePageAndSwitchNightMode() throws Exception {
        // Starts from size 14, from which the bigger option gives "19px" through the bridge.
        FontPlugin.getInstance().changeSize(14);
        KeypointDetailActivity reader = openReader();
        WebView page = page(reader.findViewById(R.id.pager));
        assertEquals("file:///android_asset/keypointDetail.html", shadowOf(page).getLastLoadedUrl());
        reader.findViewById(R.id.tv_readmode).performClick();
        settle(300);
        ReadSettingDialogFragment settings = dialog(reader, ReadSettingDialogFragment.class);
        // Records the reload count before the change, so the assert after shows the size change
        // reloads the page.
        int reloads = shadowOf(page).getReloadInvocations();
        ((RadioButton) settings.getDialog().findViewById(R.id.rb_fontsize_bigger)).setChecked(true);
        settle(300);
        assertTrue("the page reloads", shadowOf(page).getReloadInvocations() > reloads);
        Object bridge = shadowOf(page).getJavascriptInterface("native");
        assertEquals("19px", bridge.getClass().getMethod("getFontSize").invoke(bridge));
        // The bundled page reads the size through native.getFontSize, so the reload applies the
        // new value.
        assertTrue(asset("keypointDetail.html").contains("changesize(native.getFontSize())"));

        CompoundButton night = (CompoundButton) settings.getDialog().findViewById(R.id.switch_mode);
        night.setChecked(true);
        // isNightMode answers 1 or 0 as the switch flips, read whenever the page asks.
        assertEquals(1, bridge.getClass().getMethod("isNightMode").invoke(bridge));
        night.setChecked(false);
        assertEquals(0, bridge.getClass().getMethod("isNightMode").invoke(bridge));
    }

    @Test
    public void singleKeypointPageGetsItsKeypointThroughTheBridge() throws Exception {
        Bundle bundle = new Bundle();
        // Keypoint 1002's decrypted content "乙点" must come back from getKeyPoint.
        bundle.putInt("kpId", 1002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleKeypointDetailActivity.class);
        intent.putExtras(bundle);
        SingleKeypointDetailActivity page = Robolectric.buildActivity(SingleKeypointDetailActivity.class, intent)
                .setup().get();
        settle(1500);
        assertEquals("file:///android_asset/singleKeypointDetail.html", shadowOf(page.webView).getLastLoadedUrl());
        Object bridge = shadowOf(page.webView).getJavascriptInterface("native");
        java.lang.reflect.Method getKeyPoint = bridge.getClass().getMethod("getKeyPoint");
        // A WebView exposes to JavaScript only methods annotated with @JavascriptInterface, so the
        // bridge methods must carry it.
        assertNotNull("reachable from the page", getKeyPoint.getAnnotation(JavascriptInterface.class));
        assertNotNull(bridge.getClass().getMethod("isNightMode").getAnnotation(JavascriptInterface.class));
        assertTrue((String) getKeyPoint.invoke(bridge), ((String) getKeyPoint.invoke(bridge)).contains("乙点"));
        assertTrue(asset("singleKeypointDetail.html").contains("native.getKeyPoint()"));
    }

    @Test
    public void anInstalledKeypointShowsItsTitleInTheListItsBodyInTheReaderAndOpensItsPicture() throws Exception {
        // freshInstall and downloadSubject install the server's subject 101; leaveClean runs in
        // finally, so later tests do not see that install even when an assert fails.
        SubjectJobsTest.freshInstall();
        try {
            SubjectJobsTest.downloadSubject();
            // Subject 101, unit 1101, chapter 1001 of the installed package; this 1001 is a
            // chapter id, not the keypoint 1001.
            KeypointListActivity list = openSection(101, 1101, 1001);
            assertEquals("会计法律制度的层次", ((TextView) row(list, 1).findViewById(R.id.tv_keypoint_name)).getText().toString());

            Object bridge = shadowOf(page(openReader(list).findViewById(R.id.pager))).getJavascriptInterface("native");
            String explain = JsonParser.parseString((String) bridge.getClass().getMethod("getUserKeyPoint").invoke(bridge))
                    .getAsJsonObject().get("explain").getAsString();
            assertTrue(explain, explain.contains("我国会计法律制度由会计法律"));
            // what the picture's onClick passes to the page's showImage, which calls native.showImage
            Matcher onClick = Pattern.compile("showImage\\('([^']+)'\\)").matcher(explain);
            assertTrue(explain, onClick.find());
            bridge.getClass().getMethod("showImage", String.class).invoke(bridge, onClick.group(1));
            Intent image = nextStarted();
            assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
            // The image extra must name a picture that offlineResourceFile finds in the installed
            // package.
            assertNotNull("the package's picture", OfflineUtils.offlineResourceFile(image.getStringExtra("imgSrc")));
            Robolectric.buildActivity(ImageActivity.class, image).setup();
        } finally {
            SubjectJobsTest.leaveClean();
        }
    }

    @Test
    public void theSamePictureTwiceInAKeypointReachesTheReaderWithEachLinkRewrittenOnce() throws Exception {
        // An explanation with the same image tag twice; unlike TEXTS, this tail closes the row
        // itself.
        String texts = ",\"important\":\"1\",\"detail\":\"\",\"explain\":\"<img src=\\\"p.png\\\">讲解<img src=\\\"p.png\\\">\"}";
        // both rows carry it, whichever the reader opens first
        KeyPointProcessor.process(file(folder, "kp2.json",
                "{\"kp_id\":1001,\"kp_content\":\"" + enc("甲点") + "\",\"unit_id\":31,\"sort\":1" + texts,
                "{\"kp_id\":1002,\"kp_content\":\"" + enc("乙点") + "\",\"unit_id\":31,\"sort\":2" + texts));
        Object bridge = shadowOf(page(openReader().findViewById(R.id.pager))).getJavascriptInterface("native");
        String explain = JsonParser.parseString((String) bridge.getClass().getMethod("getUserKeyPoint").invoke(bridge))
                .getAsJsonObject().get("explain").getAsString();
        // Expected link: the image host plus "/p.png", both as src and as the showImage argument.
        String picture = com.lannelix.kaozhengbao.constants.FCUrl.getImageHost() + "/p.png";
        Matcher tag = Pattern.compile("<img src=\"([^\"]*)\" onClick=\"showImage\\('([^']*)'\\)\"").matcher(explain);
        // Each of the two tags must carry the full link once in src and once in onClick, with no
        // prefix added twice.
        for (int i = 0; i < 2; i++) {
            assertTrue(explain, tag.find());
            assertEquals(explain, picture, tag.group(1));
            assertEquals(explain, picture, tag.group(2));
        }
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // every "onClick". For example, "a onClick b onClick" gives 3 pieces, hence 2.
        assertEquals(explain, 2, explain.split("onClick", -1).length - 1);
    }

    @Test
    public void barrageMessageReachesTheServer() throws Exception {
        KeypointListActivity list = openSection();
        // Row 0, the header, holds the button that opens the barrage. Its page loads from this
        // test's server with the subject id as sid.
        row(list, 0).findViewById(R.id.btn_open).performClick();
        BarrageView barrage = list.barrageView;
        assertNotNull(barrage);
        WebView web = (WebView) barrage.findViewById(R.id.webview);
        assertEquals(server.getBaseUrl() + "/barrage/?sid=" + SUBJECT, shadowOf(web).getLastLoadedUrl());
        ((EditText) barrage.findViewById(R.id.edit_text)).setText("考点真多");
        barrage.findViewById(R.id.btn_send).performClick();
        settle(1500);
        // An empty field after sending marks success, and the message is then read back from the
        // server's barrage page over HTTP.
        assertEquals("cleared on success", "", ((EditText) barrage.findViewById(R.id.edit_text)).getText().toString());
        InputStream in = new URL(server.getBaseUrl() + "/barrage/?sid=" + SUBJECT).openStream();
        String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        assertTrue(page, page.contains("考点真多"));
    }

    /**
     * Reads a bundled asset as UTF-8, so tests can check what the page itself calls on the bridge.
     */
    private static String asset(String name) throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name);
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        return text;
    }
}
