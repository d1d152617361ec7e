/*
 * Part of the stand-in server (see StandInServer): the home screen. The located city's id, the
 * banner, and the province and city lists of the city picker.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class HomeApi {

    static void register(StandInServer s) {
        s.route("/api/nearBy/getCityId.json", r -> {
            JSONObject city = s.find("regions", "keyName", r.get("cityName"));
            if (city == null) {
                return StandInServer.fail("该城市暂未开通");
            }
            JSONObject reply = StandInServer.ok();
            reply.put("cityId", city.getString("id"));
            return reply;
        });
        s.route("/api/bannerPicApi/getHomePageBanner.json", r -> {
            JSONObject reply = StandInServer.ok();
            reply.put("bannerPic", s.table("banners"));
            return reply;
        });
        s.route("/api/nearBy/selectProvince.json", r -> regions(s, "0"));
        s.route("/api/nearBy/selectCity.json", r -> regions(s, r.get("id")));
    }

    /** The regions under a parent region ("0" = the provinces). */
    private static JSONObject regions(StandInServer s, String parentId) {
        JSONArray list = new JSONArray();
        for (Object region : s.table("regions")) {
            if (parentId.equals(((JSONObject) region).getString("parentId"))) {
                list.add(region);
            }
        }
        JSONObject reply = StandInServer.ok();
        reply.put("list", list);
        return reply;
    }
}
