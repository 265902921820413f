/*
 * A Gson TypeToken subclass that captures List<Options>, so Gson can read a JSON array of options
 * for a user question mapper.
 */
package com.lannelix.kaozhengbao.storage;

import com.lannelix.kaozhengbao.data.question.Options;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class UserQuestionOptionsTypeToken extends TypeToken<List<Options>>{
	final OfflineQuestionTable.UserQuestionMapper mapper;
	
	UserQuestionOptionsTypeToken(OfflineQuestionTable.UserQuestionMapper userQuestionMapper) {
		this.mapper = userQuestionMapper;
	}
	
}
