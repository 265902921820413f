/*
 * Builds each answer by replaying the data file. stateOf starts from one subject's version-1
 * units, keypoints, questions and papers, then applies that subject's changes in version order, up
 * to a bound. changesAfter replays both the client's version and the newest version, and lists the
 * adds, updates, deletes and charged question ids between them. served and absolute work on copies
 * before anything is sent. Offline zips are built on the first request for each subject and kept
 * in packages until publishContentChange clears them. subjectById builds the zip only to report
 * its size.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lannelix.kaozhengbao.util.MCrypt;
import com.lannelix.kaozhengbao.util.QuestionUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The stand-in server's content, read from its data file: exams, subjects and, per subject, the
 * units, keypoints, questions ("topic") and papers of content version 1 and the later versions
 * in "changes". Keypoint content and choice options are encrypted with the app's MCrypt when
 * they are served, as KeyPointTable and OfflineQuestionTable decrypt them; addresses in the data
 * file that start with "/" are on this server.
 */
class Content {

    private static final String[] KINDS = {"unit", "kp", "topic", "paper"};
    private static final String[] ID_NAMES = {"unit_id", "kp_id", "topic_id", "paper_id"};

    private final JsonObject data;
    private final String baseUrl;
    private final Map<Integer, byte[]> packages = new HashMap<Integer, byte[]>();

    Content(JsonObject data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
    }

    // ------------------------------------------------------------------ versions

    /** The subject's content at its newest version: kind -> (id -> item), plain text. */
    private Map<String, Map<Integer, JsonObject>> stateOf(int subjectId) {
        return stateOf(subjectId, Integer.MAX_VALUE);
    }

    /** The subject's content at the given version. */
    private Map<String, Map<Integer, JsonObject>> stateOf(int subjectId, int upTo) {
        Map<String, Map<Integer, JsonObject>> state = new LinkedHashMap<String, Map<Integer, JsonObject>>();
        for (String kind : KINDS) {
            state.put(kind, new LinkedHashMap<Integer, JsonObject>());
        }
        Set<Integer> units = new HashSet<Integer>();
        for (JsonObject unit : list("units")) {
            if (unit.get("subject_id").getAsInt() == subjectId) {
                units.add(unit.get("unit_id").getAsInt());
                state.get("unit").put(unit.get("unit_id").getAsInt(), unit);
            }
        }
        for (JsonObject kp : list("keypoints")) {
            if (units.contains(kp.get("unit_id").getAsInt())) {
                state.get("kp").put(kp.get("kp_id").getAsInt(), kp);
            }
        }
        for (JsonObject topic : list("questions")) {
            if (topic.get("subject_id").getAsInt() == subjectId) {
                state.get("topic").put(topic.get("topic_id").getAsInt(), topic);
            }
        }
        for (JsonObject paper : list("papers")) {
            if (paper.get("subject_id").getAsInt() == subjectId) {
                state.get("paper").put(paper.get("paper_id").getAsInt(), paper);
            }
        }
        for (JsonObject change : changesOf(subjectId, 0)) {
            if (change.get("version").getAsInt() > upTo) {
                break;
            }
            for (int k = 0; k < KINDS.length; k++) {
                JsonObject set = change.getAsJsonObject(KINDS[k]);
                if (set == null) {
                    continue;
                }
                for (JsonObject item : items(set, "add")) {
                    state.get(KINDS[k]).put(item.get(ID_NAMES[k]).getAsInt(), item);
                }
                for (JsonObject item : items(set, "update")) {
                    state.get(KINDS[k]).put(item.get(ID_NAMES[k]).getAsInt(), item);
                }
                for (int id : ids(set, "delete")) {
                    state.get(KINDS[k]).remove(id);
                    if (KINDS[k].equals("topic")) {
                        dropFromPapers(state.get("paper"), id);
                    }
                }
                for (int id : ids(set, "change")) {
                    JsonObject topic = state.get("topic").get(id);
                    if (topic != null) {
                        topic = topic.deepCopy();
                        topic.addProperty("is_charge", 1);
                        state.get("topic").put(id, topic);
                    }
                }
            }
        }
        return state;
    }

