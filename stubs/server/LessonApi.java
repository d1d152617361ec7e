/*
 * Part of the stand-in server (see StandInServer): learning to drive with a coach. The learning
 * record of an enrolled user, choosing a coach of the user's school, a coach's week of lesson slots,
 * booking and cancelling slots, the user's timetable and bookings, and the lists of followed
 * schools and coaches.
 *
 * Tables (seed-lessons.json): learnSubjects (the four subjects: dicIds 10-13, subjectName, content,
 * lessons), lessonPlans (a coach's daily slots "HH:mm-HH:mm" and the seats of each slot), leaves
 * (days a coach gives no lessons) and bookings (userId, teacherId, agentId, subjectsId, resvDate,
 * name = the slot, status "0" booked / "2" cancelled, cancelReason, orderId). A booked slot whose
 * end has passed counts as learned. A date in these seed tables may be written as a day offset
 * from today ("+1", "-3"); it is turned into the date when the table is read.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

class LessonApi {

    /** Slots one user may book on one day. */
    private static final int MAX_A_DAY = 4;

    static void register(StandInServer s) {
        s.route("/api/learningRecord/getByLearningRecord.json", r -> {
            JSONArray records = new JSONArray();
            JSONObject enrolment = enrolment(s, r.get("userId"));
            for (Object row : enrolment == null ? new JSONArray() : s.table("learnSubjects")) {
                JSONObject subject = (JSONObject) row;
                String dicIds = subject.getString("dicIds");
                int lessons = subject.getIntValue("lessons");
                int booked = 0;
                int learned = 0;
                String teacherId = "";
                for (JSONObject booking : bookings(s, "userId", r.get("userId"))) {
                    if (dicIds.equals(booking.getString("subjectsId")) && !"2".equals(status(booking))) {
                        booked++;
                        teacherId = booking.getString("teacherId");
                        learned += "1".equals(status(booking)) ? 1 : 0;
                    }
                }
                JSONObject record = new JSONObject();
                boolean bought = enrolment.getString("courseFlag").contains(String.valueOf(Integer.parseInt(dicIds) - 9));
                record.put("courseStatus", !bought ? "0" : lessons > 0 && learned >= lessons ? "2" : "1");
                record.put("dicIds", Integer.parseInt(dicIds));
                record.put("subjectName", subject.getString("subjectName"));
                record.put("content", subject.getString("content"));
                record.put("mySubjectCount", Math.max(0, lessons - booked));
                record.put("agentId", enrolment.getString("agentId"));
                record.put("teacherId", teacherId);
                records.add(record);
            }
            JSONObject reply = StandInServer.ok();
            reply.put("LearningRecord", records);
            return reply;
        });
        s.route("/api/learningRecord/SelectCoach.json", r -> {
            JSONObject enrolment = enrolment(s, r.get("userId"));
            List<JSONObject> coaches = new ArrayList<>();
            for (Object row : s.table("teachers")) {
                JSONObject teacher = (JSONObject) row;
                if (enrolment != null && teacher.getString("agentId").equals(enrolment.getString("agentId"))
                        && teacher.getString("subjectsId").equals(r.get("subjectsId"))) {
                    coaches.add(SearchApi.coach(s, teacher, r));
                }
            }
            coaches.sort((a, b) -> Float.compare(b.getFloatValue("score"), a.getFloatValue("score")));
            JSONObject reply = StandInServer.ok();
            reply.put("teacherList", coaches);
            return reply;
        });
        s.route("/api/trainClass/resvByCourse.json", r -> {
            JSONObject teacher = s.find("teachers", "id", r.get("teacherId"));
            if (teacher == null) {
                return StandInServer.fail("教练不存在");
            }
            JSONArray week = new JSONArray();
            for (int day = 0; day < 7; day++) {
                String date = LocalDate.now().plusDays(day).toString();
                JSONArray slots = new JSONArray();
                for (String name : slots(s, teacher.getString("id"))) {
                    JSONObject slot = new JSONObject();
                    slot.put("id", teacher.getString("id") + "_" + date + "_" + name);
                    slot.put("resvDate", date);
                    slot.put("name", name);
                    slot.put("resvTimeStatus", slotStatus(s, teacher, date, name));
                    slots.add(slot);
                }
                week.add(slots);
            }
            JSONObject reply = StandInServer.ok();
            reply.put("result", week);
            return reply;
        });
        s.route("/api/trainClass/updateResvByCourse.json", r -> {
            JSONObject teacher = s.find("teachers", "id", r.get("teacherId"));
            JSONArray courses = r.json.getJSONArray("coursesList");
            if (r.get("userId").isEmpty()) {
                return StandInServer.fail("请先登录");
            } else if (teacher == null) {
                return StandInServer.fail("教练不存在");
            }
            List<JSONObject> mine = bookings(s, "userId", r.get("userId"));
            for (Object row : courses) {
                JSONObject course = (JSONObject) row;
                String date = course.getString("resvDate");
                int aDay = 0;
                for (Object other : courses) {
                    aDay += date.equals(((JSONObject) other).getString("resvDate")) ? 1 : 0;
                }
                for (JSONObject booking : mine) {
                    if (date.equals(booking.getString("resvDate")) && !"2".equals(status(booking))) {
                        aDay++;
                        if (booking.getString("name").equals(course.getString("name"))) {
                            return StandInServer.fail(date + " " + booking.getString("name") + "您已有预约");
                        }
                    }
                }
                if (!"0".equals(slotStatus(s, teacher, date, course.getString("name")))) {
                    return StandInServer.fail(date + " " + course.getString("name") + "已约满或不可预约，请重新选择");
                } else if (aDay > MAX_A_DAY) {
                    return StandInServer.fail("同一天最多只能预约" + MAX_A_DAY + "个课时");
                }
            }
            JSONObject order = lessonOrder(s, r.get("userId"), teacher, courses);
            for (Object row : courses) {
                JSONObject course = (JSONObject) row;
                JSONObject booking = new JSONObject();
                booking.put("id", String.valueOf(s.nextId("bookings")));
                booking.put("userId", r.get("userId"));
                booking.put("teacherId", teacher.getString("id"));
                booking.put("agentId", teacher.getString("agentId"));
                booking.put("subjectsId", teacher.getString("subjectsId"));
                booking.put("resvDate", course.getString("resvDate"));
                booking.put("name", course.getString("name"));
                booking.put("status", "0");
                booking.put("cancelReason", "");
                booking.put("orderId", order.getString("id"));
                s.table("bookings").add(booking);
            }
            return StandInServer.ok();
        });
        s.route("/api/trainClass/cancelByCourse.json", r -> {
            JSONArray courses = r.json.getJSONArray("coursesList");
            if (r.get("userId").isEmpty()) {
                return StandInServer.fail("请先登录");
            }
            List<JSONObject> cancelled = new ArrayList<>();
            for (Object row : courses) {
                JSONObject booking = booking(s, ((JSONObject) row).getString("id"));
                if (booking == null || !r.get("userId").equals(booking.getString("userId")) || !"0".equals(status(booking))) {
                    return StandInServer.fail("只能取消还没有学的课程");
                }
                cancelled.add(booking);
            }
            for (JSONObject booking : cancelled) {
                booking.put("status", "2");
                booking.put("cancelReason", r.json.getString("cancelReason"));
            }
            return StandInServer.ok();
        });
        s.route("/api/trainClass/getListByCourse.json", r -> {
            LocalDate start = LocalDate.parse(r.get("startTime"));
            LocalDate end = LocalDate.parse(r.get("endTime"));
            TreeSet<String> names = new TreeSet<>();
            for (Object plan : s.table("lessonPlans")) {
                for (Object name : ((JSONObject) plan).getJSONArray("slots")) {
                    names.add((String) name);
                }
            }
            List<JSONObject> mine = bookings(s, "userId", r.get("userId"));
            JSONArray days = new JSONArray();
            for (LocalDate date = start; !date.isAfter(end); date = date.plusDays(1)) {
                JSONArray cells = new JSONArray();
                for (String name : names) {
                    JSONObject cell = new JSONObject();
                    cell.put("id", "");
                    cell.put("resvDate", date.toString());
                    cell.put("name", name);
                    cell.put("resvStatus", "3");
                    for (JSONObject booking : mine) {
                        if (date.toString().equals(booking.getString("resvDate")) && name.equals(booking.getString("name"))
                                && ("3".equals(cell.getString("resvStatus")) || "2".equals(cell.getString("resvStatus")))) {
                            cell.put("id", booking.getString("id"));
                            cell.put("resvStatus", status(booking));
                        }
                    }
                    cells.add(cell);
                }
                days.add(cells);
            }
            JSONObject reply = StandInServer.ok();
            reply.put("result", days);
            return reply;
        });
        s.route("/api/learningRecord/getByResvRecord.json", r -> {
            List<JSONObject> mine = bookings(s, "userId", r.get("userId"));
            mine.sort((a, b) -> (b.getString("resvDate") + b.getString("name")).compareTo(a.getString("resvDate") + a.getString("name")));
            JSONArray records = new JSONArray();
            for (JSONObject booking : mine) {
                JSONObject teacher = s.find("teachers", "id", booking.getString("teacherId"));
                String[] times = booking.getString("name").split("-");
                String status = status(booking);
                JSONObject record = new JSONObject();
                record.put("startTime", booking.getString("resvDate") + " " + times[0] + ":00");
                record.put("endTime", booking.getString("resvDate") + " " + times[1] + ":00");
                record.put("resvStatusName", "0".equals(status) ? "未学" : "1".equals(status) ? "已学" : "已取消");
                record.put("teacherName", teacher.getString("teacherName"));
                record.put("subjectsName", teacher.getString("subjectsName"));
                record.put("subjectsId", booking.getIntValue("subjectsId"));
                record.put("teacherId", teacher.getLongValue("id"));
                record.put("appraiseId", booking.getLongValue("id"));
                if ("1".equals(status)) {
                    record.put("appraiseStatus", s.find("appraisals", "appraiseId", booking.getString("id")) == null ? "0" : "1");
                }
                records.add(record);
            }
            JSONObject reply = StandInServer.ok();
            reply.put("ResvRecord", records);
            return reply;
        });
        s.route("/api/myLike/myLikeByTeacherToAgent.json", r -> {
            boolean schools = "1".equals(r.get("myLikeFlag"));
            JSONArray list = new JSONArray();
            for (Object row : s.table("follows")) {
                JSONObject follow = (JSONObject) row;
                if (follow.getString("userId").equals(r.get("userId")) && follow.getString("type").equals(r.get("myLikeFlag"))) {
                    if (schools) {
                        list.add(0, SearchApi.withDistance(s.find("agents", "id", follow.getString("targetId")), r));
                    } else {
                        list.add(0, SearchApi.coach(s, s.find("teachers", "id", follow.getString("targetId")), r));
                    }
                }
            }
            JSONObject reply = StandInServer.ok();
            reply.put(schools ? "myLikeByAgentList" : "myLikeByTeacherList", list);
            return reply;
        });
        s.route("/api/myLike/deleteByMyLikeByTeacherToAgent.json", r -> {
            if (r.get("userId").isEmpty()) {
                return StandInServer.fail("请先登录");
            }
            s.table("follows").removeIf(row -> ((JSONObject) row).getString("userId").equals(r.get("userId")));
            return StandInServer.ok();
        });
    }

    /** A user's enrolment: the user's paid package order (the one with bought subjects, courseFlag), or null. */
    static JSONObject enrolment(StandInServer s, String userId) {
        for (Object row : s.table("orders")) {
            JSONObject order = (JSONObject) row;
            if (userId.equals(order.getString("userId")) && "0".equals(order.getString("orderType"))
                    && "1".equals(order.getString("payStatus")) && order.containsKey("courseFlag")) {
                return order;
            }
        }
        return null;
    }

    /** A coach's daily slots, in time order. */
    private static List<String> slots(StandInServer s, String teacherId) {
        List<String> slots = new ArrayList<>();
        JSONObject plan = s.find("lessonPlans", "teacherId", teacherId);
        if (plan != null) {
            slots.addAll(plan.getJSONArray("slots").toJavaList(String.class));
            slots.sort(null);
        }
        return slots;
    }

    /** A coach's slot on a day: "0" free, "1" no lesson (not in the plan, on leave, begun or outside the week), "2" full. */
    private static String slotStatus(StandInServer s, JSONObject teacher, String date, String name) {
        String teacherId = teacher.getString("id");
        LocalDate day = LocalDate.parse(date);
        boolean onLeave = false;
        for (Object row : s.table("leaves")) {
            JSONObject leave = (JSONObject) row;
            onLeave |= teacherId.equals(leave.getString("teacherId")) && date.equals(day(leave.getString("resvDate")));
        }
        if (!slots(s, teacherId).contains(name) || onLeave || day.isAfter(LocalDate.now().plusDays(6))
                || !LocalDateTime.now().isBefore(day.atTime(LocalTime.parse(name.split("-")[0])))) {
            return "1";
        }
        int taken = 0;
        for (JSONObject booking : bookings(s, "teacherId", teacherId)) {
            if (date.equals(booking.getString("resvDate")) && name.equals(booking.getString("name")) && !"2".equals(status(booking))) {
                taken++;
            }
        }
        return taken >= s.find("lessonPlans", "teacherId", teacherId).getIntValue("seats") ? "2" : "0";
    }

    /** The bookings whose field equals the value, with their seeded day offsets turned into dates. */
    private static List<JSONObject> bookings(StandInServer s, String field, String value) {
        List<JSONObject> list = new ArrayList<>();
        for (Object row : s.table("bookings")) {
            JSONObject booking = (JSONObject) row;
            booking.put("resvDate", day(booking.getString("resvDate")));
            if (value.equals(booking.getString(field))) {
                list.add(booking);
            }
        }
        return list;
    }

    private static JSONObject booking(StandInServer s, String id) {
        List<JSONObject> found = bookings(s, "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A booking as the timetable shows it: "0" booked, "1" learned (its end has passed), "2" cancelled. */
    private static String status(JSONObject booking) {
        if ("2".equals(booking.getString("status"))) {
            return "2";
        }
        LocalDateTime end = LocalDate.parse(booking.getString("resvDate")).atTime(LocalTime.parse(booking.getString("name").split("-")[1]));
        return LocalDateTime.now().isBefore(end) ? "0" : "1";
    }

    /** A date of the seed tables: "yyyy-MM-dd", or a day offset from today such as "+1" or "-3". */
    private static String day(String value) {
        return value.matches("[+-]\\d+") ? LocalDate.now().plusDays(Integer.parseInt(value.replace("+", ""))).toString() : value;
    }

    /** The lesson order of a booking, as the orders tab lists it: unpaid, count × the coach's price. */
    private static JSONObject lessonOrder(StandInServer s, String userId, JSONObject teacher, JSONArray courses) {
        JSONObject agent = s.find("agents", "id", teacher.getString("agentId"));
        JSONArray course = new JSONArray();
        String first = null;
        for (Object row : courses) {
            JSONObject slot = (JSONObject) row;
            String when = slot.getString("resvDate") + " " + slot.getString("name");
            JSONObject item = new JSONObject();
            item.put("goodsName", when);
            course.add(item);
            first = first == null || when.compareTo(first) < 0 ? when : first;
        }
        JSONObject order = OrderApi.newOrder(s, s.find("users", "id", userId), agent, "1",
                courses.size() * teacher.getDoubleValue("price"));
        order.put("teacherId", teacher.getString("id"));
        order.put("teacherName", teacher.getString("teacherName"));
        order.put("teacherAvator", teacher.getString("avator"));
        order.put("teacherPrice", teacher.getString("price"));
        order.put("licenseName", teacher.getString("licenseName"));
        order.put("subjectName", teacher.getString("subjectsName"));
        order.put("count", String.valueOf(courses.size()));
        order.put("course", course);
        order.put("couseDate", first.split(" ")[0] + " " + first.split(" ")[1].split("-")[0] + ":00");
        return order;
    }
}
