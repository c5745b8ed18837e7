// Stand-in for the quiz game's server (https://api.answer.example/... and
// http://api.example/tasks/task_list): a plain JDK HttpServer on 127.0.0.1 that answers the app's
// form POSTs from the data file server/questions.json (on the classpath, from src/main/resources).
// It keeps one player's state: the question to serve next, answers given, right answers (the level),
// the streak and the total reward. When the data file has an "end_text", the game ends after its last
// question: get_question answers code -404 and behaviors/config gives that end text; without one the
// questions start over. maintenance(message) makes the game endpoints answer code 0 with that message.
// A question's play_url in the data file names a track under /media/, which the server answers with a
// short silent WAV. The data file's tip_text and tip_delay go with each question (the title bar's
// tip), and a question's more_reward with its right answer (the result dialog's double button).
// Point the app's client at it with the system property "answer.server" (or env ANSWER_SERVER)
// = "http://127.0.0.1:<port>".
// Run: java -cp <classes>:<gson.jar> com.belvalix.server.GameServer [port]  (or -Danswer.server.port=..;
// 0 or nothing picks a free port; the port is printed).
package com.belvalix.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GameServer {

    private final Gson gson = new Gson();
    private final int requestedPort;
    private final JsonObject data;
    private final JsonArray questions;
    private final int luckStep;
    private final String endText;
    private final int evaluationLevel;
    private HttpServer server;
    private volatile String maintenance;

    // Player state.
    private int nextIndex;
    private int answered;
    private int rightCount;
    private int streak;
    private double totalReward;
    private final Set<String> pending = new HashSet<>();

    public GameServer(int port) {
        this.requestedPort = port;
        try (InputStream in = GameServer.class.getResourceAsStream("/server/questions.json")) {
            if (in == null) throw new IllegalStateException("server/questions.json is not on the classpath");
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            this.data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read server/questions.json", e);
        }
        this.questions = data.getAsJsonArray("questions");
        this.luckStep = data.get("luck_step").getAsInt();
        this.endText = data.has("end_text") ? data.get("end_text").getAsString() : "";
        this.evaluationLevel = data.get("evaluation_level").getAsInt();
    }

    /** Starts listening on 127.0.0.1 and returns the port (a free one when 0 was given). */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** While a message is set, game/ requests answer code 0 with it; null ends the maintenance. */
    public void maintenance(String message) {
        maintenance = message;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestURI().getPath().startsWith("/media/")) {
                sendSilence(exchange);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(readBody(exchange.getRequestBody()), params);
            JsonObject reply;
            synchronized (this) {
                reply = route(exchange.getRequestURI().getPath(), params);
            }
            if (reply == null) {
                send(exchange, 404, error(404, "not found"));
            } else {
                send(exchange, 200, reply);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject route(String path, Map<String, String> params) {
        String notice = maintenance;
        if (notice != null && path.startsWith("/game/")) return error(0, notice);
        switch (path) {
            case "/game/get_question":
                return getQuestion(params);
            case "/game/submit_answer":
                return submitAnswer(params);
            case "/reward/lucky_box_info":
                return ok(luckyBoxInfo());
            case "/reward/lucky_day_info":
                return luckyDayInfo();
            case "/behaviors/config":
                JsonObject config = new JsonObject();
                config.addProperty("end_text", ended() ? endText : "");
                return ok(config);
            case "/tasks/task_list":
                return ok(taskList());
            default:
                return null;
        }
    }

    private JsonObject getQuestion(Map<String, String> params) {
        JsonObject question;
        if ("1".equals(params.get("is_relive"))) {
            question = findQuestion(params.get("question_id"));
            if (question == null) return error(0, "题目不存在");
        } else if (ended()) {
            return error(-404, "题目已答完");
        } else {
            question = questions.get(nextIndex % questions.size()).getAsJsonObject();
        }
        String id = question.get("question_id").getAsString();
        pending.add(id);

        JsonObject served = question.deepCopy();
        served.remove("reward");
        served.remove("more_reward");
        JsonObject gameData = served.getAsJsonObject("game_data");
        String track = gameData.get("play_url").getAsString();
        if (!track.isEmpty()) gameData.addProperty("play_url", baseUrl() + "/media/" + track);
        int nextLuck = (rightCount / luckStep + 1) * luckStep;
        served.addProperty("game_level", rightCount);
        served.addProperty("total_game_count", answered + 1);
        served.addProperty("next_luck_level", nextLuck);
        served.addProperty("next_extract", nextLuck - rightCount);
        served.addProperty("can_luck", rightCount > 0 && rightCount % luckStep == 0 ? 1 : 0);
        served.addProperty("can_luck_level", rightCount);
        served.addProperty("lucky_game_max", luckStep);
        served.addProperty("lucky_game_count", rightCount % luckStep);
        served.addProperty("continuous_win", String.valueOf(streak));
        served.addProperty("continuous_content", "已连续答对" + streak + "题");
        // The first question shows the hint on the right answer.
        served.addProperty("show_guide", answered == 0 ? "1" : "0");
        // A new player whose one answer was right is offered the withdraw of that first reward.
        served.addProperty("show_novice_extract", answered == 1 && rightCount == 1 ? 1 : 0);
        served.addProperty("evaluation_rule", rightCount >= evaluationLevel ? 1 : 0);
        JsonObject dayIcon = new JsonObject();
        boolean dayClaimable = claimableDays() > 0;
        dayIcon.addProperty("bottom_desc", dayClaimable ? "领取红包" : "每日福利");
        dayIcon.addProperty("icon_status", dayClaimable ? 3 : 1);
        served.add("day_icon", dayIcon);
        served.add("scroll_msg_list", data.get("scroll_msg_list").deepCopy());
        // The data file's tip for the title bar; without one the tip stays hidden.
        if (data.has("tip_text")) {
            served.add("tip_text", data.get("tip_text"));
            served.add("tip_delay", data.get("tip_delay"));
        }
        return ok(served);
    }

    private JsonObject submitAnswer(Map<String, String> params) {
        String id = params.get("question_id");
        JsonObject question = findQuestion(id);
        if (question == null || !pending.remove(id)) return error(0, "题目不存在或已作答");

        JsonObject gameData = question.getAsJsonObject("game_data");
        String rightName = null;
        for (JsonElement e : gameData.getAsJsonArray("answer_list")) {
            JsonObject option = e.getAsJsonObject();
            if (option.get("is_right").getAsInt() == 1) rightName = option.get("answer_name").getAsString();
        }
        String userAnswer = params.get("user_answer");
        boolean right = userAnswer != null ? userAnswer.equals(rightName) : "1".equals(params.get("is_right"));

        nextIndex = indexOf(id) + 1;
        answered++;
        double reward = 0;
        if (right) {
            rightCount++;
            streak++;
            reward = question.get("reward").getAsDouble();
            totalReward = Math.round((totalReward + reward) * 100) / 100.0;
        } else {
            streak = 0;
        }
        int nextLuck = (rightCount / luckStep + 1) * luckStep;

        JsonObject result = new JsonObject();
        result.addProperty("is_right", right);
        result.addProperty("reward", (float) reward);
        result.addProperty("game_reward", (float) reward);
        // A right answer to a question with more_reward offers the double reward.
        if (right && question.has("more_reward")) result.add("more_reward", question.get("more_reward"));
        result.addProperty("total_reward", (float) totalReward);
        result.addProperty("title", right ? "回答正确" : "回答错误");
        result.addProperty("desc", right ? "获得" + money(reward) + "元" : "正确答案：" + rightName);
        result.addProperty("music_id", question.get("subject_id").getAsString());
        result.addProperty("continuous_win", String.valueOf(streak));
        result.addProperty("next_extract", nextLuck - rightCount);
        result.addProperty("is_end", 0);
        result.addProperty("force_video", 0);

        JsonObject dialog = new JsonObject();
        dialog.addProperty("dialogType", right ? 1 : 2);
        dialog.addProperty("strTitleInfo", right ? "回答正确" : "回答错误");
        dialog.addProperty("strMessageInfo", right
                ? "恭喜获得" + money(reward) + "元，累计" + money(totalReward) + "元"
                : "正确答案是“" + rightName + "”");
        dialog.addProperty("ad_reward", right ? reward : 0);
        dialog.addProperty("reward_type", "cash");
        dialog.addProperty("ratio", 1);
        dialog.addProperty("force_video", 0);
        JsonObject buttons = new JsonObject();
        buttons.addProperty("strBtnType", right ? "1" : "2");
        buttons.addProperty("desc", right ? "继续答题" : "看视频复活");
        buttons.addProperty("descs", right ? "" : "下一题");
        dialog.add("pBtnsInfo", buttons);
        result.add("dialog_info", dialog);

        JsonObject level = new JsonObject();
        level.addProperty("current_level", String.valueOf(rightCount));
        level.addProperty("current_advance", (rightCount % luckStep) + "/" + luckStep);
        level.addProperty("level_desc", "再答对" + (nextLuck - rightCount) + "题可抽奖");
        result.add("level_info", level);
        return ok(result);
    }

    private JsonObject luckyBoxInfo() {
        JsonObject box = data.getAsJsonObject("lucky_box");
        JsonObject out = new JsonObject();
        out.addProperty("lucky_draw_desc", box.get("lucky_draw_desc").getAsString());
        out.addProperty("lucky_desc", box.get("lucky_desc").getAsString());
        out.addProperty("lucky_draw_time", box.get("lucky_draw_time").getAsInt());
        out.addProperty("lucky_extract_level", luckStep);
        out.addProperty("lucky_game_max", luckStep);
        out.addProperty("lucky_game_count", rightCount % luckStep);
        out.addProperty("correct_songs", rightCount);
        int ready = 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : box.getAsJsonArray("boxes")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            int need = Integer.parseInt(item.get("box_level").getAsString());
            boolean reached = rightCount >= need;
            if (reached) ready++;
            // 2: can be opened; 0: not reached yet.
            item.addProperty("button_status", reached ? 2 : 0);
            item.addProperty("button_action", reached ? 1 : 0);
            item.addProperty("button_mark", reached ? 1 : 0);
            item.addProperty("button_desc", reached ? "开启" : "答对" + need + "题开启");
            item.addProperty("bottom_desc", reached ? "可开启" : "还差" + (need - rightCount) + "题");
            item.addProperty("expire_time", 0L);
            list.add(item);
        }
        out.addProperty("lucky_draw_pop", ready > 0 ? 1 : 0);
        out.add("lucky_list", list);
        out.add("lucky_levels", box.get("lucky_levels").deepCopy());
        out.add("lucky_users", box.get("lucky_users").deepCopy());
        return out;
    }

    private JsonObject luckyDayInfo() {
        JsonObject day = data.getAsJsonObject("lucky_day");
        JsonObject out = new JsonObject();
        out.addProperty("title", day.get("title").getAsString());
        out.addProperty("top_desc", day.get("top_desc").getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement e : day.getAsJsonArray("days")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            int need = Integer.parseInt(item.get("reach_level").getAsString());
            boolean reached = rightCount >= need;
            item.addProperty("btn_status", reached ? 1 : 0);
            item.addProperty("btn_desc", reached ? "领取" : "未达成");
            item.addProperty("toast_desc", reached ? "可以领取了" : "再答对" + (need - rightCount) + "题可领取");
            item.addProperty("is_expired", 0);
            item.addProperty("expire_time", 0);
            list.add(item);
        }
        out.add("day_list", list);
        JsonObject reply = ok(out);
        reply.addProperty("encrypt", false);
        return reply;
    }

    private JsonObject taskList() {
        JsonArray list = new JsonArray();
        int nextLevel = -1;
        int lastLevel = 0;
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            int need = item.get("level").getAsInt();
            boolean done = rightCount >= need;
            if (!done && nextLevel < 0) nextLevel = need;
            lastLevel = need;
            item.addProperty("current_level", Math.min(rightCount, need));
            item.addProperty("status", done ? 1 : 0);
            item.addProperty("btn_desc", done ? "已完成" : "未完成");
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("next_level", nextLevel < 0 ? lastLevel : nextLevel);
        out.add("cg_task_list", list);
        return out;
    }

    private String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Half a second of silence: 8 kHz, 8-bit mono PCM in a WAV container. */
    private static void sendSilence(HttpExchange exchange) throws IOException {
        int samples = 4000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        while (wav.hasRemaining()) wav.put((byte) 0x80);
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, wav.capacity());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(wav.array());
        }
    }

    private boolean ended() {
        return !endText.isEmpty() && nextIndex >= questions.size();
    }

    private int claimableDays() {
        int count = 0;
        for (JsonElement e : data.getAsJsonObject("lucky_day").getAsJsonArray("days")) {
            if (rightCount >= Integer.parseInt(e.getAsJsonObject().get("reach_level").getAsString())) count++;
        }
        return count;
    }

    private JsonObject findQuestion(String id) {
        int i = indexOf(id);
        return i < 0 ? null : questions.get(i).getAsJsonObject();
    }

    private int indexOf(String id) {
        if (id == null) return -1;
        for (int i = 0; i < questions.size(); i++) {
            if (id.equals(questions.get(i).getAsJsonObject().get("question_id").getAsString())) return i;
        }
        return -1;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static JsonObject ok(JsonObject payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("message", "");
        reply.add("data", payload);
        return reply;
    }

    private static JsonObject error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) buf.write(chunk, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("answer.server.port", 0);
        int actual = new GameServer(port).start();
        String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + actual;
        System.out.println("GameServer listening on " + base);
        System.out.println("point the app's client at it with -Danswer.server=" + base);
    }
}
