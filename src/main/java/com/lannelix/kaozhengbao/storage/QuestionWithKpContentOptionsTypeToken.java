/*
 * A Gson TypeToken subclass that captures List<Options>, so Gson can read a JSON array of options
 * for rows mapped with key-point content.
 */
package com.lannelix.kaozhengbao.storage;

import com.lannelix.kaozhengbao.data.question.Options;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class QuestionWithKpContentOptionsTypeToken extends TypeToken<List<Options>>{
	final OfflineQuestionTable.QuestionWithKpContentMapper mapper;
	
	QuestionWithKpContentOptionsTypeToken(OfflineQuestionTable.QuestionWithKpContentMapper questionWithKpContentMapper) {
		this.mapper = questionWithKpContentMapper;
	}
	
}
