/*
 * Singleton that hands each call straight to the exam table in the database store: read the full
 * list of exams, write one exam, or delete exams by level.
 */
package com.lannelix.kaozhengbao.logic;

import com.lannelix.kaozhengbao.data.Exam;
import com.lannelix.kaozhengbao.storage.ExamTable;

import java.util.List;

public class ExamLogic extends BaseLogic{

    private static ExamLogic instance;

    private ExamLogic() {
    }

    /**
     * 获取单例对象
     */
    public static ExamLogic getInstace() {
        if (null == instance) {
            instance = new ExamLogic();
        }
        return instance;
    }

    /**
     * The table is looked up through getDbStore on each call rather than held in a field.
     */
    private ExamTable examTable() {
        return getDbStore().getExamTable();
    }

    /**
     * 获取exams
     */
    public List<Exam> getExams() {
        return examTable().getExams();
    }

    public void setExam(Exam exam) {
        examTable().setExam(exam);
    }

    public void deleteExam(int level) {
        examTable().deleteExam(level);
    }
}
