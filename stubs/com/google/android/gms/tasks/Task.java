// Stand-in for Google Play services' Task (not the real library).
package com.google.android.gms.tasks;

/** An already finished task: either a result or the exception it failed with. */
public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * The real library offers this factory as Tasks.forResult, not on Task.
     */
    public static <T> Task<T> forResult(T result) {
        return new Task<T>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<T>(null, exception);
    }

    /** The result; throws the failure when it is of the given type, else wraps it. */
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        if (exception != null) {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
            // The real Task throws RuntimeExecutionException here instead.
            throw new IllegalStateException(exception);
        }
        return result;
    }
}
