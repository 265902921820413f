package com.lannelix.kaozhengbao.offline.process;

/**
 * Starts processing and reports whether the worker is still running.
 */
public interface IProcessWorker {

    boolean isAvailable();

    void processStart();
}
