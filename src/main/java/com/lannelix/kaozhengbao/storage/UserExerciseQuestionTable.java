/*
 * Declares the table of a user's answers within an exercise, one row per exercise and question,
 * holding the answer, judge result and time spent; constructing it registers the schema with
 * UniDbProxy through UniDbTable.
 */
package com.lannelix.kaozhengbao.storage;

public class UserExerciseQuestionTable extends UniDbTable {
    private static final String TABLE_NAME = "user_exercise_question";

    public UserExerciseQuestionTable() {
        super(TABLE_NAME, CREATE_TABLE_STATEMENT, VERSION);
    }

    private static final String CREATE_TABLE_STATEMENT = "CREATE TABLE IF NOT EXISTS user_exercise_question ("
            + "\texercise_id INTEGER NOT NULL,"
            + "\tkp_id INTEGER NOT NULL,"
            + "\tquestion_id INTEGER NOT NULL,"
            + "\tuser_answer TEXT NOT NULL,"
            + "\tjudge_result INTEGER,"
            + "\tcost_time LONG,"
            + "\tis_synced boolean," 
            + "\tPRIMARY KEY (exercise_id, question_id))";

    private static final int VERSION = 1;
}