    /** A deleted question leaves every paper that lists it, with its score. */
    private static void dropFromPapers(Map<Integer, JsonObject> papers, int topicId) {
        for (Map.Entry<Integer, JsonObject> entry : papers.entrySet()) {
            JsonObject paper = entry.getValue().deepCopy();
            JsonArray kept = new JsonArray();
            for (JsonElement question : paper.getAsJsonArray("paper_questions")) {
                if (question.getAsJsonObject().get("questionId").getAsInt() != topicId) {
                    kept.add(question);
                }
            }
            paper.add("paper_questions", kept);
            entry.setValue(paper);
        }
    }

    /** The subject's changes with a version above the given one, oldest first. */
    private List<JsonObject> changesOf(int subjectId, int after) {
        List<JsonObject> changes = new ArrayList<JsonObject>();
        for (JsonObject change : list("changes")) {
            if (change.get("subject_id").getAsInt() == subjectId && change.get("version").getAsInt() > after) {
                changes.add(change);
            }
        }
        changes.sort((a, b) -> a.get("version").getAsInt() - b.get("version").getAsInt());
        return changes;
    }

    int newestVersion(int subjectId) {
        int newest = 1;
        for (JsonObject change : changesOf(subjectId, 0)) {
            newest = Math.max(newest, change.get("version").getAsInt());
        }
        return newest;
    }

    /**
     * content/version/getChange: what changed after the client's version (everything when it has
     * none), all papers when the client asks for them, and the newest version.
     */
    JsonObject changesAfter(int subjectId, int version, boolean needPaper) throws StandInServer.ApiError {
        JsonObject subject = subjectById(subjectId);
        if (subject == null) {
            throw new StandInServer.ApiError(StandInServer.CODE_BAD_REQUEST, "科目不存在");
        }
        Map<String, Map<Integer, JsonObject>> state = stateOf(subjectId);
        int newest = newestVersion(subjectId);
        JsonObject result = new JsonObject();
        result.addProperty("subject_id", subjectId);
        result.addProperty("newest", Math.max(newest, version));
        JsonObject subjectChange = new JsonObject();
        if (version <= 0) {
            for (String kind : KINDS) {
                JsonObject set = new JsonObject();
                set.add("add", served(kind, state.get(kind).values()));
                result.add(kind, set);
            }
            JsonArray charged = new JsonArray();
            for (JsonObject topic : state.get("topic").values()) {
                if (topic.has("is_charge") && topic.get("is_charge").getAsInt() == 1) {
                    charged.add(topic.get("topic_id").getAsInt());
                }
            }
            result.getAsJsonObject("topic").add("change", charged);
            subjectChange.add("update", subject);
        } else {
            List<JsonObject> window = changesOf(subjectId, version);
            Map<Integer, JsonObject> clientsPapers = stateOf(subjectId, version).get("paper");
            for (int k = 0; k < KINDS.length; k++) {
                Set<Integer> added = new LinkedHashSet<Integer>();
                Set<Integer> updated = new LinkedHashSet<Integer>();
                Set<Integer> deleted = new LinkedHashSet<Integer>();
                Set<Integer> charged = new LinkedHashSet<Integer>();
                for (JsonObject change : window) {
                    JsonObject set = change.getAsJsonObject(KINDS[k]);
                    if (set == null) {
                        continue;
                    }
                    for (JsonObject item : items(set, "add")) {
                        added.add(item.get(ID_NAMES[k]).getAsInt());
                    }
                    for (JsonObject item : items(set, "update")) {
                        updated.add(item.get(ID_NAMES[k]).getAsInt());
                    }
                    deleted.addAll(ids(set, "delete"));
                    charged.addAll(ids(set, "change"));
                    if (change.has("subject")) {
                        subjectChange.add("update", subject);
                    }
                }
                Map<Integer, JsonObject> current = state.get(KINDS[k]);
                if (KINDS[k].equals("paper")) {
                    // papers that lost a deleted question since the client's version
                    for (Map.Entry<Integer, JsonObject> paper : current.entrySet()) {
                        if (clientsPapers.containsKey(paper.getKey())
                                && !clientsPapers.get(paper.getKey()).equals(paper.getValue())) {
                            updated.add(paper.getKey());
                        }
                    }
                }
                List<JsonObject> adds = new ArrayList<JsonObject>();
                List<JsonObject> updates = new ArrayList<JsonObject>();
                JsonArray deletes = new JsonArray();
                for (int id : deleted) {
                    if (current.containsKey(id)) {
                        updated.add(id);
                    } else {
                        deletes.add(id);
                    }
                }
                for (int id : added) {
                    if (current.containsKey(id)) {
                        adds.add(current.get(id));
                    }
                }
                for (int id : updated) {
                    if (current.containsKey(id) && !added.contains(id)) {
                        updates.add(current.get(id));
                    }
                }
                JsonObject set = new JsonObject();
                set.add("add", served(KINDS[k], adds));
                set.add("update", served(KINDS[k], updates));
                set.add("delete", deletes);
                if (KINDS[k].equals("topic")) {
                    JsonArray change = new JsonArray();
                    for (int id : charged) {
                        change.add(id);
                    }
                    set.add("change", change);
                }
                result.add(KINDS[k], set);
            }
        }
        if (needPaper) {
            JsonObject papers = new JsonObject();
            papers.add("add", served("paper", state.get("paper").values()));
            result.add("paper", papers);
        }
        result.add("subject", subjectChange);
        return result;
    }

