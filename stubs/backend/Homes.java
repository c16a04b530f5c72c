// Stand-in for the app's backend server: the community service (http/api/DeviceApi,
// communities/app/...) plus the two calls the app sends to its web host (common/timestamp and
// mpc/api/apns/alias/unbindAlias). Houses, house QR codes, people, notices, devices, door opening
// and intercom accounts.
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the community routes that register hands to Backend. Each handler reads request fields
 * from a Call, reads or changes the shared Store, and returns a map, list, string or count, or
 * throws ApiError on a bad or forbidden request. Handlers find the caller's houses through
 * Store.personsOf and personIn, so membership checks and the current community (the Community-Id
 * header, else Store.currentCommunity's fallbacks) follow from the Person records. House codes
 * made by houseCode are later checked by join and addMyself through validHouseCode. checkPerson
 * then applies community configs 1 and 2 before savePerson creates or updates a Person.
 */
class Homes {
    private static final String OK = "success";
    private static final int HOST = 1;

    private final Store store;

    Homes(Store store) {
        this.store = store;
    }

    void register(Backend backend) {
        String app = "/communities/app/";
        backend.route("GET", app + "area/detail/areaList", true, this::areaList);
        backend.route("GET", app + "homePage/detail/getCommunities", true, this::communities);
        backend.route("GET", app + "homePage/detail/communityConfig", true, this::communityConfig);
        backend.route("POST", app + "homePage/update/switchCommunityArea", true, this::switchArea);
        backend.route("POST", app + "device/list", true, this::deviceList);
        backend.route("POST", app + "device/bind", true, this::bindDevice);
        backend.route("POST", app + "device/update/logo", true, this::upload);
        backend.route("POST", app + "repair/add", true, this::submit);
        backend.route("POST", app + "person/scan/joinV2", true, this::join);
        backend.route("POST", app + "person/addMyselfV2", true, this::addMyself);
        backend.route("GET", app + "person/detail", true, this::personDetail);
        backend.route("POST", app + "area/detail/code", true, this::houseCode);
        backend.route("GET", app + "homePage/detail/getHomePageNoticeV2", true, this::notices);
        backend.route("GET", app + "homePage/detail/getUnreadMessageNum", true, this::unreadCount);
        backend.route("POST", app + "device/detail/oneKeyOpen", true, this::openDoor);
        backend.route("POST", app + "license/getAccountV2", true, this::intercomAccounts);
        backend.route("POST", app + "license/getInfoV2", false, this::deviceInfo);
        backend.route("GET", "/common/timestamp", false, this::serverTime);
        backend.route("POST", "/mpc/api/apns/alias/unbindAlias", false, this::unbindAlias);
    }

    private Store.Community community(Call c) {
        return store.currentCommunity(c.user, c.header("Community-Id"));
    }

    // ---- houses ----

    /** bean.AreaBean for each house of the user. */
    private Object areaList(Call c) {
        List<Object> list = new ArrayList<>();
        String current = store.currentAreaId(c.user);
        for (Store.Person person : store.personsOf(c.user)) {
            Store.Area area = store.area(person.areaId);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("areaId", area.areaId);
            map.put("areaName", area.areaName);
            map.put("communityId", area.community.communityId);
            map.put("communityName", area.community.communityName);
            map.put("communityType", area.community.communityType);
            map.put("isLastLogin", area.areaId.equals(current) ? 1 : 0);
            map.put("flag", person.inhabitantTypeId == HOST);
            map.put("inhabitantTypeId", person.inhabitantTypeId);
            list.add(map);
        }
        return list;
    }

    /** bean.CommunitiesListBean for each community the user lives in. */
    private Object communities(Call c) {
        List<Object> list = new ArrayList<>();
        for (Store.Community community : store.communitiesOf(c.user)) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("communityId", community.communityId);
            map.put("communityName", community.communityName);
            map.put("communityType", community.communityType);
            list.add(map);
        }
        return list;
    }

    private Object communityConfig(Call c) throws ApiError {
        Store.Community community = store.community(c.field("communityId"));
        if (community == null) throw new ApiError(ApiError.BAD_PARAMETER, "no such community");
        return community.config;
    }

    private int config(Store.Community community, int configId) {
        for (Store.Config config : community.config) {
            if (config.configId == configId) return config.configValue;
        }
        return 0;
    }

    private Object switchArea(Call c) throws ApiError {
        String areaId = c.field("areaId");
        if (store.personIn(c.user, areaId) == null) throw new ApiError(ApiError.FORBIDDEN, "not your house");
        c.user.lastAreaId = areaId;
        return OK;
    }

    /** A house QR code's content (bean.HouseCode) as a JSON string; type 1 always makes a new one. */
    private Object houseCode(Call c) throws ApiError {
        String areaId = c.field("areaId");
        if (store.personIn(c.user, areaId) == null) throw new ApiError(ApiError.FORBIDDEN, "not your house");
        long now = System.currentTimeMillis();
        Store.HouseCode code = null;
        if (!"1".equals(c.field("type"))) {
            for (Store.HouseCode existing : store.houseCodes) {
                if (existing.areaId.equals(areaId) && existing.userId == c.user.userId && existing.expireTime > now) code = existing;
            }
        }
        if (code == null) {
            code = new Store.HouseCode();
            code.areaId = areaId;
            code.userId = c.user.userId;
            code.token = Store.randomToken();
            code.expireTime = now + store.data.houseCodeMinutes * 60_000L;
            store.houseCodes.add(code);
        }
        Store.Area area = store.area(areaId);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("areaId", area.areaId);
        map.put("areaName", area.areaName);
        map.put("communityId", area.community.communityId);
        map.put("expireTime", code.expireTime);
        map.put("token", code.token);
        return new Gson().toJson(map);
    }

    private boolean validHouseCode(String areaId, String token) {
        long now = System.currentTimeMillis();
        for (Store.HouseCode code : store.houseCodes) {
            if (code.areaId.equals(areaId) && code.token.equals(token) && code.expireTime >= now) return true;
        }
        return false;
    }

    /** Joins the house of a scanned QR code as family (2) or tenant (3). */
    private Object join(Call c) throws ApiError {
        String areaId = c.field("areaId");
        Store.Area area = store.area(areaId);
        if (area == null) throw new ApiError(ApiError.BAD_PARAMETER, "no such house");
        if (!validHouseCode(areaId, c.field("token"))) throw new ApiError(ApiError.FORBIDDEN, "code outdated");
        Store.Person person = store.personIn(c.user, areaId);
        int type = parseInt(c.field("inhabitantTypeId"), 2);
        if (person != null && person.inhabitantTypeId == HOST) type = HOST;
        checkPerson(c, area.community);
        savePerson(c, area, person, type);
        return OK;
    }

    /**
     * Adds myself as host: with a house code, my details in my own house; without one, a new
     * house named areaName in the community given (else my current one, else the first one).
     */
    private Object addMyself(Call c) throws ApiError {
        String areaId = c.field("areaId");
        String token = c.field("token");
        if (!areaId.isEmpty() && !token.isEmpty()) {
            Store.Area area = store.area(areaId);
            Store.Person person = store.personIn(c.user, areaId);
            if (area == null || !validHouseCode(areaId, token)) throw new ApiError(ApiError.FORBIDDEN, "code outdated");
            if (person == null || person.inhabitantTypeId != HOST) throw new ApiError(ApiError.FORBIDDEN, "not the host");
            checkPerson(c, area.community);
            savePerson(c, area, person, HOST);
            return OK;
        }
        String areaName = c.field("areaName");
        if (areaName.isEmpty()) throw new ApiError(ApiError.BAD_PARAMETER, "areaName");
        Store.Community community = store.community(c.field("communityId"));
        if (community == null) community = store.currentCommunity(c.user, null);
        if (community == null) community = store.data.communities.get(0);
        checkPerson(c, community);
        Store.Area area = new Store.Area();
        area.areaId = store.newId();
        area.areaName = areaName;
        area.community = community;
        community.areas.add(area);
        savePerson(c, area, null, HOST);
        return OK;
    }

    /** The community's rules: config 1 = face photo required, 2 = id card required. */
    private void checkPerson(Call c, Store.Community community) throws ApiError {
        if (c.field("personName").isEmpty()) throw new ApiError(ApiError.BAD_PARAMETER, "personName");
        if (config(community, 1) == 1 && c.upload("pic") == null && c.field("facePath").isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAMETER, "face photo required");
        }
        if (config(community, 2) == 1 && c.field("personIdCard").isEmpty()) {
            throw new ApiError(ApiError.ID_CARD_CHECK, "id card required");
        }
    }

    private void savePerson(Call c, Store.Area area, Store.Person person, int type) {
        if (person == null) {
            person = new Store.Person();
            person.areaId = area.areaId;
            person.userId = c.user.userId;
            store.persons.add(person);
            c.user.joinedAreaId = area.areaId;
        }
        person.inhabitantTypeId = type;
        person.name = c.field("personName");
        person.sex = parseInt(c.field("personSex"), -1);
        person.idCard = c.field("personIdCard");
        person.phone = c.field("personPhone");
        person.email = c.field("personEmail");
        Call.Upload pic = c.upload("pic");
        if (pic != null) person.facePath = store.saveFile("face", pic);
        else if (!c.field("facePath").isEmpty()) person.facePath = c.field("facePath");
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** bean.HousePersonInfo of me in a community, or no result when I don't live there. */
    private Object personDetail(Call c) {
        for (Store.Person person : store.personsOf(c.user)) {
            if (store.area(person.areaId).community.communityId.equals(c.field("communityId"))) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("name", person.name);
                map.put("sex", person.sex);
                map.put("idCard", person.idCard);
                map.put("phone", person.phone);
                map.put("email", person.email);
                map.put("inhabitantTypeId", person.inhabitantTypeId);
                map.put("facePath", person.facePath);
                return map;
            }
        }
        return null;
    }

    // ---- notices ----

    /** bean.HomePageNotice2Bean list of the current community, newest first. */
    private Object notices(Call c) {
        Store.Community community = community(c);
        List<Store.Notice> list = new ArrayList<>();
        if (community != null) list.addAll(community.notices);
        list.sort((a, b) -> b.createDt.compareTo(a.createDt));
        return list;
    }

    private Object unreadCount(Call c) {
        Store.Community community = community(c);
        int count = 0;
        if (community != null) {
            for (Store.Notice notice : community.notices) {
                if (!c.user.readNotices.contains(notice.noticeId)) count++;
            }
        }
        return count;
    }

    // ---- devices ----

    /** bean.GetBindDeviceListBean list: the current community's devices I may use; type 0 = all. */
    private Object deviceList(Call c) {
        Store.Community community = community(c);
        List<Object> list = new ArrayList<>();
        if (community == null || !store.communitiesOf(c.user).contains(community)) return list;
        String type = c.field("type");
        for (Store.Device device : community.devices) {
            if (device.areaId != null && store.personIn(c.user, device.areaId) == null) continue;
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(device.deviceType)) continue;
            list.add(deviceMap(device, community));
        }
        return list;
    }

    private Map<String, Object> deviceMap(Store.Device device, Store.Community community) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("deviceId", device.deviceId);
        map.put("deviceName", device.deviceName);
        map.put("deviceType", device.deviceType);
        map.put("deviceTypeName", device.deviceTypeName);
        map.put("areaId", device.areaId);
        map.put("communityId", community.communityId);
        map.put("communityName", community.communityName);
        return map;
    }

    /** Binds a scanned device to one of my houses. */
    private Object bindDevice(Call c) throws ApiError {
        String areaId = c.field("areaId");
        String deviceId = c.field("deviceId");
        if (deviceId.isEmpty()) throw new ApiError(ApiError.BAD_PARAMETER, "deviceId");
        if (store.personIn(c.user, areaId) == null) throw new ApiError(ApiError.FORBIDDEN, "not your house");
        Store.Device device = store.device(deviceId);
        if (device != null && !areaId.equals(device.areaId)) throw new ApiError(ApiError.FORBIDDEN, "device bound elsewhere");
        if (device == null) {
            device = new Store.Device();
            device.deviceId = deviceId;
            device.areaId = areaId;
            store.area(areaId).community.devices.add(device);
        }
        device.deviceName = c.field("deviceName");
        device.deviceType = c.field("deviceType");
        return OK;
    }

    /** Opens a door of a community I live in; the open is recorded (Store.doorOpens). */
    private Object openDoor(Call c) throws ApiError {
        Store.Device device = store.device(c.field("deviceId"));
        if (device == null) throw new ApiError(ApiError.BAD_PARAMETER, "no such device");
        Store.Community community = store.communityOfDevice(device);
        if (!store.communitiesOf(c.user).contains(community)) throw new ApiError(ApiError.FORBIDDEN, "not your community");
        Store.DoorOpen open = new Store.DoorOpen();
        open.deviceId = device.deviceId;
        open.communityId = community.communityId;
        open.userId = c.user.userId;
        open.time = System.currentTimeMillis();
        store.doorOpens.add(open);
        return OK;
    }

    /** Stores an uploaded picture (part multipartFile) and answers its path. */
    private Object upload(Call c) throws ApiError {
        Call.Upload file = c.upload("multipartFile");
        if (file == null && !c.uploads.isEmpty()) file = c.uploads.get(0);
        if (file == null || file.data.length == 0) throw new ApiError(ApiError.BAD_PARAMETER, "no file");
        return store.saveFile("upload", file);
    }

    /** A repair request sent by the repair web page through the app: its fields and files are kept. */
    private Object submit(Call c) throws ApiError {
        if (c.form.isEmpty() && c.uploads.isEmpty()) throw new ApiError(ApiError.BAD_PARAMETER, "empty form");
        Store.Submission submission = new Store.Submission();
        submission.path = c.path;
        submission.userId = c.user.userId;
        submission.fields.putAll(c.form);
        for (Call.Upload upload : c.uploads) {
            submission.files.add(store.saveFile("repair", upload));
            submission.fileNames.add(upload.fileName);
        }
        store.submissions.add(submission);
        return OK;
    }

    // ---- intercom ----

    /**
     * bean.CloudAccountBeanV2 list: my SIP (type 1) and cloud (type 0) accounts in each community I
     * live in, both halves the same account; servers point at this machine's stand-ins.
     */
    private Object intercomAccounts(Call c) {
        List<Object> list = new ArrayList<>();
        for (Store.Community community : store.communitiesOf(c.user)) {
            for (Store.Account account : store.intercomAccounts(c.user, community)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("userName", account.userName);
                bean.put("password", account.password);
                bean.put("server", account.type == 1 ? community.intercom.sipServer : community.intercom.cloudServer);
                bean.put("communityId", community.communityId);
                bean.put("type", account.type);
                bean.put("rstpPushAddr", community.intercom.rtspPushAddr);
                bean.put("transports", account.type == 1 ? community.intercom.transports : new ArrayList<>());
                Map<String, Object> pair = new LinkedHashMap<>();
                pair.put("accountInfo", bean);
                pair.put("accountInfo2", bean);
                list.add(pair);
            }
        }
        return list;
    }

    /** bean.DeviceInfoBean's result: the door station calling as SIP user (type 1) or cloud user (0). */
    private Object deviceInfo(Call c) throws ApiError {
        String userName = c.field("userName");
        boolean sip = "1".equals(c.field("type"));
        for (Store.Community community : store.data.communities) {
            for (Store.Device device : community.devices) {
                if (userName.equals(sip ? device.sipUserName : device.cloudUserId)) {
                    return deviceMap(device, community);
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such device");
    }

    // ---- web host calls ----

    /** bean.ServiceTimeBean: the server clock against the app's "timestamp". */
    private Object serverTime(Call c) {
        long now = System.currentTimeMillis();
        long input = parseLong(c.field("timestamp").isEmpty() ? c.field("ts") : c.field("timestamp"), now);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("inputTimestamp", input);
        map.put("systemTimestamp", now);
        map.put("offset", now - input);
        return map;
    }

    private static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The app drops the push alias of a user (recorded in Store.unboundAliases). */
    private Object unbindAlias(Call c) throws ApiError {
        if (c.field("alias").isEmpty()) throw new ApiError(ApiError.BAD_PARAMETER, "alias");
        store.unboundAliases.add(c.field("alias"));
        return OK;
    }
}
