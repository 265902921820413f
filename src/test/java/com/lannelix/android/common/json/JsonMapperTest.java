package com.lannelix.android.common.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lannelix.kaozhengbao.data.question.Answer;
import com.lannelix.kaozhengbao.data.question.ChoiceAnswer;

import org.junit.Test;

import java.util.List;

/**
 * The abstract Answer can only be read through the deserializer that the application registers;
 * once registered it serves getDeserializer().fromJson and the list readers alike.
 */
public class JsonMapperTest {

    @Test
    public void registeredDeserializerReadsAbstractAnswer() {
        JsonMapper.registerDeserializer(Answer.class, new Answer.Deserializer());

        Answer answer = JsonMapper.getDeserializer().fromJson("{\"choice\":\"AC\"}", Answer.class);
        assertTrue(answer instanceof ChoiceAnswer);
        assertEquals(new ChoiceAnswer("AC"), answer);

        List<Answer> answers = JsonMapper.jsonToList("[{\"choice\":\"B\"}]", new TypeReference<List<Answer>>() {
        });
        assertEquals(new ChoiceAnswer("B"), answers.get(0));
    }
}
