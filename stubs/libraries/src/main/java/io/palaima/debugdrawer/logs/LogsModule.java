// Stand-in for debugdrawer-logs' LogsModule (io.palaima.debugdrawer.logs), which no registry
// serves beside debugdrawer 0.8.0 and its commons. A drawer module, built on the served
// DebugModuleAdapter, that shows this process's recent log lines each time the drawer opens.
package io.palaima.debugdrawer.logs;

import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import io.palaima.debugdrawer.base.DebugModuleAdapter;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogsModule extends DebugModuleAdapter {

    private static final String LINES = "100";

    private TextView logs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        logs = new TextView(parent.getContext());
        logs.setTextIsSelectable(true);
        logs.setTextSize(10f);
        return logs;
    }

    @Override
    public void onOpened() {
        TextView view = logs;
        new Thread(() -> {
            String text = readLog();
            view.post(() -> view.setText(text));
        }).start();
    }

    private static String readLog() {
        String[] command = {"logcat", "-d", "-t", LINES, "--pid=" + Process.myPid()};
        StringBuilder text = new StringBuilder();
        try {
            java.lang.Process logcat = Runtime.getRuntime().exec(command);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) text.append(line).append('\n');
            }
        } catch (IOException e) {
            text.append("No log: ").append(e.getMessage());
        }
        return text.toString();
    }
}
