package com.velnenix.escapeactionnew2.scenes;

/**
 * Listener for obtaining a successful answer for a code screen
 */
public interface ICodeTabListener{
    /**
     * Called when a code screen's answer is accepted.
     */
    public void onCodeVerified();

}
