/*
 * Receives an asynchronous outcome: either a value of type T or an ErrorMessage.
 */
package com.solrotra.core.task;

import com.solrotra.core.system.error.ErrorMessage;

public interface CsCallback<T> {
    void onSuccess(T t);
    void onFailure(ErrorMessage errorMessage);
}
