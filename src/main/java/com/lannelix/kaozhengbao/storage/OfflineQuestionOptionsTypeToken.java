/*
 * A Gson TypeToken subclass that captures List<Options>, so Gson can read a JSON array of options
 * for an offline question mapper.
 */
package com.lannelix.kaozhengbao.storage;

import com.lannelix.kaozhengbao.data.question.Options;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OfflineQuestionOptionsTypeToken extends TypeToken<List<Options>>{
	final OfflineQuestionTable.OfflineQuestionMapper mapper;
	
	OfflineQuestionOptionsTypeToken(OfflineQuestionTable.OfflineQuestionMapper offlineQuestionMapper) {
		this.mapper = offlineQuestionMapper;
	}
	
}
