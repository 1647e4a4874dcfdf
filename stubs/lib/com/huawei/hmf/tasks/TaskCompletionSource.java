// Stand-in for Huawei's task library (com.huawei.hmf.tasks), which no registry here serves: the
// side of a Task that the service completes, once, with a result or a failure.
package com.huawei.hmf.tasks;

public class TaskCompletionSource<T> {

    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
