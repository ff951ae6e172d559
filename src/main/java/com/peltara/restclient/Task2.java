package com.peltara.restclient;

/**
 * One unit of work, run by calling execute, with no result returned.
 */
public interface Task2 {
    /**
     * execute a task
     */
    void execute();
}
