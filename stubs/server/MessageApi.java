/*
 * Part of the stand-in server (see StandInServer): a user's messages. Each user has message
 * categories (messageTypes: id, userId, name) holding messages (messages: id, dicId = the
 * category, remark = the title, content, addTime); seeded in seed-messages.json.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class MessageApi {

    static void register(StandInServer s) {
        s.route("/api/msgPush/myByMessageType.json", r -> {
            JSONArray list = new JSONArray();
            for (Object row : SchoolApi.rows(s, "messageTypes", "userId", r.get("userId"))) {
                JSONObject type = (JSONObject) ((JSONObject) row).clone();
                type.put("count", SchoolApi.rows(s, "messages", "dicId", type.getString("id")).size());
                list.add(type);
            }
            JSONObject reply = StandInServer.ok();
            reply.put("list", list);
            return reply;
        });
        s.route("/api/msgPush/GetMsgPush.json", r -> {
            JSONArray list = SchoolApi.rows(s, "messages", "dicId", r.get("dicId"));
            list.sort((a, b) -> ((JSONObject) b).getString("addTime").compareTo(((JSONObject) a).getString("addTime")));
            JSONObject reply = StandInServer.ok();
            reply.put("list", list);
            return reply;
        });
    }
}