    /** Items as the app receives them: keypoint content and choice options encrypted. */
    private JsonArray served(String kind, Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(served(kind, item));
        }
        return array;
    }

    private static JsonObject served(String kind, JsonObject item) {
        item = item.deepCopy();
        if (kind.equals("kp")) {
            item.addProperty("kp_content", encrypt(item.get("kp_content").getAsString()));
        } else if (kind.equals("topic") && !QuestionUtils.isTrueOrFalseType(item.get("topic_type_id").getAsInt())) {
            for (JsonElement option : item.getAsJsonArray("options")) {
                JsonObject o = option.getAsJsonObject();
                o.addProperty("tsi_content", encrypt(o.get("tsi_content").getAsString()));
            }
        }
        return item;
    }

    private static String encrypt(String text) {
        try {
            return MCrypt.getInstance().encrypt(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ offline package

    /**
     * The subject's offline package at its newest version: line-delimited kp.json, unit.json,
     * topic.json, paper.json, content_config.json and the images under images/.
     */
    byte[] packageOf(int subjectId) {
        if (!hasSubject(subjectId)) {
            return null;
        }
        if (!packages.containsKey(subjectId)) {
            Map<String, Map<Integer, JsonObject>> state = stateOf(subjectId);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ZipOutputStream zip = new ZipOutputStream(bytes);
                putLines(zip, "kp.json", served("kp", state.get("kp").values()));
                putLines(zip, "unit.json", served("unit", state.get("unit").values()));
                putLines(zip, "topic.json", served("topic", state.get("topic").values()));
                putLines(zip, "paper.json", served("paper", state.get("paper").values()));
                JsonObject config = new JsonObject();
                config.addProperty("content_version", newestVersion(subjectId));
                JsonArray configLines = new JsonArray();
                configLines.add(config);
                putLines(zip, "content_config.json", configLines);
                for (Map.Entry<String, JsonElement> image : data.getAsJsonObject("images").entrySet()) {
                    if (!image.getKey().startsWith("icons/")) {
                        zip.putNextEntry(new ZipEntry("images/" + image.getKey()));
                        zip.write(Base64.getDecoder().decode(image.getValue().getAsString()));
                        zip.closeEntry();
                    }
                }
                zip.close();
                packages.put(subjectId, bytes.toByteArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return packages.get(subjectId);
    }

    private static void putLines(ZipOutputStream zip, String name, JsonArray lines) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        StringBuilder sb = new StringBuilder();
        for (JsonElement line : lines) {
            sb.append(line.toString()).append('\n');
        }
        zip.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    byte[] image(String name) {
        JsonElement image = data.getAsJsonObject("images").get(name);
        return image == null ? null : Base64.getDecoder().decode(image.getAsString());
    }

    // ------------------------------------------------------------------ lists

    JsonArray exams() {
        JsonArray exams = new JsonArray();
        for (JsonObject exam : list("exams")) {
            exams.add(absolute(exam));
        }
        return exams;
    }

    JsonArray subjectsOf(int examId) {
        JsonArray subjects = new JsonArray();
        for (JsonObject subject : list("subjects")) {
            if (subject.get("exam_id").getAsInt() == examId) {
                subjects.add(subjectById(subject.get("subject_id").getAsInt()));
            }
        }
        return subjects;
    }

    private boolean hasSubject(int subjectId) {
        for (JsonObject subject : list("subjects")) {
            if (subject.get("subject_id").getAsInt() == subjectId) {
                return true;
            }
        }
        return false;
    }

    /** A subject with its package's address, size and content version. */
    private JsonObject subjectById(int subjectId) {
        for (JsonObject subject : list("subjects")) {
            if (subject.get("subject_id").getAsInt() == subjectId) {
                JsonObject served = subject.deepCopy();
                served.addProperty("download_url", baseUrl + "/offline/subject_" + subjectId + ".zip");
                served.addProperty("size", packageOf(subjectId).length);
                served.addProperty("subject_version", newestVersion(subjectId));
                return served;
            }
        }
        return null;
    }

    /** content/paper/getLists: the papers, the charged question ids and the subjects. */
    JsonObject initDatas(int subjectId) {
        JsonArray papers = new JsonArray();
        JsonArray charged = new JsonArray();
        JsonArray subjects = new JsonArray();
        for (JsonObject subject : list("subjects")) {
            int id = subject.get("subject_id").getAsInt();
            if (subjectId != 0 && id != subjectId) {
                continue;
            }
            subjects.add(subjectById(id));
            Map<String, Map<Integer, JsonObject>> state = stateOf(id);
            papers.addAll(served("paper", state.get("paper").values()));
            for (JsonObject topic : state.get("topic").values()) {
                if (topic.has("is_charge") && topic.get("is_charge").getAsInt() == 1) {
                    charged.add(topic.get("topic_id").getAsInt());
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("paper", papers);
        result.add("charge_ids", charged);
        result.add("subject", subjects);
        return result;
    }

    JsonArray teachersOf(int subjectId) {
        JsonArray teachers = new JsonArray();
        for (JsonObject teacher : list("teachers")) {
            if (teacher.get("subject_id").getAsInt() == subjectId) {
                teachers.add(absolute(teacher));
            }
        }
        return teachers;
    }

    JsonObject promotion() {
        return absolute(data.getAsJsonObject("promotion"));
    }

    /** The newest product. */
    JsonObject product() {
        List<JsonObject> products = list("products");
        return absolute(products.get(products.size() - 1));
    }

    JsonObject productById(int productId) {
        for (JsonObject product : list("products")) {
            if (product.get("product_id").getAsInt() == productId) {
                return product;
            }
        }
        return null;
    }

    boolean productCovers(int productId, int subjectId) {
        JsonObject product = productById(productId);
        for (JsonElement id : product.getAsJsonArray("subject_ids")) {
            if (id.getAsInt() == subjectId) {
                return true;
            }
        }
        return false;
    }

    /** Messages of the given subjects ("101,102") sent after the time (seconds). */
    JsonArray messagesAfter(long time, String subjectIds) {
        Set<Integer> subjects = new HashSet<Integer>();
        for (String id : subjectIds.split(",")) {
            if (!id.trim().isEmpty()) {
                subjects.add(StandInServer.parseInt(id.trim()));
            }
        }
        JsonArray messages = new JsonArray();
        for (JsonObject message : list("messages")) {
            if (subjects.contains(message.get("subject_id").getAsInt()) && message.get("send_time").getAsLong() > time) {
                messages.add(absolute(message));
            }
        }
        return messages;
    }

    /** sys/update: the newer version, or null when the client's version code is not older. */
    JsonElement appUpdateFor(int versionCode) {
        JsonObject app = data.getAsJsonObject("app");
        if (versionCode >= app.get("version_code").getAsInt()) {
            return JsonNull.INSTANCE;
        }
        JsonObject result = new JsonObject();
        result.addProperty("versionId", app.get("version_code").getAsInt());
        result.addProperty("versionNumber", app.get("version_number").getAsString());
        result.addProperty("changeLog", app.get("change_log").getAsString());
        result.addProperty("downloadUrl", baseUrl + app.get("download_url").getAsString());
        result.addProperty("enforceUpdate", app.get("enforce_update").getAsString());
        result.addProperty("size", app.get("size").getAsInt());
        return result;
    }

    /** Adds a later content version (an entry like data.json's changes); packages are built anew. */
    void publishContentChange(JsonObject change) {
        data.getAsJsonArray("changes").add(change);
        packages.clear();
    }

    void publishAppVersion(int versionCode, String versionNumber, String changeLog) {
        JsonObject app = data.getAsJsonObject("app");
        app.addProperty("version_code", versionCode);
        app.addProperty("version_number", versionNumber);
        app.addProperty("change_log", changeLog);
        app.addProperty("download_url", "/files/kaozhengbao-" + versionNumber + ".apk");
    }

    /** The user's feedback texts on the subject's questions, one entry per question. */
    JsonArray questionFeedbacks(int userId, int subjectId, List<JsonObject> saved) {
        Map<Integer, JsonObject> state = stateOf(subjectId).get("topic");
        Map<Integer, JsonArray> byQuestion = new LinkedHashMap<Integer, JsonArray>();
        for (JsonObject item : saved) {
            int questionId = item.get("question_id").getAsInt();
            if (item.get("user_id").getAsInt() == userId && state.containsKey(questionId)) {
                byQuestion.computeIfAbsent(questionId, k -> new JsonArray()).add(item.get("content"));
            }
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<Integer, JsonArray> entry : byQuestion.entrySet()) {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("question_id", entry.getKey());
            feedback.add("feedback_contents", entry.getValue());
            result.add(feedback);
        }
        return result;
    }

    /** The pages that promotion and message addresses open. */
    String page(String name) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        if (name.equals("promotion.html")) {
            for (JsonObject product : list("products")) {
                sb.append("<h2>").append(StandInServer.escapeHtml(product.get("product_name").getAsString()))
                        .append("</h2><p>").append(StandInServer.escapeHtml(product.get("description").getAsString()))
                        .append("</p><p>").append(product.get("price").getAsDouble()).append("</p>");
            }
        } else if (name.startsWith("message_")) {
            for (JsonObject message : list("messages")) {
                if (name.equals("message_" + message.get("msg_id").getAsInt() + ".html")) {
                    sb.append("<h2>").append(StandInServer.escapeHtml(message.get("msg_title").getAsString()))
                            .append("</h2><p>").append(new SimpleDateFormat("yyyy-MM-dd")
                                    .format(new Date(message.get("send_time").getAsLong() * 1000))).append("</p>");
                }
            }
        }
        return sb.append("</body></html>").toString();
    }

    // ------------------------------------------------------------------ helpers

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        JsonArray array = data.getAsJsonArray(name);
        if (array != null) {
            for (JsonElement e : array) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    private static List<JsonObject> items(JsonObject set, String name) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        if (set.has(name)) {
            for (JsonElement e : set.getAsJsonArray(name)) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    private static List<Integer> ids(JsonObject set, String name) {
        List<Integer> ids = new ArrayList<Integer>();
        if (set.has(name)) {
            for (JsonElement e : set.getAsJsonArray(name)) {
                ids.add(e.getAsInt());
            }
        }
        return ids;
    }

    /** A copy whose string values that start with "/" are made addresses on this server. */
    private JsonObject absolute(JsonObject item) {
        JsonObject copy = item.deepCopy();
        for (Map.Entry<String, JsonElement> e : copy.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isString()
                    && e.getValue().getAsString().startsWith("/")) {
                copy.addProperty(e.getKey(), baseUrl + e.getValue().getAsString());
            }
        }
        return copy;
    }
}
