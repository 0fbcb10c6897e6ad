/*
 * Keeps a stack of started AsyncTasks so they can be cancelled together and so callers can tell
 * when none remain. Tasks enter through addTask and leave only through removeTask. Cancelling does
 * not remove them, so isIdle stays false until each one is removed.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.card;

import android.os.AsyncTask;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.Stack;

public class TaskManager extends JsonUtil {

    private Stack<AsyncTask<Void, Integer, ?>> runningTasks = null;
    private SparseArray<Object> values = null;

    public TaskManager() {
        values = new SparseArray<Object>();
        runningTasks = new Stack<AsyncTask<Void, Integer, ?>>();
    }

    /**
     * 取消所有正在运行的Task
     */
    public void cancelAll() {
        // Only tasks in the RUNNING state are cancelled, with interruption. An exception from one
        // task is printed and the loop goes on.
        for (Iterator<AsyncTask<Void, Integer, ?>> iterator = runningTasks
                .iterator(); iterator.hasNext(); ) {
            try {
                AsyncTask<Void, Integer, ?> task = iterator.next();
                if (task != null
                        && task.getStatus() == AsyncTask.Status.RUNNING) {
                    task.cancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    protected void addTask(AsyncTask<Void, Integer, ?> task) {
        runningTasks.add(task);
    }

    public void removeTask(AsyncTask<Void, Integer, ?> task) {
        runningTasks.remove(task);
    }

    public boolean isIdle() {
        return runningTasks.size() == 0;
    }

}
