/*
 * Wraps another sync process and forwards its three steps to it. Add and update first pass the
 * records through processImageTag, which logs each record's JSON and every img src URL it holds,
 * then returns the same array.
 */
package com.lannelix.kaozhengbao.sync.process;

import com.lannelix.android.common.data.BaseData;
import com.lannelix.android.common.util.FCLog;
import com.lannelix.kaozhengbao.constants.FCUrl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Because process is inherited rather than forwarded, extra work that a delegate puts in its own
 * process override, such as the paper recount, does not run through this proxy.
 */
public class SyncProcessProxy<T extends BaseData> extends SyncProcess<T>{

	/**
	 * Group 1 captures the src value between single or double quotes; an img tag with another
	 * attribute before src does not match.
	 */
	Pattern imgPattern = Pattern.compile("<img src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
	private SyncProcess<T> delegate;
	
	public SyncProcessProxy(SyncProcess<T> delegate){
		this.delegate = delegate;
	}
	
	@Override
	protected void addSyncData(T[] datas) {
		delegate.addSyncData(processImageTag(datas));
	}

	@Override
	protected void deleteSyncData(int[] datas) {
		delegate.deleteSyncData(datas);
	}

	@Override
	protected void modifySyncData(T[] datas) {
		delegate.modifySyncData(processImageTag(datas));
	}

	protected T[] processImageTag(T[] datas) {
		for(int i=0;i<datas.length;i++){
			T d = datas[i];
			String str = d.writeJson();
			FCLog.d(this,"processImageTag:" +d.writeJson());
			Matcher matcher = imgPattern.matcher(str);
			while (matcher.find()) {
				String imgURL = str.subSequence(matcher.start(1), matcher.end(1)).toString().trim();
				FCLog.d(this, "ImageUrl:" + FCUrl.getImageHost() + imgURL);
			}
		}
		return datas;
	}
}
