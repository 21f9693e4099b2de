/*
 * Pairs a task's string parameter, which may be rewritten while the task runs, with the fixed
 * callback run when the task is done.
 */
package edu;

public class Kb {
    private String para;
    private final Cb doneCallback;

    public Kb(String para, Cb doneCallback) {
        this.para = para;
        this.doneCallback = doneCallback;
    }

    public String getPara() {
        return para;
    }

    public void setPara(String para) {
        this.para = para;
    }

    public Cb getDoneCallback() {
        return doneCallback;
    }
}
