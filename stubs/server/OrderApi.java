/*
 * Part of the stand-in server (see StandInServer): buying and orders. A package's subjects and
 * what a user has bought of them, package and special-training orders, paying, the order lists
 * and details, cancelling, deleting, confirming lessons learnt, and reviewing a coach. Paying: the
 * payment service's notice (payBack) marks the orders whose ids the payment carried paid, and the
 * app's own report (orderPay) marks the order of its vmOrderSn paid, or confirms it was.
 *
 * The "orders" table (seed.json, seed-orders.json) holds the OrderBean/OrderDetailsBean fields:
 * orderType "0" is a package order (also a special-training order: goodsName "专项训练", no
 * courseFlag), "1" a lesson order (one per booking commit, with teacher*, couseDate, count and
 * course [{goodsName}]). virtualSn is the vmOrderSn that pays it. payStatus "0" unpaid, "1" paid.
 * A package order has courseFlag: the subjects it buys, "1".."4" joined ("1234" the whole package).
 * orderStatus:
 *   "1" open: placed and waiting for payment (payStatus "0"), or paid (payStatus "1"): a package's
 *       lessons are to be booked (预约课时); a lesson order's lessons are booked, not yet learnt.
 *   "2" cancelled (only an open order can be cancelled; a paid package cannot).
 *   "3" learnt: a lesson order the user confirmed learnt (confirmDriving), to be reviewed; a
 *       package or special-training order the school marked learnt (no endpoint here does; seeded),
 *       after which the student books coaches at the school (约教练).
 *   "4" done: a lesson order whose coach was reviewed (appraise); a package the school closed.
 * Only "2" and "4" orders can be deleted. myOrders filters by payStatus ("" any) and orderStatus:
 * "" any, "10" the paid tab's open orders ("1"; there is no "0"), "4" the finished ones ("3" to be
 * reviewed and "4"), else that status. So the four tabs are 全部 ("",""), 待支付 ("0","1"),
 * 已付款 (待约课, "1","10") and 已完成 (待评价, "","4").
 * A paid package order enrols its user at its school (users.agentId) and its subjects count as
 * bought (getOrderSubjectState) while it is not cancelled.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

class OrderApi {

    private static final String[] SUBJECTS = {"subjectOne", "subjectTwo", "subjectThree", "subjectFour"};
    private static final String[] SUBJECT_NAMES = {"科目一", "科目二", "科目三", "科目四"};

    static void register(StandInServer s) {
        s.route("/api/agent/agentDetailV3Subjects.json", r -> {
            JSONObject goods = s.find("goods", "id", r.get("classId"));
            if (goods == null || !goods.getString("agentId").equals(r.get("agentId"))) {
                return StandInServer.fail("课程不存在");
            }
            JSONObject reply = StandInServer.ok();
            reply.put("goods", goods);
            return reply;
        });
        s.route("/api/orders/getOrderSubjectState.json", r -> {
            if (s.find("users", "id", r.get("userId")) == null) {
                return StandInServer.fail("用户不存在");
            }
            String bought = bought(s, r.get("userId"));
            JSONObject state = new JSONObject();
            for (int i = 0; i < SUBJECTS.length; i++) {
                state.put(SUBJECTS[i], bought.contains(String.valueOf(i + 1)) ? 1 : 0);
            }
            JSONObject reply = StandInServer.ok();
            reply.put("subjectInfo", state);
            return reply;
        });
        s.route("/api/orders/saveOrderOverall.json", r -> {
            JSONObject user = r.json == null ? null : s.find("users", "id", r.json.getString("userId"));
            if (user == null) {
                return StandInServer.fail("请先登录");
            }
            JSONObject goods = s.find("goods", "id", r.json.getString("courseId"));
            if (goods == null || !goods.getString("agentId").equals(r.json.getString("agentId"))) {
                return StandInServer.fail("课程不存在");
            }
            String enrolled = user.getString("agentId");
            if (!"0".equals(enrolled) && !enrolled.equals(goods.getString("agentId"))) {
                return StandInServer.fail("您已经购买了其他驾校的课程");
            }
            String flag = String.valueOf(r.json.getString("courseFlag"));
            String subjects = "0".equals(flag) ? "1234" : flag;
            double amount = "0".equals(flag) ? goods.getDoubleValue("price") : 0;
            if (!subjects.matches("1?2?3?4?") || subjects.isEmpty()) {
                return StandInServer.fail("请选择要购买的课程");
            }
            String bought = bought(s, user.getString("id"));
            StringBuilder names = new StringBuilder();
            for (char c : subjects.toCharArray()) {
                int i = c - '1';
                if (bought.indexOf(c) >= 0) {
                    return StandInServer.fail(SUBJECT_NAMES[i] + "已经购买过了");
                }
                if (!"0".equals(flag)) {
                    amount += goods.getDoubleValue(SUBJECTS[i] + "Price");
                }
                names.append(names.length() == 0 ? "" : "、").append(SUBJECT_NAMES[i]);
            }
            if (Math.abs(amount - r.json.getDoubleValue("courseAmount")) > 0.005) {
                return StandInServer.fail("订单金额不符");
            }
            JSONObject agent = s.find("agents", "id", goods.getString("agentId"));
            JSONObject order = newOrder(s, user, agent, "0", amount);
            order.put("goodsId", goods.getString("id"));
            order.put("goodsName", goods.getString("name"));
            order.put("agentSub", goods.getString("keyName"));
            order.put("carName", goods.getString("car"));
            order.put("courseFlag", subjects);
            order.put("courseIntroduction", "0".equals(flag) ? goods.getString("description") : "购买" + names + "课程");
            return created(order);
        });
        s.route("/api/specialTraining/getBySpecialToAgent.json", r -> {
            JSONObject reply = StandInServer.ok();
            reply.put("subject", SchoolApi.rows(s, "specials", "agentId", r.get("agentId")));
            return reply;
        });
        s.route("/api/specialTraining/saveSpecialOverall.json", r -> {
            JSONObject user = r.json == null ? null : s.find("users", "id", r.json.getString("userId"));
            if (user == null) {
                return StandInServer.fail("请先登录");
            }
            if ("0".equals(user.getString("agentId")) || !user.getString("agentId").equals(r.json.getString("agentId"))) {
                return StandInServer.fail("您还没有报名该驾校");
            }
            JSONArray chosen = r.json.getJSONArray("coureList");
            double amount = r.json.getDoubleValue("courseAmount");
            if (chosen == null || chosen.isEmpty() || amount <= 0) {
                return StandInServer.fail("请选择训练项目");
            }
            StringBuilder names = new StringBuilder();
            for (Object item : chosen) {
                JSONObject special = s.find("specials", "id", ((JSONObject) item).getString("resvTimeId"));
                if (special == null || !special.getString("agentId").equals(user.getString("agentId"))) {
                    return StandInServer.fail("训练项目不存在");
                }
                names.append(names.length() == 0 ? "" : "、").append(special.getString("name"));
            }
            JSONObject order = newOrder(s, user, s.find("agents", "id", user.getString("agentId")), "0", amount);
            order.put("goodsId", "");
            order.put("goodsName", "专项训练");
            order.put("agentSub", "");
            order.put("carName", "");
            order.put("courseIntroduction", names.toString());
            return created(order);
        });
        s.route("/api/orders/orderPay.json", r -> {
            JSONObject order = s.find("orders", "virtualSn", r.get("vmOrderSn"));
            if (order == null) {
                return StandInServer.fail("订单不存在");
            }
            if ("2".equals(order.getString("orderStatus"))) {
                return StandInServer.fail("订单已取消");
            }
            // The payment notice (payBack) may have marked it paid already.
            markPaid(s, order);
            return StandInServer.ok();
        });
        s.route("/aliPay/payBack.json", r -> {
            // The payment service's notice of a paid payment; the ids of the orders paid together
            // come back as the app put them in the order string (Alipay passback_params, WeChat attach).
            String ids = r.params.containsKey("passback_params") ? r.get("passback_params") : r.get("attach");
            if (!"TRADE_SUCCESS".equals(r.get("trade_status"))) {
                return StandInServer.fail("未支付");
            }
            JSONArray orderIds = ids.isEmpty() ? new JSONArray() : JSONObject.parseObject(ids).getJSONArray("orderIds");
            for (Object id : orderIds) {
                JSONObject order = s.find("orders", "id", id);
                if (order != null && "1".equals(order.getString("orderStatus"))) {
                    markPaid(s, order);
                }
            }
            return StandInServer.ok();
        });
        s.route("/api/orderInfo/myOrders.json", r -> {
            if (r.get("userId").isEmpty()) {
                return StandInServer.fail("请先登录");
            }
            String pay = r.get("payStatus");
            String status = r.get("orderStatus");
            JSONArray list = new JSONArray();
            for (Object row : SchoolApi.rows(s, "orders", "userId", r.get("userId"))) {
                JSONObject order = (JSONObject) row;
                String orderStatus = order.getString("orderStatus");
                boolean statusMatches = status.isEmpty() || status.equals(orderStatus)
                        || "10".equals(status) && "1".equals(orderStatus) || "4".equals(status) && "3".equals(orderStatus);
                if ((pay.isEmpty() || pay.equals(order.getString("payStatus"))) && statusMatches) {
                    list.add(order);
                }
            }
            list.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("id"), ((JSONObject) a).getLongValue("id")));
            JSONObject reply = StandInServer.ok();
            reply.put("resultCourse", list);
            return reply;
        });
        s.route("/api/orderInfo/orderInfoDetail.json", r -> {
            JSONObject order = s.find("orders", "id", r.get("orderId"));
            if (order == null || !order.getString("orderType").equals(r.get("orderType"))) {
                return StandInServer.fail("订单不存在");
            }
            JSONObject reply = StandInServer.ok();
            reply.put("orderInfo", order);
            return reply;
        });
        s.route("/api/orders/cancleOrders.json", r -> {
            JSONObject order = s.find("orders", "id", r.get("orderId"));
            if (order == null || !"1".equals(order.getString("orderStatus"))) {
                return StandInServer.fail("订单不能取消");
            }
            if ("0".equals(order.getString("orderType")) && "1".equals(order.getString("payStatus"))) {
                return StandInServer.fail("已付款的课程不能取消");
            }
            order.put("orderStatus", "2");
            return StandInServer.ok();
        });
        s.route("/api/orderInfo/deleteOrderInfo.json", r -> {
            JSONObject order = s.find("orders", "id", r.get("orderId"));
            if (order == null || !order.getString("orderStatus").matches("[24]")) {
                return StandInServer.fail("只能删除已取消或已完成的订单");
            }
            s.table("orders").remove(order);
            return StandInServer.ok();
        });
        s.route("/api/orders/confirmDriving.json", r -> {
            JSONObject order = s.find("orders", "id", r.get("orderId"));
            if (order == null || !"1".equals(order.getString("orderType")) || !"1".equals(order.getString("payStatus"))
                    || !"1".equals(order.getString("orderStatus"))) {
                return StandInServer.fail("订单不能确认学完");
            }
            order.put("orderStatus", "3");
            return StandInServer.ok();
        });
        s.route("/api/orders/appraise.json", r -> {
            JSONObject user = r.json == null ? null : s.find("users", "id", r.json.getString("userId"));
            if (user == null) {
                return StandInServer.fail("请先登录");
            }
            JSONObject teacher = s.find("teachers", "id", r.json.getString("teacherId"));
            if (teacher == null) {
                return StandInServer.fail("教练不存在");
            }
            String[] parts = {"carField", "teachingAbility", "teachingAttitude"};
            double sum = 0;
            for (String part : parts) {
                double rating = r.json.getDoubleValue(part);
                if (rating < 1 || rating > 5) {
                    return StandInServer.fail("请选择评分");
                }
                sum += rating;
            }
            String content = r.json.getString("content");
            if (content == null || content.trim().isEmpty()) {
                return StandInServer.fail("请输入评价内容");
            }
            String orderId = r.json.getString("orderId");
            JSONObject order = orderId == null || orderId.isEmpty() ? null : s.find("orders", "id", orderId);
            if (orderId != null && !orderId.isEmpty() && (order == null || !user.getString("id").equals(order.getString("userId"))
                    || !teacher.getString("id").equals(order.getString("teacherId")) || !"3".equals(order.getString("orderStatus")))) {
                return StandInServer.fail("订单不能评价");
            }
            String appraiseId = r.json.getString("appraiseId");
            if (appraiseId == null || appraiseId.isEmpty()) {
                appraiseId = String.valueOf(s.nextId("appraisals"));
            } else {
                s.table("appraisals").remove(s.find("appraisals", "id", appraiseId));
            }
            JSONArray photos = new JSONArray();
            JSONArray gallery = r.json.getJSONArray("appraiseGalleryPackages");
            for (int i = 0; gallery != null && i < gallery.size(); i++) {
                JSONObject photo = new JSONObject();
                photo.put("thumbUrl", gallery.getJSONObject(i).getString("thumbUrl"));
                photos.add(photo);
            }
            JSONObject appraisal = new JSONObject(true);
            appraisal.put("id", appraiseId);
            appraisal.put("teacherId", teacher.getString("id"));
            appraisal.put("agentId", teacher.getString("agentId"));
            appraisal.put("userId", user.getString("id"));
            appraisal.put("orderId", orderId == null ? "" : orderId);
            appraisal.put("nickName", user.getString("nickName"));
            appraisal.put("userAvator", user.getString("avator"));
            appraisal.put("conent", content);
            appraisal.put("appSource", String.valueOf(Math.round(sum / parts.length)));
            appraisal.put("carField", number(r.json.getDoubleValue("carField")));
            appraisal.put("teachIngAbility", number(r.json.getDoubleValue("teachingAbility")));
            appraisal.put("teachingAttitude", number(r.json.getDoubleValue("teachingAttitude")));
            appraisal.put("addTime", now("yyyy-MM-dd HH:mm:ss"));
            appraisal.put("appPhotos", photos);
            appraisal.put("labels", new JSONArray());
            s.table("appraisals").add(appraisal);
            if (order != null) {
                order.put("orderStatus", "4");
            }
            return StandInServer.ok();
        });
    }

    /** The subjects ("1".."4") of the user's paid package orders that are not cancelled. */
    private static String bought(StandInServer s, String userId) {
        StringBuilder bought = new StringBuilder();
        for (Object row : SchoolApi.rows(s, "orders", "userId", userId)) {
            JSONObject order = (JSONObject) row;
            if ("0".equals(order.getString("orderType")) && "1".equals(order.getString("payStatus"))
                    && !"2".equals(order.getString("orderStatus")) && order.getString("courseFlag") != null) {
                bought.append(order.getString("courseFlag"));
            }
        }
        return bought.toString();
    }

    /** Marks an order paid; a paid package order enrols its user at its school. */
    private static void markPaid(StandInServer s, JSONObject order) {
        order.put("payStatus", "1");
        if ("0".equals(order.getString("orderType"))) {
            s.find("users", "id", order.getString("userId")).put("agentId", order.getLongValue("agentId"));
        }
    }

    /** A new unpaid open order of the user at the school, with its numbers, added to the table. */
    static JSONObject newOrder(StandInServer s, JSONObject user, JSONObject agent, String type, double amount) {
        long id = s.nextId("orders");
        String stamp = now("yyyyMMddHHmmss") + String.format("%03d", id % 1000);
        JSONObject order = new JSONObject(true);
        order.put("id", String.valueOf(id));
        order.put("userId", user.getString("id"));
        order.put("orderType", type);
        order.put("agentId", agent.getString("id"));
        order.put("agentName", agent.getString("name"));
        order.put("agentAvator", agent.getString("thumbUrl"));
        order.put("goodsAmount", String.valueOf(amount));
        order.put("virtualSn", "VM" + stamp);
        order.put("orderSn", "DD" + stamp);
        order.put("payStatus", "0");
        order.put("orderStatus", "1");
        order.put("addTime", now("yyyy-MM-dd HH:mm:ss"));
        order.put("realName", user.getString("realName"));
        order.put("uaddress", user.getString("address"));
        order.put("uphone", user.getString("phone"));
        s.table("orders").add(order);
        return order;
    }

    private static JSONObject created(JSONObject order) {
        JSONObject reply = StandInServer.ok();
        reply.put("orderId", order.getString("id"));
        reply.put("vmOrderSn", order.getString("virtualSn"));
        return reply;
    }

    /** A rating as text without a needless ".0": 4.0 -> "4", 3.5 -> "3.5". */
    private static String number(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
