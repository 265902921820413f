/*
 * Base sync process whose add and modify steps only run the records through process, which
 * serializes each one to JSON and logs the full URL of every img src found in it. Nothing is
 * stored, the same array comes back, and deleteSyncData is left to subclasses.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.constants.FCUrl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ImageTagProcessableSyncProcess<T extends BaseData> extends SyncProcess<T> implements
		IProcessImageTag<T> {

	Pattern imgPattern = Pattern.compile("<img src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
	
	@Override
	public T[] process(T[] datas) {
		for(int i=0;i<datas.length;i++){
			T d = datas[i];
			String str = d.writeJson();
			Matcher matcher = imgPattern.matcher(str);
			while (matcher.find()) {
				String imgURL = str.subSequence(matcher.start(1), matcher.end(1)).toString().trim();
				FCLog.d(this, "ImageUrl:" + FCUrl.getImageHost() + imgURL);
			}
		}
		return datas;
	}

	@Override
	protected void addSyncData(T[] datas) {
		process(datas);
	}

	@Override
	protected void modifySyncData(T[] datas) {
		process(datas);
	}

}
