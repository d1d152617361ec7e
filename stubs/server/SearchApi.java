/*
 * Part of the stand-in server (see StandInServer): finding schools and coaches. The school and
 * coach lists of a city (distance from the posted position, sorted as posted), the hot schools and
 * the search by name, a school's coaches and a coach's school, training sites and shuttle buses.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.Locale;

class SearchApi {

    /** How many schools the hot list of a city holds. */
    private static final int HOT_SCHOOLS = 6;

    static void register(StandInServer s) {
        s.route("/api/nearBy/comprehensiveByAgent.json", r -> {
            JSONArray schools = schools(s, r);
            if (schools.isEmpty()) {
                return StandInServer.fail("该地区暂时没有驾校");
            }
            JSONArray list = named(schools, r.get("name"));
            sort(list, r.get("sortName"), r.get("sortType"), "appraiseScore");
            JSONObject reply = StandInServer.ok();
            reply.put("agentList", list);
            return reply;
        });
        s.route("/api/nearBy/teacherByAddress.json", r -> {
            JSONArray coaches = new JSONArray();
            for (Object school : schools(s, r)) {
                for (Object row : SchoolApi.rows(s, "teachers", "agentId", ((JSONObject) school).getString("id"))) {
                    coaches.add(coach(s, (JSONObject) row, r));
                }
            }
            if (coaches.isEmpty()) {
                return StandInServer.fail("该地区暂时没有教练");
            }
            JSONArray list = new JSONArray();
            for (Object row : coaches) {
                JSONObject coach = (JSONObject) row;
                if (matches(coach, "levelId", r.get("levelId")) && matches(coach, "subjectsId", r.get("subjectsId"))
                        && matches(coach, "sex", r.get("sex")) && coach.getString("teacherName").contains(r.get("name"))) {
                    list.add(coach);
                }
            }
            sort(list, r.get("sortName"), r.get("sortType"), "score");
            JSONObject reply = StandInServer.ok();
            reply.put("teacherList", list);
            return reply;
        });
        s.route("/api/agent/hotAgent.json", r -> {
            JSONArray list = schools(s, r);
            list.sort(Comparator.comparingInt(school -> -((JSONObject) school).getIntValue("studentCount")));
            JSONObject reply = StandInServer.ok();
            reply.put("agentList", new JSONArray(list.subList(0, Math.min(HOT_SCHOOLS, list.size()))));
            return reply;
        });
        s.route("/api/agent/getAgentListByName.json", r -> {
            JSONObject reply = StandInServer.ok();
            reply.put("agentList", named(schools(s, r), r.get("name")));
            return reply;
        });
        s.route("/api/agent/agentDetailV3Teachers.json", r -> {
            if (s.find("agents", "id", r.get("agentId")) == null) {
                return StandInServer.fail("驾校不存在");
            }
            JSONObject reply = StandInServer.ok();
            reply.put("teachers", SchoolApi.rows(s, "teachers", "agentId", r.get("agentId")));
            return reply;
        });
        s.route("/api/teacher/teacherDetailv3Agent.json", r -> {
            JSONObject teacher = s.find("teachers", "id", r.get("teacherId"));
            if (teacher == null) {
                return StandInServer.fail("教练不存在");
            }
            JSONObject agent = s.find("agents", "id", teacher.getString("agentId"));
            JSONObject reply = StandInServer.ok();
            reply.put("agent", SchoolApi.school(s, agent, r.get("userId")));
            reply.put("agentGallery", SchoolApi.rows(s, "gallery", "agentId", agent.getString("id")));
            return reply;
        });
        s.route("/api/traingGroup/getByTraingGroup.json", r -> {
            if (s.find("agents", "id", r.get("agentId")) == null) {
                return StandInServer.fail("驾校不存在");
            }
            JSONArray list = new JSONArray();
            for (Object row : SchoolApi.rows(s, "sites", "agentId", r.get("agentId"))) {
                list.add(withDistance((JSONObject) row, r));
            }
            sort(list, "distance", "asc", null);
            JSONObject reply = StandInServer.ok();
            reply.put("result", list);
            return reply;
        });
        s.route("/api/agent/agentDetailV3Buses.json", r -> {
            if (s.find("agents", "id", r.get("agentId")) == null) {
                return StandInServer.fail("驾校不存在");
            }
            JSONObject reply = StandInServer.ok();
            reply.put("buses", SchoolApi.rows(s, "buses", "agentId", r.get("agentId")));
            return reply;
        });
        s.route("/api/agent/agentDetailV3BusLines.json", r -> {
            if (s.find("buses", "id", r.get("busId")) == null) {
                return StandInServer.fail("班车不存在");
            }
            JSONArray lines = SchoolApi.rows(s, "busLines", "busId", r.get("busId"));
            lines.sort(Comparator.comparing(line -> ((JSONObject) line).getString("wayTime")));
            JSONObject reply = StandInServer.ok();
            reply.put("lines", lines);
            return reply;
        });
    }

    /**
     * The schools of the posted region ("" = every region), each with its distance in metres from
     * the posted lat/lng ("" when no position was posted), in the order of the table.
     */
    private static JSONArray schools(StandInServer s, StandInServer.Request r) {
        JSONArray list = new JSONArray();
        for (Object row : s.table("agents")) {
            JSONObject agent = (JSONObject) row;
            if (matches(agent, "regionId", r.get("regionId"))) {
                list.add(withDistance(agent, r));
            }
        }
        return list;
    }

    /** The schools whose name holds the name ("" = all of them). */
    private static JSONArray named(JSONArray schools, String name) {
        JSONArray list = new JSONArray();
        for (Object school : schools) {
            if (((JSONObject) school).getString("name").contains(name)) {
                list.add(school);
            }
        }
        return list;
    }

    /** A copy of a school or site row with its distance in metres from the posted lat/lng ("" when none was posted). */
    static JSONObject withDistance(JSONObject row, StandInServer.Request r) {
        JSONObject copy = (JSONObject) row.clone();
        copy.put("distance", distance(r.get("lat"), r.get("lng"), row));
        return copy;
    }

    /** A coach as the coach lists show it: with the school's name and the distance to the school. */
    static JSONObject coach(StandInServer s, JSONObject teacher, StandInServer.Request r) {
        JSONObject agent = s.find("agents", "id", teacher.getString("agentId"));
        JSONObject coach = (JSONObject) teacher.clone();
        coach.put("agentName", agent.getString("name"));
        coach.put("distance", distance(r.get("lat"), r.get("lng"), agent));
        return coach;
    }

    private static boolean matches(JSONObject row, String field, String wanted) {
        return wanted.isEmpty() || wanted.equals(row.getString(field));
    }

    /**
     * Sorts by a field as posted: "distance", a price ("start_price" of a school, "price" of a
     * coach: both the starting price), a rating ("star", "score"), in "asc" or "desc" order (no
     * order: ascending). "synthesis" ranks by the rating less a tenth of a star per kilometre away,
     * best first. Any other name keeps the order of the table.
     */
    private static void sort(JSONArray list, String sortName, String sortType, String rating) {
        Comparator<Object> order;
        switch (sortName) {
            case "distance":
                order = Comparator.comparingDouble(row -> number(row, "distance"));
                break;
            case "start_price":
            case "price":
                order = Comparator.comparingDouble(row -> number(row, "startPrice"));
                break;
            case "star":
            case "score":
                order = Comparator.comparingDouble(row -> number(row, sortName));
                break;
            case "synthesis":
                list.sort(Comparator.comparingDouble(row -> number(row, "distance") / 10000 - number(row, rating)));
                return;
            default:
                return;
        }
        list.sort("desc".equals(sortType) ? order.reversed() : order);
    }

    /** A numeric field of a row; an empty distance counts as 0. */
    private static double number(Object row, String field) {
        String value = ((JSONObject) row).getString(field);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** The great-circle (haversine) distance in metres from lat/lng to the row's lat/lng, or "". */
    private static String distance(String lat, String lng, JSONObject row) {
        if (lat.isEmpty() || lng.isEmpty()) {
            return "";
        }
        double lat1 = Math.toRadians(Double.parseDouble(lat));
        double lat2 = Math.toRadians(row.getDoubleValue("lat"));
        double dLng = Math.toRadians(row.getDoubleValue("lng") - Double.parseDouble(lng));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return String.format(Locale.ROOT, "%.1f", 2 * 6371000 * Math.asin(Math.sqrt(a)));
    }
}
