/*
 * Reads and writes the app's settings in shared preferences, with every getter and setter going
 * through the user preference file and committing each change at once. Some keys are composed at
 * call time from the current login user id and current subject id, both themselves stored here, so
 * saving a new user or subject changes which stored values those methods see. Reads return a fixed
 * default when a key is absent, such as an empty string, 0, or a flag that starts out true.
 */
package com.lannelix.kaozhengbao.datasource;

import com.lannelix.android.common.datasource.FCPrefStore;
import com.lannelix.android.common.exception.JsonException;
import com.lannelix.android.common.json.JsonMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.bean.SalesPromotionInfo;

public class PrefStore extends FCPrefStore {

    public static final String KEY_VERSION_CACHE = "version.cache";

    private static PrefStore instance;
    /**
     * Despite the key text, the value kept under it is the subject id written by
     * saveCurrentSubjectId and read by getCurrentSubjectId.
     */
    private static final String KEY_CURRENT_SUBJECT_INDEX = "current.subject.index";

    private static final String KEY_USER_ACCOUNT = "user.account";

    private static final String KEY_IS_SSO_ACCOUNT = "is.sso.account";

    private static final String KEY_LOGIN_USER = "login.user";

    private static final String KEY_USER_PASSWORD = "user.password";

    // 记录是否第一次登录
    private static final String KEY_GUIDE_FIRST_LOGIN = "guide_first_login";

    public static final String KEY_LATEST_OFFLINE_DATA = "latest.offline.data";

    public static final String KEY_CURRENT_OFFLINE_DATA = "current.offline.data";



    private static final String KEY_OFFLINE_LAST_CHECK_TIME = "offline_last_check_time";


    public static final String KEY_TIP_SUBJECT = "tip.subject";

    public static PrefStore getInstance() {
        if (instance == null) {
            instance = new PrefStore();
        }
        return instance;
    }

    /**
     * Clears every key in the user preference, not only login data: sid, names, password, current
     * user and subject ids, guide flags, counts and modes all fall back to their defaults, and the
     * cookie preference is emptied as well.
     */
    public void cleanUserAuthInfo() {
        userPreference().edit().clear().commit();
        cookiePreference().edit().clear().commit();
    }

    public void saveSid(String sid) {
        // commit writes synchronously on the calling thread; its boolean result is ignored here
        // and in every setter below.
        userPreference().edit().putString("user.sid", sid).commit();
    }

    public String getSid() {
        return userPreference().getString("user.sid", "");
    }

    /**
     * The parameter named sid holds the nickname that is stored.
     */
    public void saveUserNickName(String sid) {
        userPreference().edit().putString("user.nickname", sid).commit();
    }

    public String getUserNickName() {
        return userPreference().getString("user.nickname", "");
    }

    public void saveUserName(String userName) {
        userPreference().edit().putString("user.username", userName).commit();
    }

    public String getUserName() {
        return userPreference().getString("user.username", "");
    }

    public void savePassword(String password) {
        userPreference().edit().putString("user.password", password).commit();
    }

    public String getPassword() {
        return userPreference().getString("user.password", "");
    }

    public void saveCurrentLoginUserId(int userId) {
        userPreference().edit().putInt("user.current.userId", userId).commit();
    }

    public int getCurrentLoginUserId() {
        // Returns 0 when no user id was saved, so the per-user keys below are then built with the
        // prefix 0.
        return userPreference().getInt("user.current.userId", 0);
    }

    public int getCurrentSubjectId() {
        return userPreference().getInt(KEY_CURRENT_SUBJECT_INDEX, 0);
    }

    public boolean getIfNeedShowGuideDialog() {
        // Defaults to true, so the guide is reported as needed until false is saved.
        return userPreference().getBoolean("ifNeedShowGuideDialog", true);
    }

    public void saveIfNeedShowGuideDialog(boolean need) {
        userPreference().edit().putBoolean("ifNeedShowGuideDialog", need).commit();
    }

    public boolean getIfNeedShowTwoGuideDialog() {
        return userPreference().getBoolean("ifNeedShowTwoGuideDialog", true);
    }

    public void saveIfNeedShowTwoGuideDialog(boolean need) {
        userPreference().edit().putBoolean("ifNeedShowTwoGuideDialog", need).commit();
    }

    /**
     * Clears the key under which an unfinished exercise of one type was kept per user and subject.
     * Nothing writes that key now (an unfinished exercise stays in its own excise row); the
     * declined-continue path still calls this.
     */
    public void removeUncompleteExercise(int exerciseType) {
        saveJsonToUser(uncompleteExerciseKey(exerciseType), null);
    }

    private String uncompleteExerciseKey(int exerciseType) {
        // Composes a per-user, per-subject key, e.g. user 12, subject 3 and type 2 give
        // "12_3_uncompleteExercise_2".
        return getCurrentLoginUserId() + "_" + getCurrentSubjectId() + "_uncompleteExercise_" + exerciseType;
    }

    public boolean getIfNeedShowExerciseGuideDialog() {
        return userPreference().getBoolean("IfNeedShowExerciseGuideDialog", true);
    }

    public void saveIfNeedShowExerciseGuideDialog(boolean need) {
        userPreference().edit().putBoolean("IfNeedShowExerciseGuideDialog", need).commit();
    }

    public boolean getGuideFirstLogin() {
        return userPreference().getBoolean(KEY_GUIDE_FIRST_LOGIN, true);
    }

    public void saveGuideFirstLogin(boolean record) {
        userPreference().edit().putBoolean(KEY_GUIDE_FIRST_LOGIN, record).commit();
    }

