package com.norrofen.zhuanshuchaxun.Buy.util;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the error that caused this exception, use {@link #getResult}.
 */
public class IabException extends Exception {
    /**
     * The result is kept so callers can read the billing error through getResult.
     */
    IabResult mResult;

    public IabException(IabResult r) {
        this(r, null);
    }
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }
    public IabException(IabResult r, Exception cause) {
        // The message comes from the result, so getMessage matches it. r must not be null, since
        // it is dereferenced here.
        super(r.getMessage(), cause);
        mResult = r;
    }
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IabResult (error) that this exception is based on. */
    public IabResult getResult() { return mResult; }
}
