package garvifen;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Total device RAM as the kernel reports it in /proc/meminfo. The value is in kilobytes, the unit
 * SessionManager's RAM table and its log line read it in.
 */
public final class SystemMemory {
    private static final SystemMemory INSTANCE = new SystemMemory();

    private SystemMemory() {
    }

    public static SystemMemory getInstance() {
        return INSTANCE;
    }

    /**
     * MemTotal in kilobytes, or 0 when it can't be read.
     */
    public long getTotalKilobytes() {
        // The file is read again on every call.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Strips every non-digit: "MemTotal:  3902464 kB" gives 3902464.
                    return Long.parseLong(line.replaceAll("\\D+", ""));
                }
            }
        } catch (IOException | NumberFormatException e) {
            Logger.logWarn("SystemMemory", "Failed reading total memory: " + e);
        }
        // Also reached when there is no MemTotal line.
        return 0;
    }
}
