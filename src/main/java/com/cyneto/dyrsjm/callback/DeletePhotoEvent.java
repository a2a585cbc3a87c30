package com.cyneto.dyrsjm.callback;

/** EventBus event: a photo was deleted on the server. */
public class DeletePhotoEvent {

    private String categoryId;
    private int id;

    public DeletePhotoEvent(String categoryId, int id) {
        this.categoryId = categoryId;
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return id;
    }
}
