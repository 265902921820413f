/*
 * Sorts UserQuestion objects by where each one's topic_id sits in a given topic list, so a sorted
 * list follows that list's order.
 */
package com.lannelix.kaozhengbao.storage;

import com.lannelix.kaozhengbao.data.question.UserQuestion;

import java.util.Comparator;
import java.util.List;

class UserQuestionTopicComparator implements Comparator {
    final OfflineQuestionTable offlineQuestionTable;
    final List                 topicOrder;

    UserQuestionTopicComparator(OfflineQuestionTable offlineQuestionTable, List topicOrder) {
        this.offlineQuestionTable = offlineQuestionTable;
        this.topicOrder = topicOrder;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareQuestions((UserQuestion) object1, (UserQuestion) object2);
    }

    public int compareQuestions(UserQuestion e1, UserQuestion e2) {
        int a = e1.getTopic_id();
        int b = e2.getTopic_id();
        // indexOf gets the boxed Integer id, and a topic that is not in the list gives -1 and
        // sorts first; for example, [4, 9] puts topic 4 before topic 9.
        return (topicOrder.indexOf(a)) - (topicOrder.indexOf(b));
    }
}
