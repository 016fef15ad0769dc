// Stand-in for Play services Tasks (com.google.android.gms.tasks.Tasks): a task already finished with a result.
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(final TResult result) {
        return new Task<TResult>() {
            @Override
            public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
                listener.onSuccess(result);
                return this;
            }

            @Override
            public Task<TResult> addOnFailureListener(OnFailureListener listener) {
                return this;
            }

            @Override
            public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
                return this;
            }
        };
    }
}
