// Stand-in for Play services Tasks (com.google.android.gms.tasks.Task), which no registry serves:
// only the members this app calls. Listeners of a finished task run at once on the caller's thread.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnCanceledListener(OnCanceledListener listener);
}
