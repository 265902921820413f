/*
 * Stores key points in the keyPoint table and reads them back, mostly joined with one user's
 * progress rows, the user's current position in a unit and per-point question counts. Writes go
 * through update() with a REPLACE keyed on kp_id, and reads go through query() or queryForObject()
 * with one of the nested row mappers. Every mapper passes kp_content through MCrypt decrypt and
 * builds a UTF-8 string from the bytes, so stored content must be in the form decrypt accepts.
 * Because the joins use SELECT *, several columns share names, and the mappers read kp_id (and,
 * for sorts, unit_id) by position.
 */
package com.lannelix.kaozhengbao.storage;

import android.database.Cursor;

import com.lannelix.android.common.storage.IntegerRowMapper;
import com.lannelix.android.common.storage.RowMapper;
import com.lannelix.android.common.util.CollectionUtils;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.data.KeypointWithUserData;
import com.lannelix.kaozhengbao.data.report.KeypointWithSort;
import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.storage.proto.IGlobalSensitiveTable;
import com.lannelix.kaozhengbao.storage.utils.CursorUtil;
import com.lannelix.kaozhengbao.util.MCrypt;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KeyPointTable extends UniDbTable implements IGlobalSensitiveTable {
	/**
	 * Schema for the table; the name and version below go to UniDbTable together with it.
	 */
	public static final String KEYPOINT_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS keyPoint (kp_id INT NOT NULL PRIMARY KEY, kp_content VARCHAR(40) , unit_id INT , explain TEXT , important , detail TEXT , degree INT , sort INT,  CONSTRAINT fk_key_point_offline_question FOREIGN KEY (kp_id) REFERENCES offline_question (kp_id),CONSTRAINT fk_key_point_user_key_point FOREIGN KEY (kp_id) REFERENCES user_key_point (kp_id) )";

	public static final int KEYPOINT_TABLE_VERSION = 1;
	public static final String KEYPOINT_TABLE_NAME = "keyPoint";

	public KeyPointTable() {
		super(KEYPOINT_TABLE_NAME, KEYPOINT_TABLE_CREATE, KEYPOINT_TABLE_VERSION);
	}

	/**
	 * REPLACE keyed on the kp_id primary key, so saving an existing id overwrites every column of
	 * that row instead of adding a second row.
	 */
	public void setKeyPoint(KeyPoint keyPoint) {
		this.update("REPLACE INTO keyPoint (kp_id, kp_content, unit_id, explain, important, detail, degree, sort) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
				keyPoint.getKp_id(), keyPoint.getKp_content(), keyPoint.getUnit_id(), keyPoint.getExplain(), keyPoint.getImportant(), keyPoint.getDetail(), keyPoint.getDegree(),
				keyPoint.getSort()});
	}

	/**
	 * Lists a unit's key points in ascending sort order, each joined with its own optional data.
	 * The steps are the given user's user_key_point row, the user_unit row whose current_kp_id
	 * matches (so current_kp_id is filled only on the point the user is at) and the count of
	 * offlineQuestion rows for that kp_id. LEFT JOINs keep points with no user or question rows.
	 */
	public List<KeypointWithUserData> getKeypointWithUserDataByUnit(int unitId, int userId) {
		return this.query("SELECT * FROM (SELECT * FROM (SELECT * FROM keyPoint k LEFT JOIN (SELECT * from user_key_point WHERE user_id = "+
		                    userId + " ) u ON k.kp_id = u.kp_id WHERE unit_id = " + unitId + " ORDER BY sort ASC)" +
		                    " t1 LEFT JOIN (SELECT * FROM user_unit WHERE user_id = " + userId + ") us ON t1.kp_id = us.current_kp_id ) " +
		                    "ukp left join ( select kp_id,count(topic_id) as question_count from offlineQuestion group by kp_id ) q on ukp.kp_id = q.kp_id",
		                	new KeypointWidthUserDataAndStudyFlagRowMapper());
	}

	/**
	 * Like getKeypointWithUserDataByUnit, but across every unit of the subject and with no
	 * question_count column. The condition u.flag > 0 in WHERE also drops points that have no
	 * user_key_point row, so only points the user flagged come back.
	 */
	public List<KeypointWithUserData> getKeypointWithUserDataAndHaveFlags(int subjectId, int userId) {
		return this.query("SELECT * FROM (SELECT * FROM keyPoint k LEFT JOIN (SELECT * from user_key_point WHERE user_id = "+ userId
		             + " ) u ON k.kp_id = u.kp_id WHERE u.flag > 0 AND unit_id IN (SELECT unit_id from unit where subject_id = "+subjectId+") ORDER BY sort ASC) " +
		        		"t1 LEFT JOIN (SELECT * FROM user_unit WHERE user_id = ?) us ON t1.kp_id = us.current_kp_id ",
                      new KeypointWidthUserDataAndStudyFlagRowMapper(), userId);
	}

	/**
	 * Returns the nearest key point after the given sort in the same unit, with user data and
	 * question count. For example, with sorts 3, 5 and 8 and sort = 5, the filter keeps 8 and
	 * LIMIT 1 takes it.
	 */
	public KeypointWithUserData getNextKeypointWithUserDataByUnit(int unitId, int userId, int sort) {
		return this.queryForObject("SELECT * FROM ( SELECT * FROM keyPoint k LEFT JOIN (SELECT * from user_key_point WHERE user_id = " + userId
				+ " ) u ON k.kp_id = u.kp_id WHERE unit_id = " + unitId + " AND k.sort > " + sort + " ORDER BY k.sort ASC Limit 1 ) " +
				"t1 left join ( select kp_id,count(topic_id) as question_count from offlineQuestion group by kp_id ) q on t1.kp_id = q.kp_id ",
				new KeypointWidthUserDataRowMapper());
	}

	/**
	 * Mirror of the next-point query: sort < given value with descending order, so for sorts 3, 5,
	 * 8 and sort = 5 it returns the point with sort 3.
	 */
	public KeypointWithUserData getPrevKeypointWithUserDataByUnit(int unitId, int userId, int sort) {
		return this.queryForObject("SELECT * FROM ( SELECT * FROM keyPoint k LEFT JOIN (SELECT * from user_key_point WHERE user_id = " + userId
				+ " ) u ON k.kp_id = u.kp_id WHERE unit_id = " + unitId + " AND k.sort < " + sort + " ORDER BY k.sort DESC Limit 1 ) " +
						"t1  left join ( select kp_id,count(topic_id) as question_count from offlineQuestion group by kp_id ) q on t1.kp_id = q.kp_id ",
				new KeypointWidthUserDataRowMapper());
	}

	/**
	 * Up to 10 ids from the unit. Not-yet-grasped points of the user come first (NULL and lower
	 * is_grasp sort ahead in ascending order), and ties are shuffled by random().
	 */
	public List<Integer> getKeypointIds(int unitId, int userId) {
		return this.query("select kp_id from (select * from (SELECT kp_id FROM keyPoint WHERE unit_id = " + unitId + " ) k" +
                    " left join (select kp_id,is_grasp from user_key_point WHERE user_id = ?) uk on k.kp_id = uk.kp_id ORDER BY uk.is_grasp,random() limit 10)",
				new IntegerRowMapper(), userId);
	}
	
	/**
	 * Plain id lookup with no user data, ordering or limit.
	 */
	public List<Integer> getKeypointIdsByChapterId(int chapterId) {
		return this.query("select kp_id from keyPoint where unit_id = " + chapterId, new IntegerRowMapper());
	}

    /**
     * Collects key point ids from every unit whose unit_parent_id is the given id, so points
     * attached directly to the parent unit itself are not included.
     */
    public List<Integer> getAllKeypointIds(int parentUnitId){
        return this.query("SELECT kp_id FROM keyPoint WHERE unit_id IN(SELECT unit_id FROM unit WHERE unit_parent_id = " +
        parentUnitId + ")", new IntegerRowMapper());
    }
	public List<Integer> getAllKeypointIdsBySubjectId(int subjectId) {
		return this
				.query(	"SELECT kp_id FROM keyPoint WHERE unit_id IN(SELECT unit_id FROM unit WHERE subject_id = "
						+ subjectId + ")", new IntegerRowMapper());
	}

    /**
     * Same ordering as getKeypointIds (not-grasped first, random ties, at most 10), but drawn from
     * all child units of parentUnitId.
     */
    public List<Integer> getUnitKeypointIds(int parentUnitId, int userId){
        return this.query("select kp_id from (select * from (SELECT kp_id FROM keyPoint WHERE unit_id IN (SELECT unit_id FROM unit WHERE unit_parent_id = " +
        parentUnitId + ") ) k" +
                " left join (select kp_id,is_grasp from user_key_point WHERE user_id = ?) uk on k.kp_id = uk.kp_id ORDER BY uk.is_grasp,random() limit 10)",
                new IntegerRowMapper(), userId);
    }
	
	public KeyPoint getKeypoint(int kpId){
		return this.queryForObject("SELECT * FROM keyPoint WHERE kp_id = " + kpId, new KeypointRowMap());
	}

	/**
	 * Loads the key points for the given ids and returns them in the order the ids were given, not
	 * the order the database returned. The loop builds a comma list such as "7,3,9" for the IN
	 * clause.
	 */
	public List<KeyPoint> getListKeypoint(int[] kpIds){
        StringBuilder builder = new StringBuilder();
        for(int index = 0; index < kpIds.length; index++){
            if(index == 0){
                builder.append(kpIds[index]);
            }else{
                builder.append("," + kpIds[index]);
            }
        }
		String sql = "SELECT * FROM keyPoint WHERE kp_id IN ("+builder.toString()+")";
        FCLog.d(this, "sql:" +sql);
		List<KeyPoint> mKeypoints = query(sql, new KeypointRowMap());
        // The comparator looks up positions in this boxed list. For ids {7,3,9}, rows come back as
        // 7, 3, 9 whatever order SQL returned them in; a repeated id only counts at its first
        // position.
        List<Integer> mList = Arrays.asList(CollectionUtils.toBoxed(kpIds));
        Collections.sort(mKeypoints, new KeyPointOrderComparator(mList));
		return mKeypoints;
	}

    /**
     * Joins the key point's unit to get its sort as chapter_sort and its parent id, then joins the
     * parent unit to get that unit's sort as unit_sort. If the unit has no parent row, unit_sort
     * comes back from a null column.
     */
    public KeypointWithSort getKeypointWithSort(int kpId){
        String sql = "SELECT * FROM ( SELECT * FROM (SELECT * FROM keyPoint WHERE kp_id = " + kpId +
                " ) k LEFT JOIN (SELECT unit_id,unit_parent_id,sort as chapter_sort FROM unit) u " +
                "ON k.unit_id = u.unit_id) t1 LEFT JOIN (SELECT unit_id,sort as unit_sort FROM unit) t2 on t1.unit_parent_id = t2.unit_id";
        return this.queryForObject(sql, new KeypointWithSortRowMapper());
    }

	/**
	 * Counts the key points of all units that belong to the subject.
	 */
	public int getKeypointCount(int subjectId) {
		return this
				.queryForObject("SELECT count(*) FROM keyPoint WHERE unit_id IN (SELECT unit_id FROM unit WHERE subject_id = "+subjectId+") ",
                        new IntegerRowMapper());
	}
	
	/**
	 * Removes key points of every unit belonging to the subject; the unit rows themselves and user
	 * data are left alone.
	 */
	public void deleteKeypoints(int subjectId){
		this.update("DELETE FROM keyPoint WHERE unit_id in(SELECT unit_id FROM unit WHERE subject_id = " + subjectId + ")");
	}

	public void deleteKeypointById(int kpId) {
		this.update("DELETE FROM keyPoint WHERE kp_id = " + kpId );
	}

	/**
	 * Orders key points by the position of their ids in the requested id list.
	 */
	private class KeyPointOrderComparator implements Comparator<KeyPoint> {

		private final List<Integer> order;

		KeyPointOrderComparator(List<Integer> order) {
			this.order = order;
		}

		@Override
		public int compare(KeyPoint lhs, KeyPoint rhs) {
			// Difference of two positions in the list; both are within the list's size, so the
			// subtraction cannot overflow.
			return order.indexOf(lhs.getKp_id()) - order.indexOf(rhs.getKp_id());
		}

	}
	
	/**
	 * Maps a plain keyPoint row. If decryption or string building throws, the stack trace is
	 * printed and kp_content is simply not set, while the other fields are still filled.
	 */
	public static class KeypointRowMap implements RowMapper<KeyPoint>{

		@Override
		public KeyPoint mapRow(Cursor cursor) {
			KeyPoint keyPoint = new KeyPoint();
			keyPoint.setKp_id(CursorUtil.getIntByColumnName(cursor, "kp_id"));
			try {
				keyPoint.setKp_content(new String(
						MCrypt.getInstance().decrypt(
								CursorUtil.getStringByColumnName(cursor,
										"kp_content")), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			keyPoint.setUnit_id(CursorUtil.getIntByColumnName(cursor, "unit_id"));
			keyPoint.setExplain(CursorUtil.getStringByColumnName(cursor, "explain"));
			keyPoint.setImportant(CursorUtil.getStringByColumnName(cursor, "important"));
			keyPoint.setDetail(CursorUtil.getStringByColumnName(cursor, "detail"));
			keyPoint.setDegree(CursorUtil.getIntByColumnName(cursor, "degree"));
			keyPoint.setSort(CursorUtil.getIntByColumnName(cursor, "sort"));
			return keyPoint;
		}

	}

	/**
	 * Maps rows of the next/prev queries, which join user_key_point and the question count. Points
	 * with no user row or no questions hit null columns for the user fields and question_count.
	 */
	public static class KeypointWidthUserDataRowMapper implements RowMapper<KeypointWithUserData>{

		@Override
		public KeypointWithUserData mapRow(Cursor cursor) {
			KeypointWithUserData keypointWithUserData = new KeypointWithUserData();
			// Position 0 is keyPoint's kp_id; by name it could be the joined user_key_point kp_id,
			// which is null when the user has no row.
			keypointWithUserData.setKp_id(cursor.getInt(0));
			try {
				keypointWithUserData.setKp_content(new String(
						MCrypt.getInstance().decrypt(
								CursorUtil.getStringByColumnName(cursor, "kp_content")), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			keypointWithUserData.setUnit_id(CursorUtil.getIntByColumnName(cursor, "unit_id"));
			keypointWithUserData.setExplain(CursorUtil.getStringByColumnName(cursor, "explain"));
			keypointWithUserData.setImportant(CursorUtil.getStringByColumnName(cursor, "important"));
			keypointWithUserData.setDetail(CursorUtil.getStringByColumnName(cursor, "detail"));
			keypointWithUserData.setDegree(CursorUtil.getIntByColumnName(cursor, "degree"));
			keypointWithUserData.setSort(CursorUtil.getIntByColumnName(cursor, "sort"));
			keypointWithUserData.setUserId(CursorUtil.getIntByColumnName(cursor, "user_id"));
			keypointWithUserData.setRead_times(CursorUtil.getIntByColumnName(cursor, "read_times"));
			keypointWithUserData.setFlag(CursorUtil.getIntByColumnName(cursor, "flag"));
			keypointWithUserData.setIs_grasp(CursorUtil.getIntByColumnName(cursor, "is_grasp"));
			keypointWithUserData.setIs_synced(CursorUtil.getIntByColumnName(cursor, "is_synced"));
			keypointWithUserData.setQuestionCount(CursorUtil.getIntByColumnName(cursor, "question_count"));
			return keypointWithUserData;
		}

	}

	/**
	 * Same as the other user-data mapper, plus current_kp_id from user_unit as the study-here
	 * marker. It is used for the unit and flagged-point queries.
	 */
	public static class KeypointWidthUserDataAndStudyFlagRowMapper implements RowMapper<KeypointWithUserData>{

		@Override
		public KeypointWithUserData mapRow(Cursor cursor) {
			KeypointWithUserData keypointWithUserData = new KeypointWithUserData();
			// keyPoint's kp_id is the first column of SELECT *; a lookup by name could pick
			// user_key_point's copy, which can be null.
			keypointWithUserData.setKp_id(cursor.getInt(0));
            try {
                keypointWithUserData.setKp_content(new String(
                        MCrypt.getInstance().decrypt(
                                CursorUtil.getStringByColumnName(cursor, "kp_content")), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            keypointWithUserData.setUnit_id(CursorUtil.getIntByColumnName(cursor, "unit_id"));
			keypointWithUserData.setExplain(CursorUtil.getStringByColumnName(cursor, "explain"));
			keypointWithUserData.setImportant(CursorUtil.getStringByColumnName(cursor, "important"));
			keypointWithUserData.setDetail(CursorUtil.getStringByColumnName(cursor, "detail"));
			keypointWithUserData.setDegree(CursorUtil.getIntByColumnName(cursor, "degree"));
			keypointWithUserData.setSort(CursorUtil.getIntByColumnName(cursor, "sort"));
			keypointWithUserData.setUserId(CursorUtil.getIntByColumnName(cursor, "user_id"));
			keypointWithUserData.setRead_times(CursorUtil.getIntByColumnName(cursor, "read_times"));
			keypointWithUserData.setFlag(CursorUtil.getIntByColumnName(cursor, "flag"));
			keypointWithUserData.setIs_grasp(CursorUtil.getIntByColumnName(cursor, "is_grasp"));
			keypointWithUserData.setIs_synced(CursorUtil.getIntByColumnName(cursor, "is_synced"));
			keypointWithUserData.setStudyHere(CursorUtil.getIntByColumnName(cursor, "current_kp_id"));
			keypointWithUserData.setQuestionCount(CursorUtil.getIntByColumnName(cursor, "question_count"));
			return keypointWithUserData;
		}

	}

	public static class KeypointWithSortRowMapper implements RowMapper<KeypointWithSort>{

		@Override
		public KeypointWithSort mapRow(Cursor cursor) {
			KeypointWithSort keypointWithSort = new KeypointWithSort();
			// Column 0 is keyPoint's kp_id, since keyPoint is the first table in SELECT *.
			keypointWithSort.setKp_id(cursor.getInt(0));
            try {
                keypointWithSort.setKp_content(new String(
                        MCrypt.getInstance().decrypt(
                                CursorUtil.getStringByColumnName(cursor, "kp_content")), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Column 2 is keyPoint's own unit_id; the joined unit tables add more unit_id columns.
            keypointWithSort.setUnit_id(cursor.getInt(2));
			keypointWithSort.setExplain(CursorUtil.getStringByColumnName(cursor, "explain"));
			keypointWithSort.setImportant(CursorUtil.getStringByColumnName(cursor, "important"));
			keypointWithSort.setDetail(CursorUtil.getStringByColumnName(cursor, "detail"));
			keypointWithSort.setDegree(CursorUtil.getIntByColumnName(cursor, "degree"));
			keypointWithSort.setSort(CursorUtil.getIntByColumnName(cursor, "sort"));
			keypointWithSort.setChapterSort(CursorUtil.getIntByColumnName(cursor, "chapter_sort"));
			keypointWithSort.setUnitSort(CursorUtil.getIntByColumnName(cursor, "unit_sort"));
			return keypointWithSort;
		}

	}

	@Override
	public void onGlobalUpdate(int nEventId) {

	}

}
