// Stand-in for Google's consent SDK (User Messaging Platform): the consent state, kept here and
// set by whoever knows it (a test may).
package com.google.android.ump;

public class ConsentInformation {
    public enum PrivacyOptionsRequirementStatus {UNKNOWN, NOT_REQUIRED, REQUIRED}

    private PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.UNKNOWN;

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsRequirementStatus;
    }

    /**
     * The real SDK has no such setter.
     */
    public void setPrivacyOptionsRequirementStatus(PrivacyOptionsRequirementStatus status) {
        privacyOptionsRequirementStatus = status;
    }
}
