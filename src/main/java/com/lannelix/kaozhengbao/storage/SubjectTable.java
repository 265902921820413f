/*
 * Stores the subject catalogue in the shared database and maps its rows into Subject objects and
 * into drop-down items for choosing a subject. Constructing an instance registers the create
 * statement with UniDbProxy through UniDbTable, so the statement reaches the proxy's table list
 * only once an object exists. Writes go through REPLACE keyed on subject_id. Reads pass each
 * cursor row to one of the two nested row mappers, and the drop-down mapper also asks
 * KeypointLogic for counts to attach a study-progress percentage.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;

import com.lannelix.android.common.storage.IntegerRowMapper;
import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.android.common.util.NumberFormatUtils;
import com.lannelix.kaozhengbao.data.home.SelectSubjectDropDownItem;
import com.lannelix.kaozhengbao.data.home.Subject;
import com.lannelix.kaozhengbao.logic.KeypointLogic;
import com.lannelix.kaozhengbao.storage.utils.CursorUtil;

import java.util.List;

@SuppressWarnings("unchecked")
public class SubjectTable extends UniDbTable {

    private static final String TABLE_NAME = "subject";

    public SubjectTable() {
        super(TABLE_NAME, CREATE_TABLE_STATEMENT, VERSION);
    }

    /**
     * Only subject_id and subjectname are NOT NULL, and both mappers read those two by position 0
     * and 1, so they must stay the first two columns.
     */
    private static final String CREATE_TABLE_STATEMENT =
            "CREATE TABLE IF NOT EXISTS subject ("
            + "\tsubject_id INT NOT NULL,"
            + "\tsubjectname VARCHAR(40) NOT NULL,"
            + "\tdownloadurl VARCHAR(40),"
            + "\tfilesize FLOAT,"
            + "\tisdownload int,"
            + "\tpack_create_time TIMESTAMP,"
            + "\texam_id INT,"
            + "  is_paper_enable INT,"
            + "\tPRIMARY KEY (subject_id) ,"
            + "\tCONSTRAINT fk_subject_unit FOREIGN KEY (subject_id) REFERENCES unit (subject_id),"
            + "\tCONSTRAINT fk_subject_paper FOREIGN KEY (subject_id) REFERENCES paper (subject_id),"
            + "\tCONSTRAINT fk_subject_user_vip FOREIGN KEY (subject_id) REFERENCES user_vip (subject_id),"
            + "\tCONSTRAINT fk_subject_excise FOREIGN KEY (subject_id) REFERENCES excise (subject_id),"
            + "\tCONSTRAINT fk_subject_user_subject FOREIGN KEY (subject_id) REFERENCES user_subject (subject_id),"
            + "\tCONSTRAINT fk_subject_user_collect_question FOREIGN KEY (subject_id) REFERENCES user_collect_question (subject_id)"
            + ")";

    private static final int VERSION = 1;

    /**
     * REPLACE deletes any row with the same subject_id and inserts a new one, so pack_create_time,
     * which is not in the column list, is null after every save.
     */
    public void setSubjectTable(Subject subject) {
        // The order follows the SQL column list, not the table order: exam_id, then isdownload,
        // then filesize.
        Object[] params = { subject.getSubjectId(), subject.getSubjectName(),
                subject.getDownloadUrl(), subject.getExamId(),
                subject.getIsDownload(), subject.getPackSize(), subject.getIsPaperEnable()};

        update("REPLACE INTO subject (subject_id, subjectname,downloadurl,exam_id,isdownload,filesize,is_paper_enable) VALUES (?, ?,?,?,?,?,?)", params);
    }

    public void updateSubjectPaperStatus(int subjectId, Subject subject) {
        FCLog.d(this, "update subject set is_paper_enable = " + subject.getIsPaperEnable() + " WHERE subject_id = " + subjectId);
        // Only is_paper_enable changes here; the other columns keep their values. The flag and id
        // are concatenated into the SQL rather than bound.
        update("update subject set is_paper_enable = " + subject.getIsPaperEnable() + " WHERE subject_id = " + subjectId);
    }
    
    public List<Subject> getListSubjectOfExam(int examId) {
        String sql = "select * from subject where exam_id = " + examId;
        return query(sql, new SubjectMapper());
    }
    
    public List<SelectSubjectDropDownItem> getListSubjectDropDownOfExam(int examId) {
        String sql = "SELECT * FROM subject";
        // Each mapped row triggers two KeypointLogic lookups, so the cost grows with the number of
        // subjects.
        return query(sql, new SubjectDropDownItemMapper());
    }

    public List<Integer> getSubjectIds() {
        // A row whose isdownload is 0 or null is left out, because null > 0 is not true in SQL.
        return query("SELECT subject_id FROM subject WHERE isdownload >0", new IntegerRowMapper());
    }

    public void deleteSubject(int subjectId) {
        update("DELETE FROM " + TABLE_NAME + " WHERE subject_id = " + subjectId);
    }

    public int getCountOfSubject() {
        return queryForObject("SELECT count(*) FROM " + TABLE_NAME, new IntegerRowMapper());
    }

    static class SubjectMapper implements RowMapper {

        @Override
        public Object mapRow(Cursor cursor) {
            return toSubject(cursor);
        }

        /**
         * Id and name are read by position, which relies on SELECT * returning columns in create
         * order; the rest are read by name through CursorUtil.
         */
        public Subject toSubject(Cursor cursor) {
            Subject subject = new Subject();
            subject.setSubjectId(cursor.getInt(0));
            subject.setSubjectName(cursor.getString(1));
            subject.setDownloadUrl(CursorUtil.getStringByColumnName(cursor,
                    "downloadurl"));
            subject.setPackSize(CursorUtil.getIntByColumnName(cursor,
                    "filesize"));
            subject.setExamId(CursorUtil.getIntByColumnName(cursor,
                    "exam_id"));
            subject.setIsDownload(CursorUtil.getIntByColumnName(cursor,
                    "isdownload"));
            subject.setIsPaperEnable(CursorUtil.getIntByColumnName(cursor,
                    "is_paper_enable"));
            return subject;
        }
    }
    
    static class SubjectDropDownItemMapper implements RowMapper {
        @Override
        public Object mapRow(Cursor cursor) {
            return toDropDownItem(cursor);
        }
        
        public SelectSubjectDropDownItem toDropDownItem(Cursor cursor) {
            SelectSubjectDropDownItem item = new SelectSubjectDropDownItem();
            int subjectId = cursor.getInt(0);
            item.setSubjectId(subjectId);
            item.setSubjectName(cursor.getString(1));
            item.setIsPaperEnable(CursorUtil.getIntByColumnName(cursor, "is_paper_enable"));
            
            // Both counts are fetched for this one subject on every row being mapped.
            int graspCount = KeypointLogic.getInstance().getGraspedKeypointCount(subjectId);
            int totalCount = KeypointLogic.getInstance().getKeypointCount(subjectId);
            // Float division keeps the fraction: 3 grasped of 8 gives 0.375 × 100 = 37.5, which is
            // then handed to NumberFormatUtils.format. A zero total gives NaN or Infinity instead
            // of an exception.
            float rate = (float)graspCount / (float)totalCount * 100f;

            // A formatting failure is only logged, and the item is still returned without a
            // progress value.
            try {
                item.setStudyProgress(NumberFormatUtils.format(rate, 1));    
            } catch (Exception e) {
                FCLog.e(this, e);
            }
            
            return item;
        }

    }

}
