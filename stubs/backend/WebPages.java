// Stand-in for the app's backend server: the web host (IpConstant.baseUrl, port 8092) that serves
// the pages the app opens in its WebViews, as small plain HTML pages. Notices come from the
// server's state; opening a notice with a session cookie marks it read for that user.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serves a page for a request path: agreement and privacy paths by pattern, others by prefix match
 * against PAGES (where several match, the last one wins), and a 404 page when nothing matches.
 * While holding the store lock, a notice detail page finds the notice by its noticeAppId query
 * value or else by the last path segment, and records it as read for the user of the session
 * cookie. The notice list page links every notice of every community. All text taken from the
 * store is HTML-escaped.
 */
class WebPages {
    /** Page paths of IpConstant and their titles. */
    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("/record/alarmList", "Door alarms");
        PAGES.put("/message/message", "Messages");
        PAGES.put("/message/showKey", "Messages");
        PAGES.put("/repair/repairList", "Repairs");
        PAGES.put("/repair/repairDetail", "Repair");
        PAGES.put("/suggestion/addSuggestion", "Suggestion");
        PAGES.put("/suggestion/suggestionDetail", "Suggestion");
        PAGES.put("/message/noticeList", "Notices");
        PAGES.put("/device/chooseKey", "Share a key");
        PAGES.put("/device/monitor", "Monitor");
        PAGES.put("/houseRevice/houseList", "My houses");
        PAGES.put("/houseRevice/houseDetail", "House");
        PAGES.put("/houseRevice/memberPage", "Members");
        PAGES.put("/houseRevice/addHouse", "Add a house");
        PAGES.put("/message/noticeDetail", "Notice");
        PAGES.put("/message/detail", "Notice");
        PAGES.put("/message/activity", "Activities");
        PAGES.put("/device/device", "Open a door");
        PAGES.put("/record/mainList", "Records");
        PAGES.put("/record/mainListVisit", "My visitors");
        PAGES.put("/record/orderResult", "Visit booking");
        PAGES.put("/record/visitDetail", "Visitor");
        PAGES.put("/record/orderDetail", "Visit booking");
        PAGES.put("/setting/addSetting", "App suggestion");
    }

    private final Store store;

    WebPages(Store store) {
        this.store = store;
    }

    void serve(Call c) throws IOException {
        String path = c.path;
        String title = null;
        StringBuilder body = new StringBuilder();
        if (path.matches("/service_[a-z]{2}\\.html")) {
            title = "User agreement";
            body.append("<p>These terms govern the use of the community app and its services.</p>");
        } else if (path.matches("/private_[a-z]{2}\\.html")) {
            title = "Privacy policy";
            body.append("<p>This policy tells which personal data the community app keeps and why.</p>");
        } else {
            for (Map.Entry<String, String> page : PAGES.entrySet()) {
                if (path.equals(page.getKey()) || path.startsWith(page.getKey() + "/")) title = page.getValue();
            }
        }
        if (title == null) {
            c.send(404, "text/html; charset=utf-8", page("Not found", "").getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (store) {
            if (path.startsWith("/message/noticeDetail") || path.startsWith("/message/detail/")) {
                String id = c.query.containsKey("noticeAppId") ? c.query.get("noticeAppId") : path.substring(path.lastIndexOf('/') + 1);
                Store.Notice notice = notice(id);
                if (notice != null) {
                    title = notice.title;
                    body.append("<p class=\"date\">").append(escape(notice.createDt)).append("</p><p>")
                            .append(escape(notice.content)).append("</p>");
                    Store.User user = store.sessionUser(c.cookie(UserCenter.SESSION_COOKIE));
                    if (user != null) user.readNotices.add(notice.noticeId);
                }
            } else if (path.equals("/message/noticeList")) {
                body.append("<ul>");
                for (Store.Community community : store.data.communities) {
                    for (Store.Notice notice : community.notices) {
                        body.append("<li><a href=\"noticeDetail?noticeAppId=").append(escape(notice.noticeId)).append("\">")
                                .append(escape(notice.title)).append("</a></li>");
                    }
                }
                body.append("</ul>");
            }
        }
        c.send(200, "text/html; charset=utf-8", page(title, body.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private Store.Notice notice(String id) {
        for (Store.Community community : store.data.communities) {
            for (Store.Notice notice : community.notices) if (notice.noticeId.equals(id)) return notice;
        }
        return null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    private static String escape(String text) {
        if (text == null) return "";
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
