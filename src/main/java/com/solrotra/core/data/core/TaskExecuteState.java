/*
 * Lists a task's execution states and maps the server's integer status codes to them: 1, 2 and 3
 * give Waiting, Executing and Finish, and any other value throws a CsException.
 */
package com.solrotra.core.data.core;

import com.solrotra.core.system.error.CsException;
import com.solrotra.core.system.error.ErrorMessageFacts;

public enum TaskExecuteState {
    Waiting,
    Executing,
    Cancle,
    Finish;

    public static TaskExecuteState convertFromValue(int value) throws CsException {
        switch(value)
        {
            case 1:
                return Waiting;
            case 2:
                return Executing;
            case 3:
                return Finish;
            default:
                throw new CsException(ErrorMessageFacts.unDefineTaskExecuteState(value));

        }
    }
}
