/*
 * Gives each payment error a fixed integer from 1 to 17 in declaration order, read with GetCode.
 * The tests compare the game's "errorCode" with these values, so renumbering changes what the game
 * receives.
 */
package com.solmera.sdk;

/** The payment errors told to the game as "errorCode". */
public enum ePaymentResult {
    PURCHASE_USER_CANCEL(1),
    PURCHASE_PRODUCT_FAILED(2),
    EMPTY_PRODUCT(3),
    DEVELOPER_ERROR(4),
    SERVICE_DISCONNECT(5),
    PRODUCT_UNAVAILABLE(6),
    NOT_SUPPORT(7),
    SERVICE_TIMEOUT(8),
    LAST_ORDER_NOT_COMPLETE(9),
    SERVICE_UNAVAILABLE(10),
    BILLING_UNAVAILABLE(11),
    SERVICE_ERROR(12),
    SYSTEM_CANCEL(13),
    QUERY_PURCHASE_FAILED(14),
    DELIVER_FAILED(15),
    RECEIPT_FILE_ERROR(16),
    RECEIPT_FILE_MISSING(17);

    private final int mCode;

    ePaymentResult(int code) {
        mCode = code;
    }

    public int GetCode() {
        return mCode;
    }
}
