/*
 * The single onboarding option; getAllValues returns a new one-element array on each call.
 */
package com.elvalia.billinguilib.fragment;

public enum OnBoardingStrategy {
    DONT_ONBOARD;

    public static final OnBoardingStrategy[] getAllValues() {
        OnBoardingStrategy[] onBoardingStrategies = new OnBoardingStrategy[1];
        onBoardingStrategies[0] = DONT_ONBOARD;
        return onBoardingStrategies;
    }
}
