/*
 * Plain data holder for one NOTIFICATION row: nullable ids and message text, an activity type
 * object, and two primitive flags. NotificationDao fills it through the full constructor or the
 * setters and reads it back through the getters.
 */
package com.android.vivino.databasemanager.vivinomodels;

import com.android.vivino.databasemanager.othermodels.NotificationActivityType;

/**
 * Entity mapped to table "NOTIFICATION".
 */
public class Notification {

    private Long id;
    private Long activityId;
    private Long userId;
    private String originalMessage;
    private NotificationActivityType activityType;
    /**
     * read and unread are separate fields, each set on its own; nothing in this class keeps them
     * opposite, and as primitives they start as false rather than null.
     */
    private boolean read;
    private boolean unread;

    public Notification() {
    }

    public Notification(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches NotificationDao's column order, and its readEntity passes cursor
     * columns 0 to 6 here in that sequence.
     */
    public Notification(Long id, Long activityId, Long userId, String originalMessage, NotificationActivityType activityType, boolean read, boolean unread) {
        this.id = id;
        this.activityId = activityId;
        this.userId = userId;
        this.originalMessage = originalMessage;
        this.activityType = activityType;
        this.read = read;
        this.unread = unread;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getOriginalMessage() {
        return originalMessage;
    }

    public void setOriginalMessage(String originalMessage) {
        this.originalMessage = originalMessage;
    }

    public NotificationActivityType getActivityType() {
        return activityType;
    }

    public void setActivityType(NotificationActivityType activityType) {
        this.activityType = activityType;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean getUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

}