    public boolean isAliasSeted() {
        return userPreference().getBoolean("isAliasSeted", false);
    }

    public void setAliasSeted(boolean isSeted) {
        userPreference().edit().putBoolean("isAliasSeted", isSeted).commit();
    }

    public int getFeedbackCount() {
        // The user id is joined to the suffix with no separator, e.g. user 12 reads
        // "12feedbackCount"; the avatar and tucao keys below follow the same pattern.
        return userPreference().getInt(getCurrentLoginUserId() + "feedbackCount", 0);
    }

    public void setFeedbackCount(int count) {
        userPreference().edit()
        .putInt(getCurrentLoginUserId() + "feedbackCount", count).commit();
    }

    public String getAvatarUrl() {
        return userPreference().getString(getCurrentLoginUserId() + "avatar", "");
    }

    public void setAvatarUrl(String url) {
        userPreference().edit()
        .putString(getCurrentLoginUserId() + "avatar", url).commit();
    }

    public int getTuCaoCount() {
        return userPreference().getInt(getCurrentLoginUserId() + "tucaoCount", 0);
    }

    public void setTuCaoCount(int count) {
        userPreference().edit()
        .putInt(getCurrentLoginUserId() + "tucaoCount", count).commit();
    }

    /**
     * Changing the subject re-scopes the one-argument paper count, the needCompleteData flag and
     * the uncomplete exercise key, since each reads the current subject id.
     */
    public void saveCurrentSubjectId(int subjectId) {
        userPreference().edit().putInt(KEY_CURRENT_SUBJECT_INDEX, subjectId).commit();
    }

    public void saveForecastScore(int paperId, float forecastScore) {
        // The key is only the paper id as text, e.g. paper 57 is stored under "57", so the score
        // is not separated by user or subject.
        userPreference().edit().putFloat(paperId + "", forecastScore).commit();
    }

    /**
     * key是paperId
     */
    public float getForecastScore(int paperId) {
        return userPreference().getFloat(paperId + "", 0);
    }

    public void savePaperCount(int subjectId, int paperId, int questionCount) {
        // The key is subject id and paper id joined by an underscore, e.g. "3_57"; the
        // one-argument overload fills in the current subject.
        userPreference().edit().putInt(subjectId + "_" + paperId, questionCount).commit();
    }

    public int getPaperCount(int subjectId, int paperId) {
        return userPreference().getInt(subjectId + "_" + paperId, 0);
    }

    public int getPaperCount(int paperId) {
        return userPreference().getInt(getCurrentSubjectId() + "_" + paperId, 0);
    }

    public int needCompleteData() {
        // The leading plus is unary on the int and changes nothing; the key looks like
        // "3_needCompleteData" and reads 1 until a value is saved for that subject.
        return userPreference().getInt(+ getCurrentSubjectId() + "_" + "needCompleteData", 1);
    }

    public void setNeedCompleteData(int needComplete) {
        userPreference().edit().putInt(getCurrentSubjectId() + "_" + "needCompleteData", needComplete).commit();
    }

    public void saveSalesPromotionInfo(SalesPromotionInfo salesPromotionInfo) {
        // A null info stores an empty string instead of removing the key.
        if (salesPromotionInfo != null) {
            userPreference().edit().putString("salesPromotionInfo", salesPromotionInfo.writeJson()).commit();
        } else {
            userPreference().edit().putString("salesPromotionInfo", "").commit();
        }
    }

    public void saveBrushMode(boolean mode) {
        userPreference().edit().putBoolean("brushMode", mode).commit();
    }

    public boolean getBrushMode() {
        return userPreference().getBoolean("brushMode", true);
    }

    public void saveChapterMode(boolean mode) {
        userPreference().edit().putBoolean("chapterMode", mode).commit();
    }

    public boolean getChapterMode() {
        return userPreference().getBoolean("chapterMode", true);
    }

    public void saveUnitMode(boolean mode) {
        userPreference().edit().putBoolean("unitMode", mode).commit();
    }

    /**
     * Unit mode defaults to false while brush and chapter modes default to true.
     */
    public boolean getUnitMode() {
        return userPreference().getBoolean("unitMode", false);
    }

    public SalesPromotionInfo getSalesPromotionInfo() {
        SalesPromotionInfo salesPromotionInfo = null;
        String jsonData = userPreference().getString("salesPromotionInfo", "");
        try {
            // A JsonException is only printed, and null is returned in that case.
            salesPromotionInfo = JsonMapper.parseJsonObject(jsonData, SalesPromotionInfo.class);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return salesPromotionInfo;
    }

    /**
     * No method of this class reads these public keys; each string must stay distinct from the
     * other preference keys to avoid overwriting them.
     */
    public static final String KEY_TIP_QUESTION = "tip.question";
    public static final String KEY_TIP_MATERIAL = "tip.material";
    public static final String KEY_TIP_HOME_SLIDING  = "tip.home.sliding";
    public static final String KEY_TIP_FIRST_TREE_NODE_SHOOK = "tip.first.tree.node.shook";
    public static final String KEY_TIP_QUESTION_OUTRANGE  = "tip.question.outrange";
    public static final String KEY_TIP_PREPARED_OFFLINE_AVAILABLE = "tip.prepared.offline.available";
    public static final String KEY_TIP_MATERIAL_QUESTION  = "tip.material.question";
    public static final String KEY_TIP_OFFLINE_AVAILABLE = "tip.offline.available";
    public static final String KEY_FORMULA_DENSITY = "formula.density";
    public static final String KEY_TIP_SCAN_HELP = "tip.scan.help";

}
