/*
 * Wraps a CsCallback so that a subclass hook, beforeOnSuccess, sees each value before the wrapped
 * callback receives it; failures pass straight through.
 */
package com.solrotra.core.task;

import com.solrotra.core.system.error.ErrorMessage;

public abstract class InnerCallback implements CsCallback {
    public abstract void beforeOnSuccess(Object o);
    CsCallback csCallback = null;
    public InnerCallback(CsCallback csCallback){
        this.csCallback = csCallback;
    }

    @Override
    public void onSuccess(Object o) {
        beforeOnSuccess(o);
        // If the hook throws, this call is never reached.
        csCallback.onSuccess(o);
    }

    @Override
    public void onFailure(ErrorMessage errorMessage) {
        csCallback.onFailure(errorMessage);
    }
}
