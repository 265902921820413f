/*
 * Stores the unit hierarchy of a subject and builds views over it; a unit with unit_parent_id 0 is
 * top-level, and its children are sections. Queries join unit with keyPoint to get key-point
 * counts. The section query also joins user_key_point and user_unit to add a user's grasp count
 * and the place they last studied. UnitMapper reads columns by name, while SectionItemDataMapper
 * reads two of them by position because the joins repeat column names.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;

import com.lannelix.android.common.storage.IntegerRowMapper;
import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.kaozhengbao.data.home.SectionItemData;
import com.lannelix.kaozhengbao.data.home.Unit;
import com.lannelix.kaozhengbao.storage.proto.IGlobalSensitiveTable;
import com.lannelix.kaozhengbao.storage.utils.CursorUtil;

import java.util.List;

public class UnitTable extends UniDbTable implements IGlobalSensitiveTable {
    public static final int UNIT_TABLE_VERSION = 1;
    public static final String UNIT_TABLE_NALE = "unit";

    /**
     * unit_count and kp_count are stored here, but getUnitOfSubject recomputes both by join, and
     * getSectionOfUnit recomputes kp_count.
     */
    public static final String UNIT_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS unit (unit_id INT NOT NULL PRIMARY KEY, unit_name VARCHAR(40) NOT NULL, unit_parent_id INT NOT NULL, subject_id INT NOT NULL, img_id INT NOT NULL, important_level INT NOT NULL, sort INT NOT NULL, unit_count INT, kp_count INT,"
            + "flag INT, degree INT,"
            + "\tCONSTRAINT fk_unit_key_point FOREIGN KEY (unit_id) REFERENCES key_point (unit_id),"
            + "\tCONSTRAINT fk_unit_user_collect_question FOREIGN KEY (unit_id) REFERENCES user_collect_question (unit_id)" + " )";

    public UnitTable() {
        super(UNIT_TABLE_NALE, UNIT_TABLE_CREATE, UNIT_TABLE_VERSION);
    }

    public void setUnit(Unit unit) {
        // flag is left unset (null); degree is not bound
        Object[] params = { unit.getUnit_id(), unit.getUnit_name(),
                unit.getUnit_parent_id(), unit.getSubject_id(),
                unit.getImg_id(), unit.getImportant_level(), unit.getSort(),
                unit.getUnit_count(), unit.getKp_count(), null };

        // REPLACE keyed on unit_id overwrites any earlier row for the same unit.
        update("REPLACE INTO unit (unit_id, unit_name, unit_parent_id, subject_id, img_id, important_level, sort, unit_count, kp_count, flag, degree) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", params);
    }

    public List<Unit> getUnitOfSubject(int subjectId) {

        // t1 takes the subject's top-level units in sort, then unit_id order. t2 counts children
        // per parent as unit_count. t4 counts key points per child unit and sums them per parent
        // as kp_count. Example: unit 5 with sections 11 and 12 holding 3 and 4 key points gets
        // unit_count 2 and kp_count 7. The LEFT JOINs keep units with no children, with those
        // counts null.
        String sql = "SELECT * FROM"
                + " (SELECT * FROM"
                + " ( SELECT unit_id,unit_name,unit_parent_id,subject_id,img_id,important_level,sort"
                + " FROM unit WHERE unit_parent_id = 0"
                + " AND subject_id = " + subjectId + " ORDER BY sort,unit_id )"
                + " t1"
                + " LEFT JOIN"
                + " (SELECT unit_parent_id,count(*) AS unit_count"
                + " FROM unit GROUP BY unit_parent_id)"
                + " t2"
                + " ON t1.unit_id = t2.unit_parent_id"
                + " )"
                + " t3"
                + " LEFT JOIN"
                + " (SELECT sum(kp_count) AS kp_count, unit_parent_id AS unit_id"
                + " FROM (SELECT * FROM (SELECT count(*) AS kp_count, unit_id FROM keyPoint GROUP BY unit_id) t1"
                + " LEFT JOIN"
                + " ( SELECT unit_id,unit_parent_id FROM unit ) t2"
                + " ON t1.unit_id = t2.unit_id"
                + " )"
                + " GROUP BY unit_parent_id)"
                + " t4"
                + " ON t3.unit_id = t4.unit_id";

        return query(sql, new UnitMapper());
    }

    public List<Unit> getSectionOfUnit(int unitId) {
        // Returns the direct children of unitId in sort order. kp_count is counted from keyPoint
        // for each child, while unit_count comes from the stored column.
        String sql = "SELECT * FROM"
                + " ( SELECT unit_id,unit_name,unit_parent_id,subject_id,img_id,important_level,sort"
                + ",unit_count FROM unit WHERE unit_parent_id = " + unitId + " ORDER BY sort )"
                + " t1"
                + " LEFT JOIN"
                + " (SELECT count(*) AS kp_count,unit_id FROM keyPoint GROUP BY unit_id)t2"
                + " ON t1.unit_id = t2.unit_id";
        return query(sql, new UnitMapper());
    }

    public List<SectionItemData> getSectionItemData(int unitId, int userId,
            int subjectId) {
        // Each child section of unitId gets its key-point count and the user's grasp count, which
        // is the sum of is_grasp over that user's user_key_point rows. The user's latest user_unit
        // row for the subject is then joined on current_unit_id, so at most one section finds a
        // match: the one the user last recorded.
        String sql = "SELECT * FROM"
                + " (SELECT * from"
                + " ( SELECT * FROM"
                + " ( SELECT unit_id,unit_name,unit_parent_id,subject_id,img_id,important_level,sort"
                + " FROM unit WHERE unit_parent_id = " + unitId + " ORDER BY sort )"
                + " t1"
                + " LEFT JOIN"
                + " (SELECT count(*) AS kp_count,unit_id FROM keyPoint"
                + " GROUP BY unit_id)t2"
                + " ON t1.unit_id = t2.unit_id"
                + " )"
                + " u "
                + " LEFT JOIN"
                + " (SELECT "
                 + " unit_id,sum(is_grasp) AS grasp_count"
                + " FROM (SELECT *"
                + " FROM user_key_point ukp LEFT JOIN(SELECT unit_id,kp_id FROM keyPoint) kp"
                + " ON ukp.kp_id = kp.kp_id WHERE ukp.user_id = " + userId + " )"
                + " GROUP BY unit_id) u2"
                + " ON u.unit_id = u2.unit_id)"
                + " t1"
                + " left join (SELECT *"
                + " FROM user_unit WHERE user_id = " + userId + " AND subject_id = " + subjectId + " ORDER BY create_time DESC limit 1) us ON t1.unit_id = us.current_unit_id";
        return query(sql, new SectionItemDataMapper());
    }

    public int getParentId(int unidId) {
        // Gives the unit's unit_parent_id, which is 0 for a top-level unit.
        return queryForObject(
                "SELECT unit_parent_id FROM unit WHERE unit_id = " + unidId,
                new IntegerRowMapper());
    }

    public void deleteUnits(int subjectId) {
        // Removes every unit row carrying the subject_id, top-level units and sections alike.
        update("DELETE FROM unit WHERE subject_id = " + subjectId);
    }

    public void deleteUnitById(int unitId) {
        update("DELETE FROM unit WHERE unit_id = " + unitId);
    }
    
    /**
     * The proxy's global update reaches this table because it implements IGlobalSensitiveTable;
     * the body does nothing, so unit rows survive a global update.
     */
    @Override
    public void onGlobalUpdate(int userId) {
    }

    static class UnitMapper implements RowMapper {

        @Override
        public Object mapRow(Cursor cursor) {
            return toUnit(cursor);
        }

        /**
         * Every query that uses this mapper must produce all nine named columns.
         */
        public Unit toUnit(Cursor cursor) {
            Unit unit = new Unit();
            unit.setUnit_id(cursor.getInt(cursor.getColumnIndex("unit_id")));
            unit.setUnit_name(cursor.getString(cursor.getColumnIndex("unit_name")));
            unit.setUnit_parent_id(cursor.getInt(cursor
                    .getColumnIndex("unit_parent_id")));
            unit.setSubject_id(cursor.getInt(cursor.getColumnIndex("subject_id")));
            unit.setImg_id(cursor.getInt(cursor.getColumnIndex("img_id")));
            unit.setImportant_level(cursor.getInt(cursor.getColumnIndex("important_level")));
            unit.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
            unit.setUnit_count(cursor.getInt(cursor.getColumnIndex("unit_count")));
            unit.setKp_count(cursor.getInt(cursor.getColumnIndex("kp_count")));
            return unit;
        }
    }

    static class SectionItemDataMapper implements RowMapper {

        @Override
        public Object mapRow(Cursor cursor) {
            return toSectionItemData(cursor);
        }

        public SectionItemData toSectionItemData(Cursor cursor) {
            SectionItemData unit = new SectionItemData();
            // Read by position because the joined subqueries also return unit_id and subject_id
            // columns, which are null on unmatched rows. Positions 0 and 3 take the values from
            // the innermost unit select.
            unit.setUnit_id(cursor.getInt(0));
            unit.setUnit_name(cursor.getString(cursor.getColumnIndex("unit_name")));
            unit.setUnit_parent_id(cursor.getInt(cursor.getColumnIndex("unit_parent_id")));
            unit.setSubject_id(cursor.getInt(3));
            unit.setImg_id(cursor.getInt(cursor.getColumnIndex("img_id")));
            unit.setImportant_level(cursor.getInt(cursor.getColumnIndex("important_level")));
            unit.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
            unit.setKp_count(cursor.getInt(cursor.getColumnIndex("kp_count")));
            unit.setKeyPointGraspCount(CursorUtil.getIntByColumnName(cursor,
                    "grasp_count"));
            // current_unit_id is non-null only on the row matched to the latest user_unit entry,
            // so only that section is marked as where the user is studying.
            unit.setStudyHere(CursorUtil.getIntByColumnName(cursor, "current_unit_id") > 0);
            return unit;
        }
    }

}
