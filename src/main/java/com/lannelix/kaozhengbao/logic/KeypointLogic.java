/*
 * Looks up keypoints and stores the logged-in user's progress per keypoint in the keypoint, user
 * keypoint and user unit tables. Calls involving user data pass the current user id, so each
 * user's progress stays separate, while plain lookups by keypoint id or subject do not. Writes to
 * user keypoints first look for an existing row, then insert or update. getStudyProgress turns the
 * grasped and total counts for the subject held in preferences into a percentage.
 */
package com.lannelix.kaozhengbao.logic;

import com.lannelix.android.common.util.NumberFormatUtils;
import com.lannelix.kaozhengbao.data.KeypointWithUserData;
import com.lannelix.kaozhengbao.data.UserUnit;
import com.lannelix.kaozhengbao.data.report.KeypointWithSort;
import com.lannelix.kaozhengbao.data.storage.KeyPoint;
import com.lannelix.kaozhengbao.data.storage.UserKeyPoint;
import com.lannelix.kaozhengbao.storage.UserKeyPointTable;

import java.util.List;

public class KeypointLogic extends BaseLogic {
    private static KeypointLogic instance;

    public static KeypointLogic getInstance() {
        if (null == instance) {
            instance = new KeypointLogic();
        }
        return instance;
    }


    public List<KeypointWithUserData> getKeypointWithUserDataByUnitId(int unitId) {
        return getDbStore().getKeyPointTable().getKeypointWithUserDataByUnit(unitId, getCurrentLoginUserId());
    }

    public List<KeypointWithUserData> getKeypointWithUserDataAndHaveFlags(int unitId) {
        return getDbStore().getKeyPointTable().getKeypointWithUserDataAndHaveFlags(unitId, getCurrentLoginUserId());
    }

    public List<UserKeyPoint> getListUserKeypoint(int subjectId){
        return getDbStore().getUserKeyPointTable().getListUserKeypoint(subjectId, getCurrentLoginUserId());
    }

    /**
     * The list is converted into an array of exactly its size.
     */
    public UserKeyPoint[] getUserKeypoints(int subjectId){
        List<UserKeyPoint> listUserKeyPoint = getListUserKeypoint(subjectId);
        return listUserKeyPoint.toArray(new UserKeyPoint[listUserKeyPoint.size()]);
    }

    public KeyPoint getKeypoint(int kpId){
        return getDbStore().getKeyPointTable().getKeypoint(kpId);
    }

    public List<KeyPoint> getListKeypoint(int[] kpIds){
        return getDbStore().getKeyPointTable().getListKeypoint(kpIds);
    }

    public KeypointWithSort getKeypointWithSort(int kpId){
        return getDbStore().getKeyPointTable().getKeypointWithSort(kpId);
    }

    public UserKeyPoint getUserKeypoint(int kpId){
        return getDbStore().getUserKeyPointTable().getUserKeypoint(getCurrentLoginUserId(), kpId);
    }

    /**
     * The existing row only decides between insert and update. The passed object, not the stored
     * one, is what gets written.
     */
    public void updateUserKeypoint(UserKeyPoint userKeyPoint){
        UserKeyPoint userKp = getUserKeypoint(userKeyPoint.getKpId());
        if(userKp == null){
            getDbStore().getUserKeyPointTable().addUserKeypoint(userKeyPoint, getCurrentLoginUserId());
        } else {
            getDbStore().getUserKeyPointTable().updateUserKeypoint(userKeyPoint, getCurrentLoginUserId());
        }
    }

    /**
     * Only the grasp flag changes, stored as 1 or 0. A new row carries just kpId and the flag. For
     * an existing row, the fetched object is changed and written back, so its other fields go back
     * as they were read.
     */
    public void updateKeypointGrasp(int kpId, boolean grasp){
        UserKeyPoint userKeyPoint = getUserKeypoint(kpId);
        if(userKeyPoint == null){
            userKeyPoint = new UserKeyPoint();
            userKeyPoint.setKpId(kpId);
            userKeyPoint.setIsGrasp(grasp? 1: 0);
            getDbStore().getUserKeyPointTable().addUserKeypoint(userKeyPoint, getCurrentLoginUserId());
        } else {
            userKeyPoint.setIsGrasp(grasp? 1: 0);
            getDbStore().getUserKeyPointTable().updateUserKeypoint(userKeyPoint, getCurrentLoginUserId());
        }
    }

    public KeypointWithUserData getNextKeypoint(int unitId, int kpId) {
        return getDbStore().getKeyPointTable().getNextKeypointWithUserDataByUnit(unitId, getCurrentLoginUserId(), kpId);
    }

    public KeypointWithUserData getPrevKeypoint(int unitId, int kpId) {
        return getDbStore().getKeyPointTable().getPrevKeypointWithUserDataByUnit(unitId, getCurrentLoginUserId(), kpId);
    }

    public void addUserUnit(UserUnit userUnit) {
        // Sets the current user id on the passed object before inserting, so callers need not set
        // it and any earlier value is replaced.
        userUnit.setUserId(getCurrentLoginUserId());
        getDbStore().getUserUnitTable().addUserUnitTable(userUnit);
    }

    public int getGraspedKeypointCount(int subjectId){
        return  getDbStore().getUserKeyPointTable().getGraspedKpCount(subjectId, getCurrentLoginUserId());
    }

    public int getKeypointCount(int subjectId){
        return getDbStore().getKeyPointTable().getKeypointCount(subjectId);
    }

    public float getStudyProgress(){
        // Float division times 100 is passed to NumberFormatUtils.format with 1. For example, 37
        // grasped of 120 gives 30.833... before formatting. A subject with 0 keypoints gives
        // Infinity or NaN, not an exception.
        return NumberFormatUtils.format((float) getGraspedKeypointCount(getCurrentSubjectId()) / getKeypointCount(getCurrentSubjectId()) * 100f, 1);
    }

    private UserKeyPointTable userKeypointTable(){
        return getDbStore().getUserKeyPointTable();
    }

    /**
     * 删除 UserKeypoint 表对应的数据
     * @param subjectId
     */
    public void deleteUserKeypointData(int subjectId){
        userKeypointTable().deleteUserKeypoint(subjectId, getCurrentLoginUserId());
    }

    public void deleteKeypointOfSubject(int subjectId){
        // Unlike the two deletes around it, this call passes no user id, only the subject.
        getDbStore().getKeyPointTable().deleteKeypoints(subjectId);
    }

    public void deleteUserUnit(int subjectId){
        getDbStore().getUserUnitTable().deleteUserUnitTable(subjectId, getCurrentLoginUserId());
    }
}
