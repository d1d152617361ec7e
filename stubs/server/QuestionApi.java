/*
 * Part of the stand-in server (see StandInServer): exam questions. The question bank of a subject,
 * counts and lists by kind for special practice, submitted exams, and per user the error book and
 * the favourite questions.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class QuestionApi {

    static void register(StandInServer s) {
        s.route("/api/question/questionSubject1.json", r -> {
            JSONArray subject = questions(s, r.get("subjectFlg"), "", "");
            if (subject.isEmpty()) {
                return StandInServer.fail("该科目暂无试题");
            }
            return subject(subject);
        });
        s.route("/api/question/myBySpecial.json", r -> {
            String flag = r.get("subjectFlg");
            JSONObject reply = StandInServer.ok();
            reply.put("singleQuestion", String.valueOf(questions(s, flag, "0", "").size()));
            reply.put("multiQuestion", String.valueOf(questions(s, flag, "1", "").size()));
            reply.put("decideQuestion", String.valueOf(questions(s, flag, "2", "").size()));
            reply.put("noPicQuestion", String.valueOf(questions(s, flag, "", "0").size()));
            reply.put("picQuestion", String.valueOf(questions(s, flag, "", "1").size()));
            return reply;
        });
        s.route("/api/question/myBySpecialQuestion.json",
                r -> subject(questions(s, r.get("subjectFlg"), r.get("questionType"), r.get("picType"))));
        s.route("/api/question/myByExamByQuestion.json", r -> {
            JSONObject exam = r.json == null ? null : r.json.getJSONObject("myExam");
            if (exam == null) {
                return StandInServer.fail("试卷为空");
            }
            if (s.find("users", "id", exam.getString("addUserId")) == null) {
                return StandInServer.fail("用户不存在");
            }
            JSONObject fault = keep(s, "myErrQuestions", r.json.getJSONArray("myErrQuestionList"));
            if (fault != null) {
                return fault;
            }
            exam.put("id", String.valueOf(s.nextId("myExams")));
            s.table("myExams").add(exam);
            return StandInServer.ok();
        });
        s.route("/api/question/myByErrQuestion.json", r -> {
            if (r.json == null) {
                return StandInServer.fail("错题为空");
            }
            JSONObject fault = keep(s, "myErrQuestions", r.json.getJSONArray("myErrQuestionList"));
            return fault != null ? fault : StandInServer.ok();
        });
        s.route("/api/question/favoriteQuestion.json", r -> {
            if (r.json == null) {
                return StandInServer.fail("收藏为空");
            }
            JSONObject fault = keep(s, "favoriteQuestions", r.json.getJSONArray("favoriteQuestionList"));
            return fault != null ? fault : StandInServer.ok();
        });
        s.route("/api/question/getByErrQuestion.json", r -> {
            if (s.find("users", "id", r.get("userId")) == null) {
                return StandInServer.fail("用户不存在");
            }
            JSONArray subject = new JSONArray();
            for (Object row : questions(s, r.get("subjectFlag"), "", "")) {
                if (userRow(s, "myErrQuestions", r.get("userId"), ((JSONObject) row).getString("id")) != null) {
                    subject.add(row);
                }
            }
            return subject(subject);
        });
        s.route("/api/question/deleteByMyErrQuestion.json", r -> {
            JSONObject row = userRow(s, "myErrQuestions", r.get("userId"), r.get("questionId"));
            if (row == null) {
                return StandInServer.fail("错题本中没有这道题");
            }
            s.table("myErrQuestions").remove(row);
            return StandInServer.ok();
        });
    }

    /** The questions of a subject, of one questionType and picType when those are not empty. */
    private static JSONArray questions(StandInServer s, String subjectFlg, String questionType, String picType) {
        JSONArray list = new JSONArray();
        for (Object row : s.table("questions")) {
            JSONObject question = (JSONObject) row;
            if (question.getString("subjectFlg").equals(subjectFlg)
                    && (questionType.isEmpty() || question.getString("questionType").equals(questionType))
                    && (picType.isEmpty() || question.getString("picType").equals(picType))) {
                list.add(question);
            }
        }
        return list;
    }

    private static JSONObject subject(JSONArray questions) {
        JSONObject reply = StandInServer.ok();
        reply.put("subject", questions);
        return reply;
    }

    /**
     * Adds the posted rows to a per-user table (the error book, the favourites), each replacing the
     * user's earlier row of its question. Gives null, or the failure reply (and adds none) when a
     * row names an unknown user or question.
     */
    private static JSONObject keep(StandInServer s, String table, JSONArray rows) {
        if (rows == null) {
            rows = new JSONArray();
        }
        for (Object row : rows) {
            JSONObject item = (JSONObject) row;
            if (s.find("users", "id", item.getString("addUserId")) == null) {
                return StandInServer.fail("用户不存在");
            }
            if (s.find("questions", "id", item.getString("questionId")) == null) {
                return StandInServer.fail("试题不存在");
            }
        }
        for (Object row : rows) {
            JSONObject item = (JSONObject) row;
            JSONObject old = userRow(s, table, item.getString("addUserId"), item.getString("questionId"));
            if (old != null) {
                s.table(table).remove(old);
            }
            s.table(table).add(item);
        }
        return null;
    }

    /** The row of a per-user question table for this user and question, or null. */
    private static JSONObject userRow(StandInServer s, String table, String userId, String questionId) {
        for (Object item : s.table(table)) {
            JSONObject row = (JSONObject) item;
            if (userId.equals(row.getString("addUserId")) && questionId.equals(row.getString("questionId"))) {
                return row;
            }
        }
        return null;
    }
}
