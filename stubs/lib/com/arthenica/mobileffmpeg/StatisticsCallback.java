// Stand-in for mobile-ffmpeg (not served): receives a command's progress.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
