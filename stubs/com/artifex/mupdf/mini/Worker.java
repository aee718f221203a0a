package com.artifex.mupdf.mini;

import android.app.Activity;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for MuPDF mini's worker: one thread runs each task's work() in the order added, then
 * the task's run() goes to the activity's main thread. A task whose work() fails is not run;
 * after stop() no task is.
 */
public class Worker implements Runnable {

    public interface Task extends Runnable {
        void work();
    }

    private final Activity activity;
    private final LinkedBlockingQueue<Task> queue = new LinkedBlockingQueue<>();
    private volatile boolean alive = true;
    private Thread thread;

    public Worker(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        thread = new Thread(this, "mupdf-worker");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        alive = false;
        thread.interrupt();
    }

    public void add(Task task) {
        queue.add(task);
    }

    @Override
    public void run() {
        while (alive) {
            Task task;
            try {
                task = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                task.work();
                if (alive) {
                    activity.runOnUiThread(task);
                }
            } catch (Throwable x) {
                Log.e("MuPDF Worker", x.getMessage(), x);
            }
        }
    }
}
