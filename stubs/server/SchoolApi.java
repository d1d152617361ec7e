/*
 * Part of the stand-in server (see StandInServer): schools and coaches as several screens show
 * them. A school's and a coach's page, their packages, their reviews, and following them.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

class SchoolApi {

    static void register(StandInServer s) {
        s.route("/api/agent/agentDetailV3Main.json", r -> {
            JSONObject agent = s.find("agents", "id", r.get("agentId"));
            if (agent == null) {
                return StandInServer.fail("驾校不存在");
            }
            JSONObject reply = StandInServer.ok();
            reply.put("agent", school(s, agent, r.get("userId")));
            reply.put("agentGallery", rows(s, "gallery", "agentId", agent.getString("id")));
            reply.put("teachers", rows(s, "teachers", "agentId", agent.getString("id")));
            reply.put("appResult", reviews(s, "agentId", agent.getString("id"), ""));
            return reply;
        });
        s.route("/api/teacher/detail.json", r -> coach(s, r, true));
        s.route("/api/teacher/teacherDetailv3Main.json", r -> coach(s, r, false));
        s.route("/api/agent/agentDetailV3Goods.json", r -> goods(s, r.get("agentId")));
        s.route("/api/teacher/teacherDetailv3Goods.json", r -> {
            JSONObject teacher = s.find("teachers", "id", r.get("teacherId"));
            return teacher == null ? StandInServer.fail("教练不存在") : goods(s, teacher.getString("agentId"));
        });
        s.route("/api/agent/agentDetailV3Aprs.json", r -> appraisals(s, "agentId", r.get("agentId"), r.get("status")));
        s.route("/api/teacher/teacherDetailv3Aprs.json", r -> appraisals(s, "teacherId", r.get("teacherId"), r.get("status")));
        s.route("/api/agent/makeAttention.json", r -> {
            if (r.get("userId").isEmpty()) {
                return StandInServer.fail("请先登录");
            }
            JSONObject follow = follow(s, r.get("userId"), r.get("attentionId"), r.get("attentionFlag"));
            if ("1".equals(r.get("attentionType")) && follow == null) {
                follow = new JSONObject();
                follow.put("userId", r.get("userId"));
                follow.put("targetId", r.get("attentionId"));
                follow.put("type", r.get("attentionFlag"));
                s.table("follows").add(follow);
            } else if ("0".equals(r.get("attentionType")) && follow != null) {
                s.table("follows").remove(follow);
            } else {
                return StandInServer.fail("1".equals(r.get("attentionType")) ? "已经关注过了" : "还没有关注");
            }
            return StandInServer.ok();
        });
    }

    /** The school as its page shows it, with its follower count and whether this user follows it. */
    static JSONObject school(StandInServer s, JSONObject agent, String userId) {
        JSONObject school = (JSONObject) agent.clone();
        school.put("favoriteNum", String.valueOf(followers(s, agent.getString("id"), "1")));
        school.put("isAttention", follow(s, userId, agent.getString("id"), "1") == null ? "0" : "1");
        return school;
    }

    /** coachInfo (with the coach's reviews and pictures) and teacherInfo answer the same coach. */
    private static JSONObject coach(StandInServer s, StandInServer.Request r, boolean withLists) {
        JSONObject teacher = s.find("teachers", "id", r.get("teacherId"));
        if (teacher == null) {
            return StandInServer.fail("教练不存在");
        }
        JSONObject coach = (JSONObject) teacher.clone();
        coach.put("followNum", String.valueOf(followers(s, teacher.getString("id"), "0")));
        coach.put("isAttention", follow(s, r.get("userId"), teacher.getString("id"), "0") == null ? "0" : "1");
        JSONObject reply = StandInServer.ok();
        reply.put("teacher", coach);
        reply.put("agent", s.find("agents", "id", teacher.getString("agentId")));
        if (withLists) {
            reply.put("appList", reviews(s, "teacherId", teacher.getString("id"), ""));
            reply.put("galleryList", rows(s, "gallery", "teacherId", teacher.getString("id")));
        }
        return reply;
    }

    private static JSONObject goods(StandInServer s, String agentId) {
        JSONObject reply = StandInServer.ok();
        reply.put("goodsList", rows(s, "goods", "agentId", agentId));
        return reply;
    }

    /**
     * The reviews of a school or coach: their average rating and number, the labels with their counts,
     * and the reviews of one band ("3" good: 4-5 stars, "2" middle: 3, "1" bad: 1-2, "" all).
     */
    private static JSONObject appraisals(StandInServer s, String field, String id, String status) {
        JSONArray all = reviews(s, field, id, "");
        JSONObject total = new JSONObject();
        JSONObject labels = new JSONObject(true);
        double stars = 0;
        for (Object row : all) {
            JSONObject review = (JSONObject) row;
            stars += review.getDoubleValue("appSource");
            for (Object label : review.getJSONArray("labels")) {
                labels.put((String) label, labels.getIntValue((String) label) + 1);
            }
        }
        String score = all.isEmpty() ? "" : String.format(Locale.ROOT, "%.1f", stars / all.size());
        total.put("score", score);
        total.put("ttAprsScore", score);
        total.put("ttAprsNum", String.valueOf(all.size()));
        total.put("userCount", all.size());
        JSONArray labelList = new JSONArray();
        for (String name : labels.keySet()) {
            JSONObject label = new JSONObject();
            label.put("labelName", name);
            label.put("cnt", labels.getIntValue(name));
            labelList.add(label);
        }
        JSONObject reply = StandInServer.ok();
        reply.put("appraiseTotal", total);
        reply.put("impressLabelList", labelList);
        reply.put("appList", reviews(s, field, id, status));
        return reply;
    }

    /** Reviews of a school or coach in one band (see appraisals), newest first. */
    static JSONArray reviews(StandInServer s, String field, String id, String status) {
        JSONArray list = new JSONArray();
        for (Object row : rows(s, "appraisals", field, id)) {
            int stars = ((JSONObject) row).getIntValue("appSource");
            String band = stars >= 4 ? "3" : stars == 3 ? "2" : "1";
            if (status.isEmpty() || status.equals(band)) {
                list.add(row);
            }
        }
        list.sort((a, b) -> ((JSONObject) b).getString("addTime").compareTo(((JSONObject) a).getString("addTime")));
        return list;
    }

    static JSONArray rows(StandInServer s, String table, String field, String value) {
        JSONArray list = new JSONArray();
        for (Object row : s.table(table)) {
            if (value.equals(((JSONObject) row).getString(field))) {
                list.add(row);
            }
        }
        return list;
    }

    static JSONObject follow(StandInServer s, String userId, String targetId, String type) {
        for (Object row : s.table("follows")) {
            JSONObject follow = (JSONObject) row;
            if (follow.getString("userId").equals(userId) && follow.getString("targetId").equals(targetId)
                    && follow.getString("type").equals(type)) {
                return follow;
            }
        }
        return null;
    }

    private static int followers(StandInServer s, String targetId, String type) {
        int count = 0;
        for (Object row : s.table("follows")) {
            JSONObject follow = (JSONObject) row;
            if (follow.getString("targetId").equals(targetId) && follow.getString("type").equals(type)) {
                count++;
            }
        }
        return count;
    }
}
