// Stand-in for the app's backend server (user center and community service): the server's state.
// Starting data (communities, areas, door devices, notices, intercom accounts, residents) comes
// from a JSON data file (see Backend); everything else is made by the requests.
// Tests read the state through the public methods: outbox() and lastCode(receiver) for the
// one-time codes that a real server would send by SMS or e-mail, findUser(...), doorOpens(),
// submissions(), unboundAliases().
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    public static class User {
        public long userId;
        public String account;
        /** SHA-256 hex of the password, as the app sends it. */
        public String password;
        public String nickname;
        public String avatar;
        public String gender = "UNKNOWN";
        public String birthday;
        public String phoneNumber;
        public String areaCode;
        public String email;
        /** Set once the user has chosen an account name; it can be chosen only once. */
        public boolean usernameFroze;
        /** When a disable request turns into removal (ms), 0 when none is pending. */
        public long destroyAt;
        public String lastAreaId;
        /** The house the user added or joined most recently. */
        public String joinedAreaId;
        public final Set<String> readNotices = new HashSet<>();
        /** communityId -> the intercom accounts handed to this user there. */
        public final Map<String, List<Account>> intercom = new LinkedHashMap<>();
    }

    /** A one-time code "sent" to a phone or e-mail address. */
    public static class Otp {
        public String channel;
        public String receiver;
        public String areaCode;
        public String code;
        public String token;
        public long sentAt;
        public long expiresAt;
        boolean used;
    }

    public static class Community {
        public String communityId;
        public String communityName;
        public int communityType;
        public List<Config> config = new ArrayList<>();
        public List<Area> areas = new ArrayList<>();
        public List<Device> devices = new ArrayList<>();
        public List<Notice> notices = new ArrayList<>();
        public Intercom intercom = new Intercom();
        List<Person> residents = new ArrayList<>();
    }

    public static class Config {
        public int configId;
        public int configValue;
    }

    public static class Area {
        public String areaId;
        public String areaName;
        transient Community community;
    }

    public static class Device {
        public String deviceId;
        public String deviceName;
        public String deviceTypeName;
        public String deviceType;
        public String productId;
        /** The door station's own SIP user name and cloud user id (who calls the app). */
        public String sipUserName;
        public String cloudUserId;
        /** Set for devices a user bound to a house by scanning them. */
        public String areaId;
    }

    public static class Notice {
        public String noticeId;
        public String title;
        public String content;
        public String createDt;
        public String titleImgUrl;
    }

    public static class Intercom {
        public String sipServer;
        public String cloudServer;
        public String rtspPushAddr;
        public List<Transport> transports = new ArrayList<>();
        /** Pool of accounts handed out to residents in order; more are made past its end. */
        public List<Account> accounts = new ArrayList<>();
    }

    public static class Transport {
        public String protocol;
        public int port;
        public int priority;
        public boolean isDefault;
    }

    /** An intercom account: type 1 SIP, type 0 cloud. */
    public static class Account {
        public int type;
        public String userName;
        public String password;
        Long userId;
    }

    /** A person living in a house (inhabitantTypeId 1 host, 2 family, 3 tenant). */
    public static class Person {
        public String areaId;
        public Long userId;
        public String name;
        public int sex = -1;
        public String idCard;
        public String phone;
        public String areaCode;
        public String email;
        public int inhabitantTypeId;
        public String facePath;
    }

    public static class HouseCode {
        public String areaId;
        public String token;
        public long expireTime;
        public long userId;
    }

    /** A form a web page sent through the app (JsApi.upload), e.g. a repair request. */
    public static class Submission {
        public String path;
        public long userId;
        public Map<String, String> fields = new LinkedHashMap<>();
        /** Saved file paths of the uploaded parts, in order. */
        public List<String> files = new ArrayList<>();
        public List<String> fileNames = new ArrayList<>();
    }

    public static class DoorOpen {
        public String deviceId;
        public String communityId;
        public long userId;
        public long time;
    }

    static class Data {
        String secret;
        int otpMinutes = 5;
        int houseCodeMinutes = 10;
        int destroyDays = 7;
        List<Community> communities = new ArrayList<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    final Data data;
    /** The folder of the data file, which holds the pictures it names. */
    final Path folder;
    final List<User> users = new ArrayList<>();
    final List<Otp> outbox = new ArrayList<>();
    final Map<String, Long> sessions = new HashMap<>();
    /** change token -> user, from profile/change/verify/... */
    final Map<String, Long> changeTokens = new HashMap<>();
    final List<Person> persons = new ArrayList<>();
    final List<HouseCode> houseCodes = new ArrayList<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final List<DoorOpen> doorOpens = new ArrayList<>();
    final List<Submission> submissions = new ArrayList<>();
    final List<String> unboundAliases = new ArrayList<>();
    private long nextUserId = 10001;
    private long nextId = 1;

    Store(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        folder = dataFile.toAbsolutePath().getParent();
        for (Community community : data.communities) {
            for (Area area : community.areas) {
                area.community = community;
                nextId = Math.max(nextId, numeric(area.areaId) + 1);
            }
            for (Device device : community.devices) nextId = Math.max(nextId, numeric(device.deviceId) + 1);
            persons.addAll(community.residents);
        }
    }

    private static long numeric(String id) {
        try {
            return Long.parseLong(id);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- test-facing read access ----

    /** Every one-time code sent so far, oldest first. */
    public synchronized List<Otp> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The code last sent to a phone number or e-mail address, or null. */
    public synchronized String lastCode(String receiver) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).receiver.equalsIgnoreCase(receiver)) return outbox.get(i).code;
        }
        return null;
    }

    /** The user whose account name, e-mail or phone number this is, or null. */
    public synchronized User findUser(String accountEmailOrPhone) {
        for (User user : users) {
            if (accountEmailOrPhone.equals(user.account) || accountEmailOrPhone.equalsIgnoreCase(user.email)
                    || accountEmailOrPhone.equals(user.phoneNumber)) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<DoorOpen> doorOpens() {
        return new ArrayList<>(doorOpens);
    }

    public synchronized List<Submission> submissions() {
        return new ArrayList<>(submissions);
    }

    public synchronized List<String> unboundAliases() {
        return new ArrayList<>(unboundAliases);
    }

    // ---- one-time codes ----

    Otp sendCode(String channel, String receiver, String areaCode) {
        Otp otp = new Otp();
        otp.channel = channel;
        otp.receiver = receiver;
        otp.areaCode = areaCode;
        otp.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        otp.token = randomToken();
        otp.sentAt = System.currentTimeMillis();
        otp.expiresAt = otp.sentAt + data.otpMinutes * 60_000L;
        outbox.add(otp);
        // the "gateway": whoever tries the server by hand reads the code here
        System.out.println("backend outbox: code " + otp.code + " to " + channel + " "
                + (areaCode == null ? "" : "+" + areaCode + " ") + receiver);
        return otp;
    }

    private Otp otpFor(String token, String receiver, String areaCode) {
        for (Otp otp : outbox) {
            if (!otp.used && otp.token.equals(token) && otp.receiver.equalsIgnoreCase(receiver)
                    && (areaCode == null || areaCode.isEmpty() || otp.areaCode == null || otp.areaCode.equals(areaCode))) {
                return otp;
            }
        }
        return null;
    }

    /** profile/v2/verify/code: 0 ok, 1 wrong, 2 expired, -1 none. Leaves the code usable. */
    int checkCode(String token, String receiver, String areaCode, String code) {
        Otp otp = otpFor(token, receiver, areaCode);
        if (otp == null) return -1;
        if (System.currentTimeMillis() > otp.expiresAt) return 2;
        return otp.code.equals(code) ? 0 : 1;
    }

    /** Checks a code for a receiver and uses it up. */
    void useCode(String token, String receiver, String areaCode, String code) throws ApiError {
        switch (checkCode(token, receiver, areaCode, code)) {
            case 0:
                otpFor(token, receiver, areaCode).used = true;
                return;
            case 1:
                throw new ApiError(ApiError.CODE_WRONG, "verify code error");
            case 2:
                throw new ApiError(ApiError.CODE_EXPIRED, "verify code expired");
            default:
                throw new ApiError(ApiError.CODE_NOT_EXIST, "verify code not exist");
        }
    }

    // ---- users and sessions ----

    User userById(Long userId) {
        if (userId == null) return null;
        for (User user : users) if (user.userId == userId) return user;
        return null;
    }

    User userByPhone(String phone, String areaCode) {
        for (User user : users) {
            if (phone.equals(user.phoneNumber) && (areaCode == null || areaCode.isEmpty() || areaCode.equals(user.areaCode))) return user;
        }
        return null;
    }

    User userByEmail(String email) {
        for (User user : users) if (email.equalsIgnoreCase(user.email)) return user;
        return null;
    }

    User userByAccount(String account) {
        for (User user : users) if (account.equals(user.account)) return user;
        return null;
    }

    boolean isRemoved(User user) {
        return user.destroyAt != 0 && System.currentTimeMillis() >= user.destroyAt;
    }

    /** A disabled account past its 7 days is gone: it frees its phone, e-mail and houses. */
    void purgeRemoved() {
        for (User user : new ArrayList<>(users)) {
            if (isRemoved(user)) {
                users.remove(user);
                persons.removeIf(p -> p.userId != null && p.userId == user.userId);
                sessions.values().removeIf(id -> id == user.userId);
            }
        }
    }

    User createUser(String password) {
        User user = new User();
        user.userId = nextUserId++;
        user.account = "user" + user.userId;
        user.nickname = user.account;
        user.password = password;
        users.add(user);
        return user;
    }

    String openSession(User user) {
        String token = randomToken();
        sessions.put(token, user.userId);
        return token;
    }

    User sessionUser(String token) {
        if (token == null) return null;
        User user = userById(sessions.get(token));
        if (user == null || isRemoved(user)) return null;
        return user;
    }

    // ---- homes ----

    Community community(String communityId) {
        for (Community community : data.communities) {
            if (community.communityId.equals(communityId)) return community;
        }
        return null;
    }

    Area area(String areaId) {
        for (Community community : data.communities) {
            for (Area area : community.areas) if (area.areaId.equals(areaId)) return area;
        }
        return null;
    }

    /** The user's person records; residents entered by phone or e-mail are claimed on the way. */
    List<Person> personsOf(User user) {
        List<Person> list = new ArrayList<>();
        for (Person person : persons) {
            if (person.userId == null && ((person.phone != null && person.phone.equals(user.phoneNumber)
                    && (person.areaCode == null || person.areaCode.equals(user.areaCode)))
                    || (person.email != null && person.email.equalsIgnoreCase(user.email)))) {
                person.userId = user.userId;
            }
            if (person.userId != null && person.userId == user.userId && area(person.areaId) != null) list.add(person);
        }
        return list;
    }

    Person personIn(User user, String areaId) {
        for (Person person : personsOf(user)) if (person.areaId.equals(areaId)) return person;
        return null;
    }

    List<Community> communitiesOf(User user) {
        List<Community> list = new ArrayList<>();
        for (Person person : personsOf(user)) {
            Community community = area(person.areaId).community;
            if (!list.contains(community)) list.add(community);
        }
        return list;
    }

    /** The community the app names in its Community-Id header, else the user's current one. */
    Community currentCommunity(User user, String communityId) {
        Community community = communityId == null || communityId.isEmpty() ? null : community(communityId);
        if (community != null) return community;
        String current = currentAreaId(user);
        if (current != null) return area(current).community;
        List<Person> mine = personsOf(user);
        return mine.isEmpty() ? null : area(mine.get(0).areaId).community;
    }

    /** The house the user is in: the one last switched to, else the one added or joined most recently. */
    String currentAreaId(User user) {
        for (String areaId : new String[]{user.lastAreaId, user.joinedAreaId}) {
            if (areaId != null && personIn(user, areaId) != null) return areaId;
        }
        return null;
    }

    /** The user's intercom accounts in a community, handing out pool accounts on first use. */
    List<Account> intercomAccounts(User user, Community community) {
        List<Account> mine = user.intercom.get(community.communityId);
        if (mine != null) return mine;
        mine = new ArrayList<>();
        // one account of each type, in the order the community's pool lists the types
        List<Integer> types = new ArrayList<>();
        for (Account account : community.intercom.accounts) {
            if (!types.contains(account.type)) types.add(account.type);
        }
        for (int type : types) {
            Account free = null;
            Account last = null;
            for (Account account : community.intercom.accounts) {
                if (account.type != type) continue;
                last = account;
                if (account.userId == null && free == null) free = account;
            }
            if (free == null) {
                if (last == null) continue;
                // pool used up: a new account numbered after the last one of its type
                free = new Account();
                free.type = type;
                free.userName = nextName(last.userName);
                free.password = randomToken().substring(0, 12);
                community.intercom.accounts.add(free);
            }
            free.userId = user.userId;
            mine.add(free);
        }
        user.intercom.put(community.communityId, mine);
        return mine;
    }

    private static String nextName(String name) {
        int i = name.length();
        while (i > 0 && Character.isDigit(name.charAt(i - 1))) i--;
        String digits = name.substring(i);
        long n = digits.isEmpty() ? 0 : Long.parseLong(digits);
        return name.substring(0, i) + (n + 1);
    }

    Device device(String deviceId) {
        for (Community community : data.communities) {
            for (Device device : community.devices) if (device.deviceId.equals(deviceId)) return device;
        }
        return null;
    }

    Community communityOfDevice(Device device) {
        for (Community community : data.communities) if (community.devices.contains(device)) return community;
        return null;
    }

    /** A picture of the image host: a kept file, else a notice picture that the data file names. */
    synchronized byte[] picture(String path) throws IOException {
        if (files.containsKey(path)) return files.get(path);
        for (Community community : data.communities) {
            for (Notice notice : community.notices) {
                if (path.equals(notice.titleImgUrl)) return Files.readAllBytes(folder.resolve(path));
            }
        }
        return null;
    }

    String saveFile(String folder, Call.Upload upload) {
        String name = upload.fileName == null ? "" : upload.fileName;
        int dot = name.lastIndexOf('.');
        String path = folder + "/" + randomToken() + (dot >= 0 ? name.substring(dot) : ".png");
        files.put(path, upload.data);
        return path;
    }
}
