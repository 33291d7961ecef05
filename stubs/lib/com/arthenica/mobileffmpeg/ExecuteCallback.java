// Stand-in for mobile-ffmpeg (not served): receives the end of a command run with executeAsync.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
