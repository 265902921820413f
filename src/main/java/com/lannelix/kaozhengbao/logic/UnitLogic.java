/*
 * Shared, lazily created wrapper whose methods each forward one call to the unit table from the
 * data store; only getListSectionData also passes the current login user's id.
 */
package com.lannelix.kaozhengbao.logic;

import com.lannelix.kaozhengbao.data.home.SectionItemData;
import com.lannelix.kaozhengbao.data.home.Unit;

import java.util.List;

public class UnitLogic extends BaseLogic{
	private static UnitLogic instance = null;


	public static UnitLogic getInstance() {
		if (instance == null)
			instance = new UnitLogic();
		return instance;
	}

	public List<Unit> getUnitOfSubject(int subjectId){
		return getDbStore().getUnitTable().getUnitOfSubject(subjectId);
	}
	
	public List<Unit> getSectionOfUnit(int unitId){
		return getDbStore().getUnitTable().getSectionOfUnit(unitId);
	}
	
	/**
	 * The user id is fetched on each call, so the result follows whoever is logged in at that
	 * moment.
	 */
	public List<SectionItemData> getListSectionData(int subjectId,int unitId){
		return getDbStore().getUnitTable().getSectionItemData(subjectId, getCurrentLoginUserId(), unitId);
	}
	
	public int getParentId(int sectionId){
		return getDbStore().getUnitTable().getParentId(sectionId);
	}
	
	public void deleteUnitOfSubject(int subjectId){
		getDbStore().getUnitTable().deleteUnits(subjectId);
	}
	
}
