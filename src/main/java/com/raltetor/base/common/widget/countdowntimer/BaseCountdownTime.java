package com.raltetor.base.common.widget.countdowntimer;

/**
 * A countdown split into days, hours, minutes and seconds, drawn as text by CountdownView.
 */
public abstract class BaseCountdownTime {
    protected int day;
    protected int hour;
    protected int minute;
    protected int second;

    abstract String getTimeText();
}
