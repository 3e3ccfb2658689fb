/*
 * Links the phone-number check screen with its loader: the view gets the presenter through
 * setPresenter, calls verifyMobile, and then receives either loadComplete followed by
 * onVerifyResult, or loadError.
 */
package com.fenvaren.module.me.userCenter.verificationMobile;

public interface VerificationMobileContract {

    interface VerificationMobileView {
        void setPresenter(VerificationMobilePresenter presenter);

        /** status "1": the number is registered; msg: the server's message. */
        void onVerifyResult(String status, String msg);

        void loadComplete();

        /**
         * Called on transport failure, on an unparseable reply, and on a reply without status.
         */
        void loadError();
    }

    interface VerificationMobilePresenter {
        void verifyMobile(String mobile);
    }
}
