package com.solrotra.core.system.error;

/**
 * Carries an ErrorMessage out of element building; the tasks hand it to CsCallback.onFailure.
 */
public class CsException extends Exception {
    private final ErrorMessage errorMessage;

    public CsException(ErrorMessage errorMessage) {
        super(errorMessage.getMsg());
        this.errorMessage = errorMessage;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }
}
