/*
 * Owns one object for each table helper the app uses, all created when the store itself is
 * constructed, and hands them out through getters so every caller of the singleton shares the same
 * table objects. It adds no queries of its own and acts only as a registry on top of the shared
 * database store base class. Each getter returns a private field set once at construction; no
 * setter exists, so the fields are never replaced.
 */
package com.lannelix.kaozhengbao.datasource;

import com.lannelix.android.common.datasource.FCDbStore;
import com.lannelix.kaozhengbao.storage.ContentSyncTable;
import com.lannelix.kaozhengbao.storage.ExamTable;
import com.lannelix.kaozhengbao.storage.ExciseTable;
import com.lannelix.kaozhengbao.storage.KeyPointTable;
import com.lannelix.kaozhengbao.storage.NotificationTable;
import com.lannelix.kaozhengbao.storage.OfflineQuestionTable;
import com.lannelix.kaozhengbao.storage.PaperTable;
import com.lannelix.kaozhengbao.storage.SearchHistoryTable;
import com.lannelix.kaozhengbao.storage.SubjectCountDownTable;
import com.lannelix.kaozhengbao.storage.SubjectTable;
import com.lannelix.kaozhengbao.storage.UnitTable;
import com.lannelix.kaozhengbao.storage.UserCollectQuestionTable;
import com.lannelix.kaozhengbao.storage.UserExerciseQuestionTable;
import com.lannelix.kaozhengbao.storage.UserKeyPointTable;
import com.lannelix.kaozhengbao.storage.UserPurchaseTable;
import com.lannelix.kaozhengbao.storage.UserReportTable;
import com.lannelix.kaozhengbao.storage.UserSubjectTable;
import com.lannelix.kaozhengbao.storage.UserUnitTable;
import com.lannelix.kaozhengbao.storage.UserVipTable;
import com.lannelix.kaozhengbao.storage.UserWrongQuestionTable;
import com.lannelix.kaozhengbao.storage.WrongQuestionReDoTable;

public class DbStore extends FCDbStore {
    private static DbStore instance;

    /**
     * Creates the store lazily on the first call and returns the same object afterwards; because
     * the table fields are initialized inline, that first call also creates every table helper
     * below.
     */
    public static DbStore getInstance() {
        if (instance == null) {
            instance = new DbStore();
        }
        return instance;
    }


    /**
     * Each table helper is created in field order when the constructor runs, none lazily, so
     * adding a table means adding a field here and a matching getter below.
     */
    private UnitTable unitTable = new UnitTable();
    private KeyPointTable keyPointTable = new KeyPointTable();
    private OfflineQuestionTable offlineQuestionTable = new OfflineQuestionTable();
    private ContentSyncTable contentSyncTable = new ContentSyncTable();
    private ExamTable examTable = new ExamTable();
    private ExciseTable exciseTable = new ExciseTable();
    private NotificationTable notificationTable = new NotificationTable();
    private PaperTable paperTable = new PaperTable();
    private SubjectTable subjectTable = new SubjectTable();
    private UserCollectQuestionTable userCollectQuestionTable = new UserCollectQuestionTable();
    private UserExerciseQuestionTable userExerciseQuestionTable = new UserExerciseQuestionTable();
    private UserKeyPointTable userKeyPointTable = new UserKeyPointTable();
    private UserReportTable userReportTable = new UserReportTable();
    private UserVipTable userVipTable = new UserVipTable();
    private UserWrongQuestionTable userWrongQuestionTable = new UserWrongQuestionTable();
    private UserUnitTable userUnitTable = new UserUnitTable();
    private SearchHistoryTable searchHistoryTable = new SearchHistoryTable();
    private UserSubjectTable userSubjectTable = new UserSubjectTable();
    private UserPurchaseTable userPurchaseTable = new UserPurchaseTable();
    private SubjectCountDownTable subjectCountDownTable = new SubjectCountDownTable();
    private WrongQuestionReDoTable wrongQuestionReDoTable = new WrongQuestionReDoTable();

    public UnitTable getUnitTable() {
        return unitTable;
    }

    public KeyPointTable getKeyPointTable() {
        return keyPointTable;
    }

    public OfflineQuestionTable getOfflineQuestionTable() {
        return offlineQuestionTable;
    }

    public ContentSyncTable getContentSyncTable() {
        return contentSyncTable;
    }

    public ExamTable getExamTable() {
        return examTable;
    }

    public ExciseTable getExciseTable() {
        return exciseTable;
    }

    public NotificationTable getNotificationTable() {
        return notificationTable;
    }

    public PaperTable getPaperTable() {
        return paperTable;
    }

    public SubjectTable getSubjectTable() {
        return subjectTable;
    }

    public UserCollectQuestionTable getUserCollectQuestionTable() {
        return userCollectQuestionTable;
    }

    /**
     * The getter is spelled getUserExciseQuestionTable while the field and type say UserExercise;
     * callers must use this spelling, and it returns a different object from getExciseTable.
     */
    public UserExerciseQuestionTable getUserExciseQuestionTable() {
        return userExerciseQuestionTable;
    }

    public UserKeyPointTable getUserKeyPointTable() {
        return userKeyPointTable;
    }

    public UserReportTable getUserReportTable() {
        return userReportTable;
    }

    public UserVipTable getUserVipTable() {
        return userVipTable;
    }

    public UserWrongQuestionTable getUserWrongQuestionTable() {
        return userWrongQuestionTable;
    }

    public UserUnitTable getUserUnitTable() {
        return userUnitTable;
    }

    public UserSubjectTable getUserSubjectTable() {
        return userSubjectTable;
    }

    public SearchHistoryTable getSearchHistoryTable() {
        return searchHistoryTable;
    }

    public UserPurchaseTable getUserPurchaseTable() {
        return userPurchaseTable;
    }

    public SubjectCountDownTable getSubjectCountDownTable() {
        return subjectCountDownTable;
    }

    /**
     * Like every getter here it returns the shared field itself, so any state a caller changes
     * through it is seen by all other users of the singleton.
     */
    public WrongQuestionReDoTable getWrongQuestionReDoTable() {
        return wrongQuestionReDoTable;
    }

}
