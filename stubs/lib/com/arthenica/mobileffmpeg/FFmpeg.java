// Stand-in for mobile-ffmpeg (not served): no encoder runs here. A command copies its input
// file ("-i <path>") to its output file (the last argument), so that the steps after a
// transcode or trim go on with a real file. An argument in double quotes may hold spaces.
package com.arthenica.mobileffmpeg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final AtomicLong executions = new AtomicLong();
    private static volatile Thread running;

    public static int execute(String command) {
        List<String> list = new ArrayList<>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(command);
        while (m.find()) list.add(m.group(1) != null ? m.group(1) : m.group(2));
        String[] args = list.toArray(new String[0]);
        String input = null;
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("-i")) input = args[i + 1];
        }
        String output = args[args.length - 1];
        if (input == null || output.equals(input)) {
            Config.lastCommandOutput = "No input or output file in: " + command;
            return 1;
        }
        try {
            File out = new File(output);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            Files.copy(new File(input).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Config.lastCommandOutput = "Copied " + input + " to " + output;
            StatisticsCallback callback = Config.statisticsCallback;
            if (callback != null) callback.apply(new Statistics(0));
            return Config.RETURN_CODE_SUCCESS;
        } catch (IOException e) {
            Config.lastCommandOutput = e.toString();
            return 1;
        }
    }

    public static long executeAsync(String command, ExecuteCallback callback) {
        long id = executions.incrementAndGet();
        Thread thread = new Thread(() -> {
            int code = execute(command);
            if (!Thread.currentThread().isInterrupted()) callback.apply(id, code);
        });
        running = thread;
        thread.start();
        return id;
    }

    public static void cancel() {
        Thread thread = running;
        if (thread != null) thread.interrupt();
    }
}
